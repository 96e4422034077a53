/*
 * Holds process-wide executors as static fields: a cached pool, three single-thread executors that
 * each run their tasks one at a time in submission order, and a five-thread fixed pool built on
 * first request.
 */
package notes.easy.android.mynotes.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {

    public static ExecutorService CACHED_THREAD_POOL = Executors.newCachedThreadPool();
    public static ExecutorService RESOURCE_CONFIG_THREAD_POOL = Executors.newSingleThreadExecutor();
    public static ExecutorService SAVE_THREAD_POOL = Executors.newSingleThreadExecutor();
    public static ExecutorService SYNC_DRIVE_THREAD_POOL = Executors.newSingleThreadExecutor();
    /**
     * Kept volatile so the double-checked locking below publishes a fully built pool; after the
     * first call every caller gets the same instance.
     */
    private static volatile ExecutorService SYNC_DRIVE_TASK_THREAD_POOL = null;

    public static ExecutorService getSyncDriveTaskThreadPool() {
        if (SYNC_DRIVE_TASK_THREAD_POOL == null){
            synchronized (ExecutorUtils.class){
                if (SYNC_DRIVE_TASK_THREAD_POOL == null){
                    SYNC_DRIVE_TASK_THREAD_POOL = Executors.newFixedThreadPool(5);
                }
            }
        }
        return SYNC_DRIVE_TASK_THREAD_POOL;
    }
}
