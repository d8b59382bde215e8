/*
 * Stand-in for the third-party Tantalum library (org.tantalum), which no package registry serves.
 * Only the members this SDK calls exist; the work runs on a small worker pool of this class.
 */
package org.tantalum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A unit of work run on a worker thread. Its result is handed to the task chained after it; a task
 * that fails calls onCanceled(reason, code) on itself and on the tasks chained after it.
 */
public class Task {
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private Task next;

    /** Does the work with the value passed down the chain and returns the value for the next task. */
    protected Object exec(Object in) throws Exception {
        return in;
    }

    /** Called instead of exec when the work could not be done; reason code 0 time-out, 1 connect error, 2 cancel. */
    protected void onCanceled(String reason, int code) {
        if (next != null) {
            next.onCanceled(reason, code);
        }
    }

    /** Runs nextTask with this task's result once this task is done; returns this task. */
    public Task chain(Task nextTask) {
        if (next == null) {
            next = nextTask;
        } else {
            next.chain(nextTask);
        }
        return this;
    }

    /** Starts this task and its chain on a worker thread and returns at once. */
    public Task fork() {
        WORKERS.execute(new Runnable() {
            public void run() {
                runChain(null);
            }
        });
        return this;
    }

    private void runChain(Object in) {
        Object out;
        try {
            out = exec(in);
        } catch (TaskCanceled c) {
            onCanceled(c.getMessage(), c.code);
            return;
        } catch (Exception e) {
            onCanceled(String.valueOf(e), 2);
            return;
        }
        if (next != null) {
            next.runChain(out);
        }
    }

    /** Thrown by exec to end the task with a reason code for onCanceled. */
    protected static class TaskCanceled extends Exception {
        final int code;

        public TaskCanceled(String reason, int code) {
            super(reason);
            this.code = code;
        }
    }
}
