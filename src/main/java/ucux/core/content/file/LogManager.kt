/*
 * Keeps app log files under the app's external files directory, with one folder per log type and
 * one subfolder per day named yyyyMMdd, and picks which files to upload. Crash logs get a new
 * millisecond-stamped file on every call, while push logs share one file per day that
 * logPushContent appends to. A per-user preference stores the last upload time, and
 * calculateReferenceTime takes the later of that time and a look-back window.
 * getRecentLogFilesByDay keeps only files modified after that reference time, and
 * getHxLogFilesToUpload uses it to bound the oldest day folder, so the same files keep being
 * picked until setUserLastUploadLogTime is called.
 */
package ucux.core.content.file

import andmy.core.content.PigStorage
import android.content.Context
import android.os.Environment
import java.io.BufferedWriter
import java.io.File
import java.io.FileFilter
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Calendar
import java.util.Date
import kotlin.math.max
import ucux.core.app.CoreApp
import ucux.core.app.data.UserConfig

object LogManager {
    private const val LAST_UPLOAD_LOG_TIME = "last_upload_log_time"
    @LogType
    const val LOG_CRASH = "log_crash"
    @LogType
    const val LOG_PUSH = "log_push"


    /**
     * Resolved through CoreApp.instance() on every access rather than stored in this object.
     */
    private val ctx: Context get() = CoreApp.instance()

    @JvmField
    var isLogUploading = false

    @Retention(AnnotationRetention.SOURCE)
    annotation class LogType

    /**
     * Throws FileNotFoundException when external storage gives no directory or PigStorage reports
     * the directory's storage state as unavailable, so every log method built on it can throw too.
     */
    fun getLogDirectory(@LogType type: String): File {
        val dir = ctx.getExternalFilesDir(type)
                ?: throw FileNotFoundException("存储设备当前不可用")
        if (!dir.exists()) dir.mkdirs()
        if (!PigStorage.isStorageStateAvailable(dir))
            throw FileNotFoundException("存储设备当前状态不可用")
        return dir
    }

    /**
     * Day subfolder names are zero-padded yyyyMMdd, so comparing them as strings orders them by
     * date, which getHxLogFilesToUpload relies on.
     */
    private fun getLogSubDirName(date: Date): String {
        return halo.common.util.format(date, "yyyyMMdd")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createCrashLogFile(): File {
        val logDir = getLogDirectory(LOG_CRASH)
        val currentDate = Date()
        val subDirName = getLogSubDirName(currentDate)
        // The file name carries the time to the millisecond, so two crashes on the same day get
        // separate files; a crash at 09:05:07.042 becomes 090507042.log inside that day's folder.
        val logFilePath = subDirName + File.separator + halo.common.util.format(currentDate, "HHmmssSSS") + ".log"
        val logFile = File(logDir, logFilePath)
        PigStorage.makeSureFileValidation(logFile, true)
        return logFile
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getOrCreatePushLogFile(): File {
        val logDir = getLogDirectory(LOG_PUSH)
        val currentDate = Date()
        val subDirName = getLogSubDirName(currentDate)
        // The file name repeats the day folder name, so every call on the same day resolves to the
        // same file and all push entries for a day collect in it.
        val logFilePath = subDirName + File.separator + halo.common.util.format(currentDate, "yyyyMMdd") + ".log"
        val logFile = File(logDir, logFilePath)
        PigStorage.makeSureFileValidation(logFile, false)
        return logFile
    }

    @JvmStatic
    @Throws(Exception::class)
    fun logPushContent(extraTag: String?, content: String) {
        val pushLogFile = getOrCreatePushLogFile()
        var bfw: BufferedWriter? = null

        try {
            // Opened in append mode so earlier entries in the day's file are kept.
            val logFos = FileOutputStream(pushLogFile, true)
            bfw = BufferedWriter(OutputStreamWriter(logFos, "UTF-8"))

            // Each entry starts with a blank line that separates it from the previous one.
            bfw.newLine()

            //对于某些特殊情况,只需记录内容
            if (!extraTag.isNullOrEmpty()) {
                // The tag is written directly before the content with no separator between them.
                bfw.write(extraTag)
            }

            bfw.write(content)
            bfw.newLine()

            bfw.flush()
        } finally {
            // Closing the BufferedWriter also closes the wrapped stream, and doing it in finally
            // releases the file even if a write throws.
            bfw?.close()
        }
    }

    /**
     * Read from the current user's preferences file, so each user has a separate time; returns 0
     * when never set, which lets the look-back window decide.
     */
    private fun getUserLastUploadLogTime(): Long {
        val sp = CoreApp.instance().getSharedPreferences(UserConfig.getCurrentUserPreferencesFileName(), Context.MODE_PRIVATE)
        return sp.getLong(LAST_UPLOAD_LOG_TIME, 0L)
    }

    /**
     * Stores the current time as the last upload time; apply() updates the in-memory preferences
     * at once and writes to disk in the background.
     */
    @JvmStatic
    fun setUserLastUploadLogTime() {
        val sp = CoreApp.instance().getSharedPreferences(UserConfig.getCurrentUserPreferencesFileName(), Context.MODE_PRIVATE)
        val spEditor = sp.edit()
        spEditor.putLong(LAST_UPLOAD_LOG_TIME, System.currentTimeMillis())
        spEditor.apply()
    }

    /**
     * 计算参考时间。
     * 规则：上次日志上传时间与 [day] 内的日志文件的时间相比取较晚者。
     */
    @JvmStatic
    fun calculateReferenceTime(day: Int): Long {
        // Worked example: day = 3 gives now minus 259,200,000 ms; if the stored upload time was
        // one hour ago, that later value is returned instead.
        val dayLengthMs = 24 * 60 * 60 * 1000L
        val copyDateTimeInMs = System.currentTimeMillis() - dayLengthMs * day
        val userLastTime = getUserLastUploadLogTime()
        return max(copyDateTimeInMs, userLastTime)
    }

    /**
     * * 最后修改时间在 [day] 内的，指定类型的日志文件。
     * * 从 [getLogDirectory] 获取当前日志的存储目录。
     *
     * @param logType 指定日志类型。
     * @param day 指定最后修改时间，默认最后三天。
     */
    @JvmStatic
    @JvmOverloads
    fun getRecentLogFilesByDay(@LogType logType: String, day: Int = 3): MutableList<File> {

        val referenceTime = LogManager.calculateReferenceTime(day)

        val filterByReferenceTime = FileFilter { pathname -> pathname.lastModified() > referenceTime }

        val logFiles = mutableListOf<File>()
        try {
            val logDir = LogManager.getLogDirectory(logType)
            // The range is inclusive, so day = 3 visits four folders, today and the three days
            // before it, and keeps only files modified after the reference time.
            for (i in 0..day) {
                val cal = Calendar.getInstance()
                cal.add(Calendar.DATE, -i)
                val subDirName = LogManager.getLogSubDirName(cal.time)

                val subLogDir = File(logDir, subDirName)
                if (subLogDir.exists()) {
                    val foundFiles = subLogDir.listFiles(filterByReferenceTime)
                    if (!foundFiles.isNullOrEmpty()) {
                        logFiles.addAll(foundFiles)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including unavailable storage, is printed, and the files gathered so
            // far are returned, possibly none.
            e.printStackTrace()
        }

        return logFiles
    }

    @JvmStatic
    fun getHxRelateDirPath(appkey: String): String {
        val sb = StringBuilder()
        // Builds a path ending in <package>/<appkey>/log/ under Android/data on the root external
        // storage; the trailing separator lets day folder names be appended directly.
        sb.append(Environment.getExternalStorageDirectory())
                .append(File.separator).append("Android")
                .append(File.separator).append("data")
                .append(File.separator).append(ctx.packageName)
                .append(File.separator).append(appkey)
                .append(File.separator).append("log")
                .append(File.separator)

        return sb.toString()
    }

    @JvmStatic
    fun getHxLogFilesToUpload(dirPath: String): MutableList<File> {
        //只传3天内的即可
        val originTime = calculateReferenceTime(3)
        val lastFolder = halo.common.util.format(Date(originTime), "yyyyMMdd")

        val list = mutableListOf<File>()
        val cal = Calendar.getInstance()
        var currentFolderName = halo.common.util.format(cal.time, "yyyyMMdd")
        // Walks back one day at a time from today to the reference time's folder, inclusive; if
        // the last upload was yesterday, only today's and yesterday's folders are checked.
        while (currentFolderName >= lastFolder) {
            // Only the file named 000.html in each day folder is taken, and days without it are
            // skipped.
            val logPath = dirPath + currentFolderName + File.separator + "000.html"
            cal.add(Calendar.DATE, -1)
            currentFolderName = halo.common.util.format(cal.time, "yyyyMMdd")
            val logFile = File(logPath)
            if (logFile.exists()) {
                list.add(logFile)
            }
        }

        return list
    }
}
