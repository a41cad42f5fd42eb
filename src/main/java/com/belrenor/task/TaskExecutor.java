/*
 * Process-wide singleton whose Handler is bound to the main looper. post queues the runnable
 * there, so it runs later on the main thread, even when post is called from that thread.
 */
package com.belrenor.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
