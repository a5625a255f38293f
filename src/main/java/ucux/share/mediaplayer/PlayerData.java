package ucux.share.mediaplayer;

import java.util.List;

import ucux.live.bean.video.VideoAct;

/**
 * 播放界面的参数(以json传给MediaPlayerFragment):位置为毫秒,maxPosition为-1时不限制.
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
        this.canforward = canforward;
        this.extraParams = extraParams;
    }
}
