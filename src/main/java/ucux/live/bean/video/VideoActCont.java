/*
 * The fields are public and filled from server data; an unset ContType is 0, which means a dialog.
 */
package ucux.live.bean.video;

/** Content of a video unit: ContType 0 dialog, 1 full-screen image (Msg is the image url), 2 open link; Url is the link opened afterwards. */
public class VideoActCont {
    public int ContType;
    public String Msg;
    public String Url;
}
