/*
 * Groups the listener callbacks a MediaPlayerView reports; the outer interface has no members of
 * its own and only namespaces them.
 */
package ucux.mdl.media.player

/**
 * Player events.
 */
interface MediaPlayer {

    /** Started rendering. */
    interface OnStartListener {
        fun onStart()
    }

    /** Played to the end. */
    interface OnCompleteListener {
        fun onComplete()
    }

    /** Player info (what/extra as in android.media.MediaPlayer's info codes). */
    interface OnInfoListener {
        fun onInfo(what: Int, extra: Int)
    }
}
