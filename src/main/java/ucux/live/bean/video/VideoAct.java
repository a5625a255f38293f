/*
 * One timed or user-triggered action on a video, read from server fields, plus a local progress
 * state. The setters move that state from none to handling to done.
 */
package ucux.live.bean.video;

/**
 * Video unit: an action fired at a given time (CondType 0), after playing on to a given time (1), on a user action (2, MotionType) or after playing past a given time (3).
 */
public class VideoAct {
    private static final int STATE_NONE = 0, STATE_HANDING = 1, STATE_DONE = 2;

    public int CondType;
    public int MotionType;
    /** May fire again after it has run. */
    public boolean Repeat;
    /** Fire time (seconds). */
    public long Time;
    /** Pauses playback when fired. */
    public boolean Pause;
    /** When fired, first requests RequestUrl for a new ActStyle. */
    public boolean NeedRequest;
    public String RequestUrl;
    /** Request timeout (seconds). */
    public int RequestTimeOut;
    public VideoActStyle ActStyle;

    /**
     * transient keeps the state out of serialization, so a newly built or deserialized object
     * starts at none. There is no setter back to none.
     */
    private transient int state = STATE_NONE;

    public boolean isStateDone() {
        return state == STATE_DONE;
    }

    public boolean isStateHanding() {
        return state == STATE_HANDING;
    }

    public void setStateHanding() {
        state = STATE_HANDING;
    }

    public void setStateDone() {
        state = STATE_DONE;
    }
}
