/*
 * Sends user-account requests (query profile, update profile, change password) as form strings to
 * the HTTPS portal address. Replies come back through parseInterfaceRespXml, which picks a handler
 * by action name. QueryUserParser fills a UserProfile from the reply tags. ModifyUserReplyHandler
 * and SetPasswordReplyHandler only map the result to success or failure. Each handler casts the
 * callback to the type for its action, so the callback passed to a request method must match that
 * action.
 */
package com.sdk.commplatform.dynamic.java.http.usermanager;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;

import java.io.IOException;
import java.net.URLEncoder;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserManagerAdapter extends AbstractHttpAdapter implements IUserManagerAdapter {

    public static final String QUERY_USER_ACTION = "/tpf/i/queryUser.action";

    public static final String MODIFY_USER_ACTION = "/tpf/i/modifyUser.action";

    public static final String MODIFY_PASSWORD_ACTION = "/tpf/i/modifyPassword.action";

    public static final String SETPASSWORD_ACTION = "/tpf/i/setPwd.action";

    public static final String QUERY_CONSUMPTION_ACTION = "/tpf/i/queryConsumption.action";
    private static final String TAG = "UserManagerAdapter";


    /**
     * The request goes to SETPASSWORD_ACTION, so its response is parsed by the SetPasswordCallback
     * branch. The callback passed here must be a SetPasswordCallback. Both passwords are URL-encoded
     * (UTF-8).
     */
    public void modifyPassword(String token, String newPwd, String oldPwd, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        // The token is sent unencoded; only the two passwords are encoded.
        param.append("token=").append(token);
        param.append("&newPwd=").append(Uri.encode(newPwd));
        param.append("&oldPwd=").append(Uri.encode(oldPwd));
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), SETPASSWORD_ACTION, param.toString(), null, null, callback);
    }

    public void modifyUser(String msisdn, String token, UserProfile user, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("msisdn=").append(msisdn);
        param.append("&token=").append(token);
        // The one-argument URLEncoder.encode uses the platform default charset and turns spaces
        // into '+', so "Ann Lee" is sent as "Ann+Lee". The user and its nickName must be non-null.
        param.append("&nickName=").append(URLEncoder.encode(user.nickName));
        // These six fields are always sent with empty values.
        param.append("&userType=").append("");
        param.append("&email=").append("");
        param.append("&fullName=").append("");
        param.append("&birthday=").append("");
        param.append("&gender=").append("");
        param.append("&payWithPassword=").append("");
        // The portrait is appended unencoded; a null portrait is sent as "null".
        param.append("&portrait=").append(user.portrait);
        Logger.d(TAG, "modifyUser msisdn = " + msisdn);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), MODIFY_USER_ACTION, param.toString(), null, null,
                callback);
    }

    @Override
    protected void parseInterfaceRespXml(Object entry, String actionName, Map map, byte[] xmlBytes,
            IRequestCallBack callback) {
        Logger.d(TAG, "parseInterfaceRespXml actionName = " + actionName);
        Logger.d(TAG, "parseInterfaceRespXml xmlBytes = " + new String(xmlBytes));
        // The call is made on actionName, so a null action name throws here.
        if (actionName.equals(QUERY_USER_ACTION)) {
            // Each branch casts to the callback type for its action. Other actions fall through
            // and no callback is called.
            parseQueryUser(entry, map, xmlBytes, (QueryUserCallback) callback);
        } else if (actionName.equals(MODIFY_USER_ACTION)) {
            parseModifyUser(entry, map, xmlBytes, (ModifyUserCallback) callback);
        } else if (actionName.equals(SETPASSWORD_ACTION)) {
            parseSetPassword(entry, map, xmlBytes, (SetPasswordCallback) callback);
        }

    }

    public void queryUser(String msisdn, String token, String userID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        // The msisdn, token and userID are all appended unencoded.
        param.append("msisdn=").append(msisdn);
        param.append("&token=").append(token);
        param.append("&userID=").append(userID);
        Logger.d(TAG, "queryUser msisdn = " + msisdn);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), QUERY_USER_ACTION, param.toString(), null, null, callback);

    }

    private void parseModifyUser(Object entry, Map map, byte[] xmlBytes, ModifyUserCallback callback) {
        parseRespXml(entry, xmlBytes, new ModifyUserReplyHandler(this, callback));
    }

    private void parseQueryUser(Object entry, Map map, byte[] xmlBytes, QueryUserCallback callback) {
        // This parser implements IParseRespXmlCallBack directly instead of extending ReplyHandler,
        // because it must collect profile fields.
        parseRespXml(entry, xmlBytes, new QueryUserParser(this, callback));
    }

    private void parseSetPassword(Object entry, Map map, byte[] xmlBytes, SetPasswordCallback callback) {
        parseRespXml(entry, xmlBytes, new SetPasswordReplyHandler(this, callback));
    }

    /**
     * Copies the userID, nickName, portrait and isVIP elements into a new UserProfile and hands it
     * over on success. Every error path reports queryUserFailed with a code.
     */
    static class QueryUserParser implements IParseRespXmlCallBack {

        final UserManagerAdapter adapter;
        final QueryUserCallback callback;
        /**
         * Created in the constructor, so any field missing from the reply keeps the UserProfile
         * default.
         */
        UserProfile userProfile;

        QueryUserParser(UserManagerAdapter adapter, QueryUserCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
            userProfile = new UserProfile();
        }

        public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
            // A common error is reported here with its own code, just like an interface error.
            callback.queryUserFailed(resultCode);
            return true;
        }

        public void onEndTag(KXmlParser parser, String name) {
        }

        public void onGetResultCode(int resultCode) {
        }

        public void onInterfaceError(Object entry, KXmlParser parser, int resultCode, String description) {
            callback.queryUserFailed(resultCode);
        }

        public void onInterfaceSuccess(Object entry) {
            callback.queryUserSuccess(userProfile);
        }

        public void onParseXmlError() {
            callback.queryUserFailed(RESULTCODE_PARSE_RESP_XML_ERROR);
        }

        public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
            // Matches on parser.getName() rather than the name argument. Each match consumes the
            // element text and returns.
            if ("userID".equals(parser.getName())) {
                userProfile.uid = parser.nextText();
                return;
            }
            if ("nickName".equals(parser.getName())) {
                userProfile.nickName = parser.nextText();
                return;
            }
            if ("portrait".equals(parser.getName())) {
                userProfile.portrait = parser.nextText();
                return;
            }
            if ("isVIP".equals(parser.getName())) {
                String text = parser.nextText();
                // "1" gives isVIP 1. Empty text leaves the default. Non-numeric text makes
                // parseInt throw NumberFormatException out of onStartTag.
                if (!TextUtils.isEmpty(text)) {
                    userProfile.isVIP = Integer.parseInt(text);
                    return;
                }
            }
        }
    }

    /** Maps the profile update reply: success, or modifyUserFailed with the code (-1 for an unreadable reply). */
    static class ModifyUserReplyHandler extends ReplyHandler<ModifyUserCallback> {

        ModifyUserReplyHandler(UserManagerAdapter adapter, ModifyUserCallback callback) {
            super(callback, true);
        }

        public void onInterfaceSuccess(Object target) {
            callback.modifyUserSuccess();
        }

        protected void fail(int code) {
            callback.modifyUserFailed(code);
        }
    }

    /** Maps the password change reply: success, or setPasswordFailed on every error. */
    static class SetPasswordReplyHandler extends ReplyHandler<SetPasswordCallback> {

        SetPasswordReplyHandler(UserManagerAdapter adapter, SetPasswordCallback callback) {
            super(callback, true);
        }

        public void onInterfaceSuccess(Object target) {
            callback.setPasswordSuccess();
        }

        protected void fail(int code) {
            // The result code is dropped; the callback learns only that the change failed.
            callback.setPasswordFailed();
        }
    }
}
