/*
 * Either ActCont runs directly, or the title, message and ActBtns list are shown; ActBtns may be
 * null.
 */
package ucux.live.bean.video;

import java.util.List;

/** Display of a video unit: content run directly (ActCont), or title, message and buttons. */
public class VideoActStyle {
    public String Title;
    public String Msg;
    public VideoActCont ActCont;
    public List<VideoActBtn> ActBtns;
}
