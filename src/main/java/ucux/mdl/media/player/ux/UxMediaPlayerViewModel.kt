package ucux.mdl.media.player.ux

import andmy.pig.mvvm.SingleLiveEvent
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.view.View

/**
 * 播放器与宿主界面之间的事件:进入全屏时交出播放器视图,退出全屏时通知.
 */
class UxMediaPlayerViewModel(application: Application) : AndroidViewModel(application) {

    val onShowFullScreenViewEvent = SingleLiveEvent<View>()

    val onHideFullScreenViewEvent = SingleLiveEvent<Any>()
}
