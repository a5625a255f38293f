package ucux.mdl.common.downloader.expose

/** 下载进度:[progress]为0..1的比例. */
class DownProgressEvent(@JvmField val params: TaskParams, @JvmField val progress: Double)

/** 下载失败. */
class DownErrorEvent(@JvmField val params: TaskParams, @JvmField val error: Throwable)
