package com.sdk.commplatform.dynamic.java.http;

/**
 * Transport-level outcomes of a request. Every request callback extends it; target is the adapter
 * that sent the request.
 */
public interface IRequestCallBack {

    /** The request was cancelled, or its reply could not be read. */
    void onCanceled(Object target);

    /** The reply carried a result code shared by all requests; returns true when handled. */
    boolean onCommonInterfaceError(Object target, int code, String msg);

    /** The server could not be reached. */
    void onConnectError(Object target, int code);

    /** The server answered with an HTTP status other than 200 or 206. */
    void onHttpError(Object target, int httpStatus);

    /** No reply came in time. */
    void onRequestTimeout(Object target);
}
