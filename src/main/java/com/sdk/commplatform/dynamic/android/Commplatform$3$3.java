package com.sdk.commplatform.dynamic.android;

/** Logs the result of the xwkj partner SDK's init, as Commplatform$3$1 does. */
class Commplatform$3$3 extends Commplatform$3$1 {

    Commplatform$3$3(Commplatform$3 outer) {
        super(outer);
    }
}
