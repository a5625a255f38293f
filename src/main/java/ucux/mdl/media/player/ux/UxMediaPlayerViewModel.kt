/*
 * Shared ViewModel through which the player hands its view to the host for full screen and later
 * signals leaving it. SingleLiveEvent delivers each value once rather than replaying it.
 */
package ucux.mdl.media.player.ux

import andmy.pig.mvvm.SingleLiveEvent
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.view.View

/**
 * Events between the player and its host screen: hands over the player view on entering full screen, notifies on leaving.
 */
class UxMediaPlayerViewModel(application: Application) : AndroidViewModel(application) {

    val onShowFullScreenViewEvent = SingleLiveEvent<View>()

    val onHideFullScreenViewEvent = SingleLiveEvent<Any>()
}
