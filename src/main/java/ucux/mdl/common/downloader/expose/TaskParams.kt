/*
 * An immutable, Serializable download request copied from a Builder, so it can travel in an Intent
 * extra to DownloadService. Later changes to the Builder do not affect an instance that has
 * already been built.
 */
package ucux.mdl.common.downloader.expose

import java.io.Serializable

/**
 * Download task: remote url, local path, file type (0 is a package), whether to show progress in the notification bar, whether to open when done.
 */
class TaskParams private constructor(b: Builder) : Serializable {
    val remoteUrl: String? = b.remoteUrl
    val localUrl: String? = b.localUrl
    val type: Int = b.type
    val showNotify: Boolean = b.showNotify
    val autoOpen: Boolean = b.autoOpen
    val fileDisplayName: String? = b.fileDisplayName

    class Builder {
        internal var remoteUrl: String? = null
        internal var localUrl: String? = null
        /**
         * With the defaults (type 0, no notification, no auto-open), a bare build() downloads
         * silently and opens nothing.
         */
        internal var type = 0
        internal var showNotify = false
        internal var autoOpen = false
        internal var fileDisplayName: String? = null

        /**
         * Each setter returns the Builder, so calls can be chained.
         */
        fun remoteUrl(url: String?) = apply { remoteUrl = url }
        fun localUrl(path: String?) = apply { localUrl = path }
        fun type(type: Int) = apply { this.type = type }
        fun showNotify(show: Boolean) = apply { showNotify = show }
        fun autoOpen(open: Boolean) = apply { autoOpen = open }
        fun fileDisplayName(name: String?) = apply { fileDisplayName = name }
        fun build() = TaskParams(this)
    }
}
