package com.sdk.commplatform.dynamic.android;

class Commplatform$24$1
implements Runnable {
    final Commplatform$24 outer;

    Commplatform$24$1(Commplatform$24 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Records "999" for the serial before reporting -18003 to the listener.
        this.outer.platform.insertAndSendRecord("999", this.outer.buyInfo.getSerial());
        this.outer.payListener.finishPayProcess(-18003);
    }
}
