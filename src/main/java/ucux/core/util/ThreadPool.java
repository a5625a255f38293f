/*
 * Static holder of one cached thread pool; execute hands each task to it, reusing idle threads and
 * creating new ones when none are free.
 */
package ucux.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared thread pool for background tasks. */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
