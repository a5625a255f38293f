/*
 * A started service that downloads one file per start request on a single background thread, so
 * requests queue and run one at a time. Each download streams into a .tmp file beside the target,
 * posting progress events and updating a notification whenever the whole percentage changes, then
 * renames the temp file into place. On success it posts the local path and may open or install the
 * file. Any exception posts an error event instead.
 */
package ucux.mdl.common.downloader

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import halo.android.pig.app.PigNotification
import halo.android.pig.content.PigIntent
import org.simple.eventbus.EventBus
import ucux.mdl.common.downloader.expose.DownErrorEvent
import ucux.mdl.common.downloader.expose.DownProgressEvent
import ucux.mdl.common.downloader.expose.TaskParams
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Downloads files in the background. Progress, completion (local path) and failure are posted as AndroidEventBus events.
 */
class DownloadService : Service() {

    companion object {
        /**
         * These are the EventBus tags that callers subscribe to. Progress carries a
         * DownProgressEvent, complete carries the String path, and error carries a DownErrorEvent.
         */
        const val TAG_PROGRESS = "tag_down_progress_event"
        const val TAG_COMPLETE = "tag_down_complete_event"
        const val TAG_ERROR = "tag_down_error_event"

        private const val EXTRA_PARAMS = "extra_task_params"
        private const val CHANNEL_ID = "DOWNLOAD_CHANNEL_ID"
        private const val NOTIFICATION_ID = 0xD0D01

        @JvmStatic
        fun startDownload(ctx: Context, params: TaskParams) {
            ctx.startService(Intent(ctx, DownloadService::class.java).putExtra(EXTRA_PARAMS, params))
        }
    }

    private val executor = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, or a missing or wrongly typed extra, stops this start request without
        // doing any work.
        val params = intent?.getSerializableExtra(EXTRA_PARAMS) as? TaskParams
        if (params == null) {
            stopSelf(startId)
        } else {
            executor.execute {
                download(params)
                // stopSelf(startId) stops the service only if no newer start request has arrived,
                // so queued downloads still run.
                stopSelf(startId)
            }
        }
        // The service is not restarted after being killed, so an interrupted download is not
        // resumed.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Lets already queued downloads finish but accepts no new ones.
        executor.shutdown()
        super.onDestroy()
    }

    private fun download(params: TaskParams) {
        val bus = EventBus.getDefault()
        try {
            // A null localUrl throws here and is reported through the error event like any other
            // failure.
            val file = File(params.localUrl!!)
            file.parentFile?.mkdirs()
            // Writing under a temp name keeps a partial file from ever appearing at the target
            // path.
            val tmp = File(file.path + ".tmp")
            val conn = URL(params.remoteUrl).openConnection() as HttpURLConnection
            try {
                if (conn.responseCode !in 200..299) throw RuntimeException("下载失败:${conn.responseCode}")
                // contentLength is -1 when the server sends no length. In that case total is not
                // positive and progress stays at 0.
                val total = conn.contentLength.toLong()
                var done = 0L
                var lastPercent = -1
                conn.inputStream.use { input ->
                    tmp.outputStream().use { output ->
                        val buf = ByteArray(8192)
                        while (true) {
                            val n = input.read(buf)
                            if (n < 0) break
                            output.write(buf, 0, n)
                            done += n
                            // Example: with total 200000 and done 8192, percent is 4, posted as
                            // 0.04. Events fire only when the integer percent changes.
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != lastPercent) {
                                lastPercent = percent
                                bus.post(DownProgressEvent(params, percent / 100.0), TAG_PROGRESS)
                                notifyProgress(params, percent)
                            }
                        }
                    }
                }
            } finally {
                conn.disconnect()
            }
            // Any existing file is removed first so it cannot block the rename.
            if (file.exists()) file.delete()
            if (!tmp.renameTo(file)) throw RuntimeException("无法保存文件:${file.path}")
            cancelNotify(params)
            bus.post(file.path, TAG_COMPLETE)
            if (params.autoOpen) {
                // type 0 is treated as an installable package; any other type is opened as a file.
                if (params.type == 0) startActivity(PigIntent.newInstallAppIntent(file.path))
                else PigIntent.openFile(this, file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            cancelNotify(params)
            bus.post(DownErrorEvent(params, e), TAG_ERROR)
        }
    }

    private fun notifyProgress(params: TaskParams, percent: Int) {
        if (!params.showNotify) return
        PigNotification.ensureNotificationChannel(this, CHANNEL_ID, "下载", PigNotification.IMPORTANCE_LOW)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(params.fileDisplayName ?: File(params.localUrl).name)
                .setContentText("正在下载($percent%)")
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    private fun cancelNotify(params: TaskParams) {
        if (params.showNotify)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
    }
}
