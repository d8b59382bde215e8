/*
 * Builds login-related requests for the platform portal and turns their XML responses into typed
 * callback results. The public methods build either a form-style parameter string (logout,
 * loginEx, autoLogin, refreshSession, clientLogin) or an XML body from a model's toXML
 * (checkVersion, init). Each passes it to the inherited sendRequest together with the portal HTTPS
 * address, an action path and the caller's listener. parseInterfaceRespXml overrides the base
 * adapter's hook and picks a handler by that same action path, casting the listener to the
 * callback type the handler expects. Each handler gives parseRespXml an anonymous
 * IParseRespXmlCallBack that fills a result model from start tags and forwards success or errors
 * to the listener.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.login.callback.AutoLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.CheckVersionCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.ClientLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.GuestLoginCallback;
import com.sdk.commplatform.dynamic.java.http.login.callback.SessionRefreshCallback;
import com.sdk.commplatform.dynamic.java.http.login.data.AppFile;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionModel;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.InitModel;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginHttpAdapter extends AbstractHttpAdapter implements ILoginHttpAdapter {
    private static final String TAG = "LoginHttpAdapter";
    /**
     * Action paths passed to sendRequest and matched again by value in parseInterfaceRespXml, so a
     * request and its response handler must use the same constant.
     */
    public static final String INIT_ACTION = "/tpf/i/init.action";
    public static final String GUEST_ACTION = "/tpf/i/guestLogin.action";
    public static final String CHECKVERSION_ACTION = "/tpf/i/checkVersion.action";
    public static final String AUTOLOGIN_ACTION = "/tpf/i/autoLogin.action";
    public static final String CLIENT_LOGIN_ACTION = "/tpf/i/login.action";
    public static final String GUEST_ACCOUNT_ACTION = "/tpf/i/guest.action";

    public static final String LOGIN_ACTION = "/tpf/i/loginPage.action";

    public static final String REFRESH_ACTION = "/tpf/i/refreshToken.action";

    public static final String LOGOUT_ACTION = "/tpf/i/logoutToken.action";

    /**
     * Routes a response to its handler by comparing methodName with the action constants. Only the
     * refresh, guest, check-version, auto-login and client-login actions have a branch; a response
     * for any other action, such as INIT_ACTION, is not parsed here and its listener gets nothing
     * from this method.
     */
    @Override
    protected void parseInterfaceRespXml(Object requestTag, String methodName, Map param,
            byte[] respXmlData, com.sdk.commplatform.dynamic.java.http.IRequestCallBack listener) {

        // respXmlData must be non-null, because its length is logged before any branch is chosen.
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + methodName);
        Logger.d(TAG, "parseInterfaceRespXml xmlBytes length = " + respXmlData.length);
        // The listener cast in each branch must match the request that was sent: refreshSession
        // needs a SessionRefreshCallback, loginEx a GuestLoginCallback, and so on. A listener of
        // another type makes the cast throw ClassCastException.
        if (methodName.equals(REFRESH_ACTION)) {
            handleSessionRefreshResponse(requestTag, param, respXmlData,
                    (SessionRefreshCallback) listener);
        } else if (methodName.equals(GUEST_ACTION)) {
            handleGuestLoginResponse(requestTag, param, respXmlData, (GuestLoginCallback) listener);
        } else if (methodName.equals(CHECKVERSION_ACTION)) {
            handleCheckVersionResponse(requestTag, param, respXmlData,
                    (CheckVersionCallback) listener);
        } else if (methodName.equals(AUTOLOGIN_ACTION)) {
            handleAutoLoginResponse(requestTag, param, respXmlData, (AutoLoginCallback) listener);
        } else if(methodName.equals(CLIENT_LOGIN_ACTION)){
            handleClientLoginResponse(requestTag, param, respXmlData, (ClientLoginCallback)listener);
        }
    }

    @Override
    public void logout(String token) {
        // Every value is appended without URL encoding. The authToken is read through
        // JniUtilsWrapper from a directory derived from the platform context, and appID is read
        // from SDKSharePreference at call time.
        StringBuffer buffer = new StringBuffer();
        buffer.append("token=").append(token);
        buffer.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        buffer.append("&appID=").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext()));
        Logger.d(TAG, "logout");
        // It passes a null listener and REFRESH-style dispatch has no logout branch, so the
        // response is never reported to a caller.
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), LOGOUT_ACTION, buffer.toString(), null,
                null, null);

    }

    /**
     * Sends a guest login using the model's sessionId as the token parameter. loginModel must be
     * non-null; unlike checkVersion and init, there is no null check, so a null model throws
     * NullPointerException before anything is sent.
     */
    @Override
    public void loginEx(GuestLoginModel loginModel, IRequestCallBack listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("token=").append(loginModel.sessionId);
        buffer.append("&appID=").append(loginModel.appID);
        buffer.append("&versionCode=").append(loginModel.versionCode);
        buffer.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        Logger.d(TAG, "loginEx");
        // The parameters go in the query-string argument with a null body. The GUEST_ACTION
        // response is later parsed by handleGuestLoginResponse, which expects the listener to be a
        // GuestLoginCallback.
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), GUEST_ACTION, buffer.toString(), null,
                null, listener);
    }

    /**
     * A null model sends nothing and never calls the listener.
     */
    @Override
    public void checkVersion(CheckVersionModel checkVersionModel, IRequestCallBack listener) {
        if (null != checkVersionModel) {
            // The body is the model's own XML. getBytes() uses the platform default charset, which
            // is UTF-8 on Android, and the bytes go in the body argument while the query-string
            // argument is null.
            String postData = checkVersionModel.toXML();
            Logger.d(TAG, "checkVersion postData = " + postData);
            sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), CHECKVERSION_ACTION, null,
                    postData.getBytes(), null, listener);
        }
    }

    /**
     * The AUTOLOGIN_ACTION response is handled by handleAutoLoginResponse, so the listener must be
     * an AutoLoginCallback.
     */
    public void autoLogin(AutoLoginModel autoLoginModel, IRequestCallBack listener) {
        // A null model sends nothing and never calls the listener. Any null field in the model is
        // sent as the text "null". The password is URL-encoded (UTF-8); the other values are not.
        if (null != autoLoginModel) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("loginAccount=").append(autoLoginModel.account);
            buffer.append("&security=").append(Uri.encode(autoLoginModel.password));
            buffer.append("&appID=").append(autoLoginModel.appid);
            buffer.append("&versionCode=").append(autoLoginModel.versionCode);
            buffer.append("&authToken=").append(JniUtilsWrapper
                    .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
            buffer.append("&loginType=").append(autoLoginModel.loginType);
            buffer.append("&token=").append(autoLoginModel.token);
            buffer.append("&loginAccountType=").append(autoLoginModel.loginAccountType);
            Logger.d(TAG, "autoLogin");
            sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), AUTOLOGIN_ACTION,
                    buffer.toString(), null, null, listener);
        }
    }

    /**
     * Like checkVersion, this sends the model's XML as the body and skips a null model. Only the
     * model's toLog form is logged, not the body itself.
     */
    @Override
    public void init(InitModel initModel, IRequestCallBack listener) {
        if (null != initModel) {
            String postData = initModel.toXML();
            Logger.d(TAG, "init in = " + initModel.toLog());
            sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), INIT_ACTION, null,
                    postData.getBytes(), null, listener);
        }
    }

    /**
     * Builds the same token, authToken and appID parameters as logout. It differs in passing the
     * listener and in using REFRESH_ACTION, whose response goes to handleSessionRefreshResponse,
     * so the listener must be a SessionRefreshCallback.
     */
    @Override
    public void refreshSession(String token, IRequestCallBack listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("token=").append(token);
        buffer.append("&authToken=").append(JniUtilsWrapper
                .getAuthToken(PlatformTools.getJniDbDir(Commplatform.getInstance().getContext())));
        buffer.append("&appID=").append(
                SDKSharePreference.getInitAppID(Commplatform.getInstance().getContext()));
        Logger.d(TAG, "refreshSession");
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), REFRESH_ACTION, buffer.toString(),
                null, null, listener);

    }
    
    /**
     * A null model sends nothing. The response is parsed by handleClientLoginResponse, so the
     * listener must be a ClientLoginCallback.
     */
    public void clientLogin(ClientLoginModel clientLoginModel, IRequestCallBack listener) {
        if(null != clientLoginModel){
            // No value is URL-encoded here, so any value containing & or = changes how the
            // parameter string splits. A null reference field is appended as the text null.
            StringBuffer buffer = new StringBuffer();
            buffer.append("token=").append(clientLoginModel.token);
            buffer.append("&pinType=").append(clientLoginModel.pinType);
            buffer.append("&secinfo=").append(clientLoginModel.secinfo);
            buffer.append("&clientType=").append(clientLoginModel.clientType);
            buffer.append("&appID=").append(clientLoginModel.appID);
            buffer.append("&versionCode=").append(clientLoginModel.versionCode);
            buffer.append("&externalUID=").append(clientLoginModel.externalUID);
            Logger.d(TAG, "clientLogin");
            sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), CLIENT_LOGIN_ACTION,
                       buffer.toString(), null, null, listener);  
        }
    }

    /**
     * Collects userID, token and expires into one ClientLoginResultModel and reports it or an
     * error code to the listener.
     */
    private void handleClientLoginResponse(final Object requestTag, Map param, byte[] xmlBytes,
                                            final ClientLoginCallback listener){
        parseRespXml(requestTag, xmlBytes, new IParseRespXmlCallBack() {
            
            // Copies the listener into a field of the anonymous class so that every callback
            // method uses the same reference.
            public final ClientLoginCallback callback = listener;
            
            ClientLoginResultModel result = new ClientLoginResultModel();
                    
            // Both error paths report the server's errorCode through clientLoginFail; msg is not
            // passed on.
            @Override
            public boolean onCommonInterfaceError(Object requestTag, int errorCode, String msg) {
                callback.clientLoginFail(errorCode);
                return true;
            }
                    
            @Override
            public void onEndTag(KXmlParser xmlParser, String name) {
                
            }
            
            // The result code is ignored, so ClientLoginResultModel gets no operation code from
            // this handler.
            @Override
            public void onGetResultCode(int operResultCode) {
                
            }
            
            @Override
            public void onInterfaceError(Object requestTag, KXmlParser xmlParser, int errorCode, String msg) {
                callback.clientLoginFail(errorCode);
            }
            
            @Override
            public void onInterfaceSuccess(Object requestTag) {
                callback.clientLoginSuccess(result);
            }
            
            // Unlike the guest, check-version and refresh handlers, which call
            // onCanceled(requestTag), a parse failure here is reported as a login failure with
            // RESULTCODE_PARSE_RESP_XML_ERROR.
            @Override
            public void onParseXmlError() {
                callback.clientLoginFail(RESULTCODE_PARSE_RESP_XML_ERROR);
            }
            
            // Matches on xmlParser.getName() rather than the name parameter. nextText consumes the
            // element's text, so each matched tag is read once.
            @Override
            public void onStartTag(KXmlParser xmlParser, String name) throws XmlPullParserException, IOException {
                if ("userID".equals(xmlParser.getName())) {
                    result.userID = xmlParser.nextText();

                } else if ("token".equals(xmlParser.getName())) {
                    result.token = xmlParser.nextText();

                } else if ("expires".equals(xmlParser.getName())) {
                    // An empty or missing expires text leaves result.expires unchanged. For
                    // example, <expires>3600</expires> sets it to 3600.
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        result.expires = Integer.parseInt(temp);
                    }
                }
            }
        });
    }
    /**
     * Collects operDesc, token, expires, account and loginType, plus the result code, into a
     * GuestLoginResultModel.
     */
    private void handleGuestLoginResponse(final Object requestTag, Map param, byte[] xmlBytes,
            final GuestLoginCallback listener) {

        parseRespXml(requestTag, xmlBytes, new IParseRespXmlCallBack() {
            // Keeps the listener for all the callback methods. The result model is created in the
            // instance initializer further down.
            final GuestLoginCallback callback = listener;
            
            GuestLoginResultModel result;
            
            // Integer tags (expires, loginType) are parsed only when their text is non-empty. For
            // example, <loginType>2</loginType> sets result.loginType to 2, and <loginType/>
            // leaves it unchanged.
            @Override
            public void onStartTag(KXmlParser xmlParser, String name) throws XmlPullParserException, IOException {
                if ("operDesc".equals(xmlParser.getName())) {
                    result.operDesc = xmlParser.nextText();
                } else if ("token".equals(xmlParser.getName())) {
                    result.token = xmlParser.nextText();
                } else if ("expires".equals(xmlParser.getName())) {
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        result.expires = Integer.parseInt(temp);
                    }
                } else if ("account".equals(xmlParser.getName())) {
                    result.account = xmlParser.nextText();
                } else if ("loginType".equals(xmlParser.getName())) {
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        result.loginType = Integer.parseInt(temp);
                    }
                }
            }
            
            // Stores the operation result code, so the success callback sees it in
            // result.operResultCode.
            @Override
            public void onGetResultCode(int operResultCode) {
                result.operResultCode = operResultCode;
            }
            
            @Override
            public void onEndTag(KXmlParser xmlParser, String name) {
                
            }
            
            @Override
            public void onInterfaceSuccess(Object requestTag) {
                callback.gusetloginSuccess(result);
            }
            
            @Override
            public void onInterfaceError(Object requestTag, KXmlParser xmlParser, int errorCode, String msg) {
                callback.gusetloginFailure(errorCode);
            }
            
            @Override
            public boolean onCommonInterfaceError(Object requestTag, int errorCode, String msg) {
                callback.gusetloginFailure(errorCode);
                return true;
            }
            
            // A parse failure is reported as a cancellation of this request rather than through
            // gusetloginFailure.
            @Override
            public void onParseXmlError() {
                callback.onCanceled(requestTag);
            }
            
            {
                // The instance initializer runs when the anonymous object is constructed, before
                // parseRespXml receives it, so result is never null inside the callbacks.
                result = new GuestLoginResultModel();
            }
        });
    }
    
    /**
     * Builds a CheckVersionResultModel holding operDesc, the result code and a list of AppFile
     * entries. The caller is told newVersion when that list is non-empty and noNewVersion
     * otherwise.
     */
    private void handleCheckVersionResponse(final Object requestTag, Map param, byte[] xmlBytes,
            final CheckVersionCallback listener) {
        parseRespXml(requestTag, xmlBytes, new IParseRespXmlCallBack() {
            
            final CheckVersionCallback callback = listener;
            
            CheckVersionResultModel result;
            // Holds the AppFile being filled; each appFile start tag replaces it with a fresh
            // object.
            AppFile currentFile;
            {
                result = new CheckVersionResultModel();
            }
            
            @Override
            public void onStartTag(KXmlParser xmlParser, String name) throws XmlPullParserException, IOException {
                // This is a separate if rather than part of the else-if chain, so operDesc is
                // checked independently of the appFile field tags below.
                if ("operDesc".equals(xmlParser.getName())) {
                    result.operDesc = xmlParser.nextText();
                }
                // Fields land on whichever AppFile the most recent appFile tag created, so those
                // field tags rely on an appFile tag having come first.
                if ("appFile".equals(xmlParser.getName())){
                    currentFile = new AppFile();
                }else if ("versionCode".equals(xmlParser.getName())){
                    currentFile.versionCode = xmlParser.nextText();
                }else if ("versionDesc".equals(xmlParser.getName())){
                    currentFile.versionDesc = xmlParser.nextText();
                }else if ("osVersion".equals(xmlParser.getName())){
                    currentFile.osVersion = xmlParser.nextText();
                }else if ("size".equals(xmlParser.getName())){
                    currentFile.size = xmlParser.nextText();
                }else if ("developer".equals(xmlParser.getName())){
                    currentFile.developer = xmlParser.nextText();
                }else if ("mandatoryUpdate".equals(xmlParser.getName())){
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        currentFile.mandatoryUpdate = Integer.parseInt(temp);
                    }
                }else if ("updateTime".equals(xmlParser.getName())){
                    currentFile.updateTime = xmlParser.nextText();
                }else if ("appID".equals(xmlParser.getName())){
                    currentFile.appID = xmlParser.nextText();
                }else if ("packageName".equals(xmlParser.getName())){
                    currentFile.packageName = xmlParser.nextText();
                }else if ("patchURL".equals(xmlParser.getName())){
                    currentFile.patchURL = xmlParser.nextText();
                }else if ("hash".equals(xmlParser.getName())){
                    currentFile.hash = xmlParser.nextText();
                }else if ("url".equals(xmlParser.getName())){
                    // An entry is appended to result.appFile only when its url tag is read. For
                    // example, two appFile elements that each contain a url give two entries,
                    // while an appFile without a url is never added.
                    currentFile.url = xmlParser.nextText();
                    result.appFile.addElement(currentFile);
                }
            }
            
            @Override
            public void onGetResultCode(int operResultCode) {
                result.operResultCode = operResultCode;
            }
            
            @Override
            public void onEndTag(KXmlParser xmlParser, String name) {
                
            }
            
            // An empty appFile list means success with nothing to install, so noNewVersion is
            // called instead of newVersion.
            @Override
            public void onInterfaceSuccess(Object requestTag) {
                if (result.appFile.size() != 0) {
                    Logger.d(TAG, "onInterfaceSuccess newVersion");
                    callback.newVersion(result);
                } else {
                    Logger.d(TAG, "onInterfaceSuccess noNewVersion");
                    callback.noNewVersion();
                }
            }
            
            // If the code stored by onGetResultCode is 7002, the error is reported as
            // noNewVersion; any other code goes to checkVersionFailure with the errorCode passed
            // in.
            @Override
            public void onInterfaceError(Object requestTag, KXmlParser xmlParser, int errorCode, String msg) {
                if (result.operResultCode == 7002){
                    Logger.d(TAG, "onInterfaceSuccess noNewVersion");
                    callback.noNewVersion();
                }else{
                    callback.checkVersionFailure(errorCode);
                }
            }
            
            @Override
            public boolean onCommonInterfaceError(Object requestTag, int errorCode, String msg) {
                callback.checkVersionFailure(errorCode);
                return true;
            }
            
            @Override
            public void onParseXmlError() {
                callback.onCanceled(requestTag);
            }
        });
    }

    /**
     * Fills an AutoLoginResultModel with token, expires, account, loginType and extToken and
     * reports it to the AutoLoginCallback.
     */
    private void handleAutoLoginResponse(Object requestTag, Map param, byte[] xmlBytes,
            final AutoLoginCallback listener) {
        parseRespXml(requestTag, xmlBytes, new IParseRespXmlCallBack() {

            final AutoLoginCallback callback = listener;
            
            // Created in the instance initializer, so it exists before any callback can run.
            AutoLoginResultModel result;
            {
                result = new AutoLoginResultModel();
            }
            
            @Override
            public void onStartTag(KXmlParser xmlParser, String name) throws XmlPullParserException, IOException {
                if ("token".equals(xmlParser.getName())) {
                    result.token = xmlParser.nextText();
                } else if ("expires".equals(xmlParser.getName())) {
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        result.expires = Integer.parseInt(temp);
                    }
                } else if ("account".equals(xmlParser.getName())) {
                    result.account = xmlParser.nextText();
                } else if ("loginType".equals(xmlParser.getName())) {
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        result.loginType = Integer.parseInt(temp);
                    }
                } else if ("extToken".equals(xmlParser.getName())) {
                    result.extToken = xmlParser.nextText();
                }
            }

            // The operation result code is not stored, so AutoLoginResultModel carries only the
            // fields parsed from tags.
            @Override
            public void onGetResultCode(int operResultCode) {

            }

            @Override
            public void onParseXmlError() {
                callback.autoLoginFail(RESULTCODE_PARSE_RESP_XML_ERROR);
            }

            @Override
            public boolean onCommonInterfaceError(Object requestTag, int errorCode, String msg) {
                callback.autoLoginFail(errorCode);
                return true;
            }


            @Override
            public void onEndTag(KXmlParser xmlParser, String name) {

            }

            @Override
            public void onInterfaceSuccess(Object requestTag) {
                callback.autoLoginSuccess(result);
            }

            @Override
            public void onInterfaceError(Object requestTag, KXmlParser xmlParser, int errorCode,
                    String msg) {
                callback.autoLoginFail(errorCode);
            }
        });
    }
    
    /**
     * Keeps token and expires in plain fields and passes them to sessionRefreshSuccess instead of
     * building a model.
     */
    private void handleSessionRefreshResponse(final Object requestTag, Map param, byte[] xmlBytes,
            final SessionRefreshCallback listener) {
        parseRespXml(requestTag, xmlBytes, new IParseRespXmlCallBack() {
            final SessionRefreshCallback callback = listener;

            // If the response has no token or expires tag, these keep their Java defaults, null
            // and 0, when the success callback runs.
            String token;
            int expires;
            
            @Override
            public void onGetResultCode(int operResultCode) {

            }

            @Override
            public void onEndTag(KXmlParser xmlParser, String name) {

            }

            @Override
            public void onInterfaceSuccess(Object requestTag) {
                callback.sessionRefreshSuccess(token, expires);
            }

            @Override
            public void onInterfaceError(Object requestTag, KXmlParser xmlParser, int errorCode,
                    String msg) {
                callback.sessionRefreshFailure(errorCode);
            }

            @Override
            public boolean onCommonInterfaceError(Object requestTag, int errorCode, String msg) {
                callback.sessionRefreshFailure(errorCode);
                return true;
            }

            @Override
            public void onStartTag(KXmlParser xmlParser, String name) throws XmlPullParserException, IOException {
                // Only token and expires are read; other tags are skipped. An empty expires text
                // keeps the previous value.
                if ("token".equals(xmlParser.getName())) {
                    token = xmlParser.nextText();
                } else if ("expires".equals(xmlParser.getName())) {
                    String temp = xmlParser.nextText();
                    if (!TextUtils.isEmpty(temp)) {
                        expires = Integer.parseInt(temp);
                    }
                }
            }

            // As in the guest and check-version handlers, a parse failure cancels the request
            // instead of reporting sessionRefreshFailure.
            @Override
            public void onParseXmlError() {
                callback.onCanceled(requestTag);
            }
        });
    }
}
