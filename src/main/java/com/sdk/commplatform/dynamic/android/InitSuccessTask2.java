package com.sdk.commplatform.dynamic.android;

    /**
     * Ends the init process with result 0.
     */
    class InitSuccessTask2 implements Runnable {
        final InitSuccessTask initTask;

        InitSuccessTask2(final InitSuccessTask initTask) {
            this.initTask = initTask;
        }

        @Override
        public void run() {
            Commplatform.initCompleteListener.finishInitProcess(0);
        }
    }
