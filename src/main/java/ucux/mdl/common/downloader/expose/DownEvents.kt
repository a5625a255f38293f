package ucux.mdl.common.downloader.expose

/** Download progress: [progress] is a fraction 0..1. */
class DownProgressEvent(@JvmField val params: TaskParams, @JvmField val progress: Double)

/** Download failed. */
class DownErrorEvent(@JvmField val params: TaskParams, @JvmField val error: Throwable)
