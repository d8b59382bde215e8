/*
 * Runnable that, when run, tells the static Commplatform.initCompleteListener that the init
 * process finished with code 0.
 */
package com.sdk.commplatform.dynamic.android;

    class FinishInitTask implements Runnable {
        final InitSuccessTask initTask;

        FinishInitTask(final InitSuccessTask initTask) {
            this.initTask = initTask;
        }

        @Override
        public void run() {
            Commplatform.initCompleteListener.finishInitProcess(0);
        }
    }
