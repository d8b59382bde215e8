package com.sdk.commplatform.dynamic.android.update;

import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.LinkedList;

/**
 * Queues download tasks for the DownLoadThread workers. A worker is started when a task is
 * queued and fewer than MAX_WORKERS run; a worker that finds the queue empty ends.
 */
public final class DownLoadManager {
    private static final String TAG = "DownLoadManager";
    private static final int MAX_WORKERS = 2;
    private static DownLoadManager instance;

    private final LinkedList<DownLoadTask> queue = new LinkedList<DownLoadTask>();
    private int workers;

    private DownLoadManager() {
    }

    /** Returns the one manager. */
    public static synchronized DownLoadManager getinstance() {
        if (instance == null) {
            instance = new DownLoadManager();
        }
        return instance;
    }

    /** Queues the task and starts a worker if one is free to take it. */
    public synchronized void addTask(DownLoadTask task) {
        if (task == null) {
            return;
        }
        queue.add(task);
        Logger.d(TAG, "addTask " + task.getUrl() + " queued = " + queue.size());
        if (workers < MAX_WORKERS) {
            workers++;
            new DownLoadThread(this).start();
        }
    }

    /** Cancels the task: drops it from the queue, or stops its download if one is running. */
    public synchronized void removeTask(DownLoadTask task) {
        if (task != null) {
            task.cancel = true;
            queue.remove(task);
        }
    }

    /** Hands a worker the next task, or null (the worker then ends) when none is queued. */
    public synchronized DownLoadTask threadWaitTask() {
        DownLoadTask task = queue.poll();
        if (task == null) {
            workers--;
        }
        return task;
    }
}
