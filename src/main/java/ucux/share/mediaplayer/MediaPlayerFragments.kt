package ucux.share.mediaplayer

import android.view.View
import com.pili.pldroid.player.PLOnErrorListener
import halo.common.util.orDefault
import ucux.frame.app.printDebug
import ucux.frame.util.AppUtil
import ucux.share.base.MediaPlayerView

/** 播放界面的控制条:显示/隐藏通知界面,进度受界面的快进限制,全屏按钮切换横竖屏. */
internal fun createMediaController(fragment: MediaPlayerFragment): MediaPlayerController =
        MediaPlayerController(fragment.requireContext()).apply {
            onShownListener = fragment
            onHiddenListener = fragment
            progressInterceptListener = fragment.mProcessInterceptListener
            setFullScreenClickListener(fragment.mFullScreenClickListener)
        }

/** 播放出错:提示,播放器显示重试. */
internal fun mediaPlayerErrorListener(fragment: MediaPlayerFragment, player: MediaPlayerView) = PLOnErrorListener { code ->
    printDebug("播放出错 code=$code url=${fragment.dataUrl}", MediaPlayerFragment.TAG)
    fragment.context?.let { AppUtil.showToast(it, "视频播放出错") }
    true
}

/** 重试:从开始位置重新播放. */
internal fun retryClickListener(fragment: MediaPlayerFragment, player: MediaPlayerView) = View.OnClickListener {
    val url = fragment.dataUrl
    if (url.isNotEmpty()) player.startPlay(url, fragment.mPlayData?.position.orDefault())
}
