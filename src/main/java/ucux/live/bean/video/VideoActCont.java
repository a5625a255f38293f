package ucux.live.bean.video;

/** 视频单元的内容:ContType 0 提示框,1 全屏图片(Msg为图片地址),2 打开链接;Url为之后打开的链接. */
public class VideoActCont {
    public int ContType;
    public String Msg;
    public String Url;
}
