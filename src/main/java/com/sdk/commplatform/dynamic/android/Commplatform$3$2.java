package com.sdk.commplatform.dynamic.android;

/** Logs the result of the migu partner SDK's init, as Commplatform$3$1 does. */
class Commplatform$3$2 extends Commplatform$3$1 {

    Commplatform$3$2(Commplatform$3 outer) {
        super(outer);
    }
}
