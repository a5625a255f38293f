/*
 * Robolectric shadow that replaces QueuedWork.queue so that no SharedPreferences write is kept for
 * later.
 */
package ucux;

import android.app.QueuedWork;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests' shadow of QueuedWork: a SharedPreferences write runs at once on the writing thread instead of waiting
 * in QueuedWork's list. Robolectric's reset after each test (ShadowQueuedWork.reset, and the looper reset that
 * clears the queued-work-looper's messages) drops work still held there, and a thread that waits in
 * SharedPreferences.commit for a dropped write waits forever: the X5 SDK's TbsHandlerThread did so while holding
 * the TbsDownloadConfig lock that a later App.onCreate needs. With nothing held, nothing can be dropped.
 */
@Implements(value = QueuedWork.class, isInAndroidSdk = false)
public class InlineQueuedWork {

    @Implementation
    protected static void queue(Runnable work, boolean shouldDelay) {
        // shouldDelay is ignored; the write has finished when queue returns, on the caller's
        // thread.
        work.run();
    }
}
