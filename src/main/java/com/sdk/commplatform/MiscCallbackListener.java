package com.sdk.commplatform;

/** Holds the listeners the game hands to login and payment operations. */
public class MiscCallbackListener {

    /** Hears the end of a login, with its result code (0 on success). */
    public static abstract class OnLoginProcessListener {

        /** Called once when the login ends. */
        public abstract void finishLoginProcess(int code);
    }

    /** Hears the end of a payment, with its result code (0 on success). */
    public static abstract class OnPayProcessListener {

        /** Called once when the payment ends. */
        public abstract void finishPayProcess(int code);
    }
}
