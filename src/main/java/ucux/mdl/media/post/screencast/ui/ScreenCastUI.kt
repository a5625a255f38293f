/*
 * Namespace for the host contract that the presenter writes cast state text to.
 */
package ucux.mdl.media.post.screencast.ui

/**
 * Screen casting UI.
 */
interface ScreenCastUI {

    /** Host of the casting UI: shows the cast state. */
    interface Host {
        fun showScreenCastState(state: String)
    }
}
