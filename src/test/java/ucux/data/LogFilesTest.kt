/*
 * Checks LogManager's log files on mounted external storage. Pushed content is appended to the
 * push log, and a crash log file is created. getRecentLogFilesByDay lists only crash files that
 * changed after the last recorded upload.
 */
package ucux.data

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import ucux.core.content.file.LogManager

@RunWith(RobolectricTestRunner::class)
class LogFilesTest {

    @Test
    fun logsAreWrittenAndRecentOnesChosenForUpload() {
        // Set before any LogManager call, so the log files are created while storage reports as
        // mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        LogManager.logPushContent("tag:", "hello")
        val push = LogManager.getOrCreatePushLogFile()
        assertTrue(push.readText().contains("tag:hello"))
        val crash = LogManager.createCrashLogFile()
        assertTrue(crash.exists() && crash.path.contains("log_crash"))

        assertEquals(listOf(crash), LogManager.getRecentLogFilesByDay(LogManager.LOG_CRASH))
        // After an upload only files changed later are chosen.
        LogManager.setUserLastUploadLogTime()
        // Moving the file's time back one minute puts it before the upload time just recorded, so
        // the file is no longer chosen.
        crash.setLastModified(System.currentTimeMillis() - 60_000)
        assertEquals(0, LogManager.getRecentLogFilesByDay(LogManager.LOG_CRASH).size)
    }
}
