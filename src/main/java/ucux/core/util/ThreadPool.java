package ucux.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 后台任务的共用线程池. */
public class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
