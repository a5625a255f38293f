package ucux.live.bean.video;

/** 视频单元的按钮. */
public class VideoActBtn {
    public String Title;
    public VideoActCont ActCont;
    /** 点击后关闭播放界面. */
    public boolean Exit;
    /** 点击后继续播放. */
    public boolean Play;
    /** 确认按钮:执行用户操作单元的MotionType. */
    public boolean IsConfirm;
}
