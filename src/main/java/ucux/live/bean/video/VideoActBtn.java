/*
 * A button in a unit's style: a title, optional content to run, and flags for exit, resume and
 * confirm.
 */
package ucux.live.bean.video;

/** Button of a video unit. */
public class VideoActBtn {
    public String Title;
    public VideoActCont ActCont;
    /** Closes the player screen on click. */
    public boolean Exit;
    /** Resumes playback on click. */
    public boolean Play;
    /** OK button: runs the MotionType of a user-action unit. */
    public boolean IsConfirm;
}
