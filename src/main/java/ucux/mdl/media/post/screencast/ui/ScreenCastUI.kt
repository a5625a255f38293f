package ucux.mdl.media.post.screencast.ui

/**
 * 投屏界面.
 */
interface ScreenCastUI {

    /** 投屏界面的宿主:显示投屏状态. */
    interface Host {
        fun showScreenCastState(state: String)
    }
}
