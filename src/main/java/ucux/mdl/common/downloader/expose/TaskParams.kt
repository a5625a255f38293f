package ucux.mdl.common.downloader.expose

import java.io.Serializable

/**
 * 下载任务:远程地址、本地路径、文件类型(0为安装包)、是否显示通知栏进度、完成后是否自动打开.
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
        internal var type = 0
        internal var showNotify = false
        internal var autoOpen = false
        internal var fileDisplayName: String? = null

        fun remoteUrl(url: String?) = apply { remoteUrl = url }
        fun localUrl(path: String?) = apply { localUrl = path }
        fun type(type: Int) = apply { this.type = type }
        fun showNotify(show: Boolean) = apply { showNotify = show }
        fun autoOpen(open: Boolean) = apply { autoOpen = open }
        fun fileDisplayName(name: String?) = apply { fileDisplayName = name }
        fun build() = TaskParams(this)
    }
}
