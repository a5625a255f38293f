package ucux.live.bean.video;

/**
 * 视频单元:播放到指定时间(CondType 0)、持续播放到指定时间(1)、用户操作(2,MotionType)或播放超过指定时间(3)时触发的动作.
 */
public class VideoAct {
    private static final int STATE_NONE = 0, STATE_HANDING = 1, STATE_DONE = 2;

    public int CondType;
    public int MotionType;
    /** 已执行过仍可再次触发. */
    public boolean Repeat;
    /** 触发时间(秒). */
    public long Time;
    /** 触发时暂停播放. */
    public boolean Pause;
    /** 触发时先请求RequestUrl取得新的ActStyle. */
    public boolean NeedRequest;
    public String RequestUrl;
    /** 请求超时(秒). */
    public int RequestTimeOut;
    public VideoActStyle ActStyle;

    private transient int state = STATE_NONE;

    public boolean isStateDone() {
        return state == STATE_DONE;
    }

    public void setStateHanding() {
        state = STATE_HANDING;
    }

    public void setStateDone() {
        state = STATE_DONE;
    }
}
