/*
 * Builds signed HTTP requests, sends them through the Tantalum task framework and turns the
 * replies into callbacks. A request goes through newHttpGetter, which builds the URL and copies
 * header values from HttpHeadConfig. A chained Task then hands the fetched result to
 * handleHttpGetterOut. A 200 or 206 body goes to the subclass's parseInterfaceRespXml, which can
 * use parseRespXml to walk the XML and report operResultCode. Cancellation reason codes become
 * timeout, connect-error or canceled callbacks, and isCommonError picks out result codes that a
 * callback may handle generically first.
 */
package com.sdk.commplatform.dynamic.java.http;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.ByteArrayInputStream;

import org.kxml2.io.KXmlParser;
import org.tantalum.Task;
import org.tantalum.net.HttpGetter;
import org.tantalum.net.HttpObject;
import org.tantalum.net.HttpTask;
import org.tantalum.util.LOR;

public abstract class AbstractHttpAdapter {
    private static final String logTag = "AbstractHttpAdapter";

    /**
     * Only RESULTCODE_0 counts as success in the default isSuccessResultCode.
     * RESULTCODE_PARSE_RESP_XML_ERROR equals the -1 that parseRespXml starts from and that
     * handleHttpGetterOut passes when a body is missing.
     */
    public final static int RESULTCODE_0 = 0;
    public final static int RESULTCODE_PARSE_RESP_XML_ERROR = -1;
    public final static int RESULTCODE_20002 = 20002;
    public final static int RESULTCODE_20101 = 20101;
    public final static int RESULTCODE_20601 = 20601;
    public final static int RESULTCODE_20603 = 20603;
    public final static int RESULTCODE_9916 = 9916;
    public final static int RESULTCODE_20102 = 20102;
    public final static int RESULTCODE_20001 = 20001;
    public final static int RESULTCODE_20301 = 20301;
    public final static int RESULTCODE_20501 = 20501;
    public final static int RESULTCODE_20502 = 20502;
    public final static int RESULTCODE_20503 = 20503;
    public final static int RESULTCODE_20504 = 20504;
    public final static int RESULTCODE_20505 = 20505;
    public final static int RESULTCODE_20701 = 20701;
    public final static int RESULTCODE_20801 = 20801;

    public final static int RESULTCODE_20602  = 20602;

    public final static int RESULTCODE_9991 = 9991;
    public final static int RESULTCODE_9992 = 9992;
    public final static int RESULTCODE_9993 = 9993;
    public final static int RESULTCODE_9994 = 9994;
    public final static int RESULTCODE_9995 = 9995;
    public final static int RESULTCODE_9996 = 9996;
    public final static int RESULTCODE_9997 = 9997;
    public final static int RESULTCODE_9998 = 9998;
    public final static int RESULTCODE_9999 = 9999;

    /* Result codes that are first offered to onCommonInterfaceError(). */
    public static boolean isCommonError(int code) {
        // Each code listed below returns true. The declared codes 0, -1, 20504, 20505 and 9916
        // fall through to false, as does any code not declared here.
        switch(code) {
            case RESULTCODE_20601:
            case RESULTCODE_9991:
            case RESULTCODE_9992:
            case RESULTCODE_9993:
            case RESULTCODE_9994:
            case RESULTCODE_9995:
            case RESULTCODE_9996:
            case RESULTCODE_9997:
            case RESULTCODE_9998:
            case RESULTCODE_9999:
            case RESULTCODE_20002:
            case RESULTCODE_20101:
            case RESULTCODE_20001:
            case RESULTCODE_20102:
            case RESULTCODE_20301:
            case RESULTCODE_20501:
            case RESULTCODE_20503:
            case RESULTCODE_20602:
            case RESULTCODE_20603:
            case RESULTCODE_20701:
            case RESULTCODE_20801:
            case RESULTCODE_20502:
                return true;
        }
        return false;
    }

    /**
     * Uses 15*1000, that is 15000, as the timeout; callers that need another value use the
     * overload that takes one.
     */
    protected HttpGetter newHttpGetter(String server, String path,
                                       String parameters, byte[] content) {
        return newHttpGetter(server, path, parameters, content, 15*1000);
    }

    /**
     * Protected and non-final, so a subclass can widen what counts as success; parseRespXml asks
     * this to choose between onInterfaceSuccess and the error callbacks.
     */
    protected boolean isSuccessResultCode(int code) {
        return code == AbstractHttpAdapter.RESULTCODE_0;
    }
    protected HttpGetter newHttpGetter(String server, String path,
                                       String parameters, byte[] content, int timeout) {
        String fullpath;
        // A null, empty or whitespace-only parameter string adds no '?'. For example, server "S",
        // path "/p" and parameters "a=1" give "S/p?a=1", while parameters " " gives "S/p".
        if (parameters != null && parameters.trim().length() != 0) {
            fullpath = server + path + "?" + parameters;
        } else {
            fullpath = server + path;
        }

        // The cast expects getHttpTask to yield an HttpGetter for these arguments; the body is
        // passed along as request content and may be null.
        HttpGetter httpGetter = (HttpGetter) HttpTask.getHttpTask(7, fullpath, timeout, content, null, null);

        if(content != null) {
            httpGetter.setRequestProperty("Content-Type", "text/xml");
        } else {
            httpGetter.setRequestProperty("Content-Type", "text/xml");
        }

        httpGetter.setRequestProperty("Accept", "*/*");

        // Header values are copied from HttpHeadConfig when the getter is built, so later changes
        // there affect only requests built afterwards.
        httpGetter.setRequestProperty("Langue", HttpHeadConfig.getLangue());
        httpGetter.setRequestProperty("deviceID", HttpHeadConfig.getDeviceID());

        String secPath = null;

        // The signed string leaves out the server; with the example above it is "/p?a=1", built by
        // the same query rule as the URL.
        if (parameters != null && parameters.trim().length() != 0) {
            secPath = path + "?" + parameters;
        } else {
            secPath = path;
        }

        // sign the path
        final String timestamp = HttpHeadConfig.getUTCTimestamp();
        // One timestamp is both fed to the signature and sent in its own header, so the two always
        // agree; getSecurity also mixes in the stored user id.
        final String security = HttpHeadConfig.getSecurity(secPath, timestamp);
        httpGetter.setRequestProperty("security", security);
        httpGetter.setRequestProperty("timestamp", timestamp);

        httpGetter.setRequestProperty("userType", HttpHeadConfig.getUserType());

        httpGetter.setRequestProperty("x-hw-ua", HttpHeadConfig.getX_hw_ua());
        httpGetter.setRequestProperty("x-hw-user-id", HttpHeadConfig.getX_hw_user_id());
        httpGetter.setRequestProperty("x-hw-dev-identifier", HttpHeadConfig.getX_hw_dev_identifier());
        httpGetter.setRequestProperty("x-hw-project", HttpHeadConfig.getX_hw_project());
        httpGetter.setRequestProperty("x-hw-subproject", HttpHeadConfig.getX_hw_subproject());
        httpGetter.setRequestProperty("x-hw-resolution", HttpHeadConfig.getX_hw_resolution());
        httpGetter.setRequestProperty("Accept-Encoding", "gzip");
        httpGetter.setRequestProperty("x-hw-chnl", HttpHeadConfig.getChannel());
        httpGetter.setRequestProperty("x-hw-protocol-version", HttpHeadConfig.getX_hw_protocol_version());
        httpGetter.setRequestProperty("x-hw-trace", HttpHeadConfig.getX_hw_trace());
        httpGetter.setRequestProperty("x-hw-mnc-mcc", HttpHeadConfig.getX_hw_mnc_mcc());
        httpGetter.setRequestProperty("x-hw-country", HttpHeadConfig.getX_hw_country());
        return httpGetter;
    }

    protected abstract void parseInterfaceRespXml(Object target, String path, Map params,
            byte[] content, IRequestCallBack callback);

    /**
     * Results that are not an HttpObject are dropped with no callback. Status 200 or 206 with an
     * LOR body hands its bytes to parseInterfaceRespXml. A missing or non-LOR body reports
     * onCommonInterfaceError with -1, and any other status goes to onHttpError with that status. A
     * null callback silences every branch.
     */
    protected void handleHttpGetterOut(Object target, String path, Map params,
            Object o, IRequestCallBack callback) {
        if(o instanceof HttpObject) {
            final HttpObject httpObj = (HttpObject) o;
            Logger.d(logTag, "handleHttpGetterOut:" + httpObj.httpResultCode);
            if (httpObj.httpResultCode == 200 || httpObj.httpResultCode == 206) {
                if (httpObj.out == null || !(httpObj.out instanceof LOR)) {
                    Logger.d(logTag, "handleHttpGetterOut httpObj out cannot be null");
                    if (callback != null) {
                        callback.onCommonInterfaceError(target, -1, null);
                    }
                    return;
                }
                final byte[] content = ((LOR)httpObj.out).getBytes();
                parseInterfaceRespXml(target, path, params, content, callback);
           } else {
                if(null != callback ) {
                    callback.onHttpError(target, httpObj.httpResultCode);
                }
            }
        }
    }

    /**
     * Forwards with no POST body and the default timeout of newHttpGetter.
     */
    protected Task sendRequest(Object target, final String server,
                                                 final String path,
                                                 final String paramsStr,
                                                 final Map params,
                                                 final IRequestCallBack callback) {
        return sendRequest(target, server, path, paramsStr, null, params, callback);
    }

    /**
     * Passes null for both the body and the params map, and the null map reaches
     * parseInterfaceRespXml unchanged.
     */
    protected Task sendRequest(Object target, final String server,
            final String path,
            final String paramsStr,
            final IRequestCallBack callBack) {
        return sendRequest(target, server, path, paramsStr, null, null, callBack);
    }

    /**
     * Chains a handler Task onto the getter and returns the result of fork(), which starts the
     * chain; the handler's exec receives whatever the getter produced.
     */
    protected Task sendRequest(final Object target, final String server, final String path, final String paramsStr, final byte[] postContent, final Map params, final int timeout, final IRequestCallBack callback) {
        Logger.d(logTag, "sendRequest");
        Logger.d(logTag, "AbstractHttpAdapter Thread id = " + Thread.currentThread().getName());
        return newHttpGetter(server, path, paramsStr,postContent,timeout)
                .chain(new Task () {
                    protected Object exec(Object result) {
                        Logger.d(logTag, "new Task() exec Thread id = " + Thread.currentThread().getName());
                        Logger.d(logTag, "http out type:" + result.getClass().getName());
                        // Exceptions from parsing or from the callbacks are logged and swallowed,
                        // so exec still returns null.
                        try {
                            handleHttpGetterOut(target, path, params, result, callback);
                        } catch (Throwable t) {
                            Logger.e(logTag, "handleHttpGetterOut callback Exception = ", t);
                        }
                        return null;
                    }
                    protected void onCanceled(String s, int i) {
                        Logger.e(logTag, "onCanceled reasonCode:" + i);
                        Logger.e(logTag, "new Task() onCanceled Thread id = " + Thread.currentThread().getName());
                        if (callback != null) {
                            // Reason 0 becomes onRequestTimeout, 1 becomes onConnectError with
                            // code 0, and 2 becomes onCanceled; any other reason is only logged.
                            switch (i) {
                                case 0:
                                    callback.onRequestTimeout(target);
                                    break;
                                case 1:
                                    callback.onConnectError(target, 0);
                                    break;
                                case 2:
                                    callback.onCanceled(target);
                                    break;
                            }
                        }
                        // Passes the cancellation on to the Task base class after the callback has
                        // run.
                        super.onCanceled(s, i);
                    }
                })
                .fork();
    }

    /**
     * Same flow as the overload above but uses the 15000 default timeout; its onCanceled maps the
     * same reason codes and does not call super.onCanceled.
     */
    protected Task sendRequest(final Object target, final String server, final String path, final String paramsStr, final byte[] postContent, final Map params, final IRequestCallBack callback){
        Logger.d(logTag, "sendRequest");
        Logger.d(logTag, "AbstractHttpAdapter Thread id = " + Thread.currentThread().getName());
        return newHttpGetter(server, path, paramsStr, postContent)
                .chain(new Task() {
                    protected Object exec(Object result) {
                        Logger.d(logTag, "new Task() exec Thread id = " + Thread.currentThread().getName());
                        Logger.d(logTag, "http out type:" + result.getClass().getName());
                        try {
                            handleHttpGetterOut(target, path, params, result, callback);
                        } catch (Throwable t) {
                            Logger.e(logTag, "handleHttpGetterOut callback Exception = ", t);
                        }
                        return null;
                    }
                    protected void onCanceled(String s, int i) {
                        Logger.e(logTag, "onCanceled reasonCode:" + i);
                        Logger.e(logTag, "new Task() onCanceled Thread id = " + Thread.currentThread().getName());
                        if (callback != null) {
                            switch (i) {
                                case 0:
                                    callback.onRequestTimeout(target);
                                    break;
                                case 1:
                                    callback.onConnectError(target, 0);
                                    break;
                                case 2:
                                    callback.onCanceled(target);
                                    break;
                            }
                        }
                    }
                })
        .fork();
    }

    /**
     * Pull-parses the body as UTF-8 with namespaces on. Each start tag other than operResultCode
     * goes to onStartTag, and each end tag goes to onEndTag. The text of operResultCode is parsed
     * as an int and reported through onGetResultCode. After the last event, a non-success code is
     * offered to onCommonInterfaceError when isCommonError holds, and goes to onInterfaceError if
     * not handled. Any exception, including a non-numeric code, calls onParseXmlError instead and
     * suppresses onInterfaceSuccess.
     */
    protected void parseRespXml(Object target, byte[] content, IParseRespXmlCallBack xmlCallback) {
        Logger.d(logTag, "parseRespXml begin");
        final long startTime = System.currentTimeMillis();
        // stays set unless the whole response was parsed with a success code
        boolean hasError = true;
        boolean hasParseResult = false;
        final KXmlParser pullParser = new KXmlParser();
        // Stays -1 if no operResultCode tag appears; -1 is neither success nor a common error, so
        // onInterfaceError receives -1.
        int operResluCode = -1;
        try {
            pullParser.setInput(new ByteArrayInputStream(content), "UTF-8");
            pullParser.setFeature(KXmlParser.FEATURE_PROCESS_NAMESPACES, true);
            int eventType = pullParser.getEventType();

            while (eventType != KXmlParser.END_DOCUMENT) {
                switch (eventType) {
                    case KXmlParser.START_TAG:
                        hasParseResult = true;
                        final String start_tag = pullParser.getName();
                        // nextText() leaves the parser on this element's end tag, so the next()
                        // below steps past it and onEndTag never sees the end of operResultCode.
                        if ("operResultCode".equals(start_tag)) {
                            operResluCode = Integer.parseInt(pullParser.nextText());
                            xmlCallback.onGetResultCode(operResluCode);
                            Logger.d(logTag, "operResultCode:" + operResluCode);
                        } else {
                            xmlCallback.onStartTag(pullParser, start_tag);
                        }
                        break;
                    case KXmlParser.END_TAG:
                        xmlCallback.onEndTag(pullParser, pullParser.getName());
                        break;
                }

                eventType = pullParser.next();
            }
            if (!hasParseResult) {
                // The parser accepts plain text or an empty body; without any element it is no reply.
                throw new java.io.IOException("no XML element in reply");
            }

            final boolean resultError;
            // For example, code 20601 is a common error: if onCommonInterfaceError returns true,
            // onInterfaceError is skipped. Either way hasError stays true, so no success callback
            // follows. Code 20504 goes straight to onInterfaceError.
            if (!isSuccessResultCode(operResluCode)) {
                resultError = true;
                boolean handled = false;
                if (isCommonError(operResluCode)) {
                    handled = xmlCallback.onCommonInterfaceError(target, operResluCode, null);
                }
                Logger.d(logTag, "parseRespXml handled:" + handled);
                if (!handled) {
                    xmlCallback.onInterfaceError(target, pullParser, operResluCode, null);
                }
            } else {
                resultError = false;
            }
            Logger.d(logTag, "pull parse cost:" + (System.currentTimeMillis() - startTime));
            hasError = resultError;
        } catch (Exception  e) {
            Logger.e(logTag, "pullParse", e);
            xmlCallback.onParseXmlError();
        }

        // Runs outside the try, so an exception from onInterfaceSuccess propagates to the caller
        // instead of reaching onParseXmlError.
        if (!hasError) {
            xmlCallback.onInterfaceSuccess(target);
        }
        Logger.d(logTag, "parseRespXml end");
    }
}
