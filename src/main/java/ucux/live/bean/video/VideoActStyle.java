package ucux.live.bean.video;

import java.util.List;

/** 视频单元的展示:直接执行的内容(ActCont),或标题、消息与按钮. */
public class VideoActStyle {
    public String Title;
    public String Msg;
    public VideoActCont ActCont;
    public List<VideoActBtn> ActBtns;
}
