/*
 * Plain argument object for MediaPlayerFragment; every field is boxed, so a field absent from the
 * json stays null.
 */
package ucux.share.mediaplayer;

import java.util.List;

import ucux.live.bean.video.VideoAct;

/**
 * Player screen arguments (passed to MediaPlayerFragment as json): positions in ms; no limit when maxPosition is -1.
 */
public class PlayerData {
    public String url;
    public Boolean autoStart;
    public Long position;
    public Long maxPosition;
    public Boolean canforward;
    public List<VideoAct> extraParams;

    public PlayerData() {
    }

    public PlayerData(String url, Boolean autoStart, Long position, Long maxPosition, Boolean canforward, List<VideoAct> extraParams) {
        this.url = url;
        this.autoStart = autoStart;
        this.position = position;
        this.maxPosition = maxPosition;
        // When built by MediaPlayerActivity, this is true exactly when maxPosition is negative.
        this.canforward = canforward;
        this.extraParams = extraParams;
    }
}
