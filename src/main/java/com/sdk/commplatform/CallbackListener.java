package com.sdk.commplatform;

/**
 * Receives the result of an SDK operation: a result code (0 on success) and the data the
 * operation delivers.
 */
public abstract class CallbackListener<T> {

    /** Called once when the operation ends, with its result code and data (may be null). */
    public abstract void callback(int code, T data);
}
