package com.sdk.commplatform.dynamic.java.http.usermanager;

import android.net.Uri;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.ModifyUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.SetPasswordCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;

import java.net.URLEncoder;

/**
 * Adapter for user-account requests. Only query user, modify user and set password responses are
 * parsed. Other action names get no callback.
 */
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
        param.append("token=").append(token);
        param.append("&newPwd=").append(Uri.encode(newPwd));
        param.append("&oldPwd=").append(Uri.encode(oldPwd));
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), SETPASSWORD_ACTION, param.toString(), null, null, callback);
    }

    public void modifyUser(String msisdn, String token, UserProfile user, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("msisdn=").append(msisdn);
        param.append("&token=").append(token);
        // nickName is the only value passed through URLEncoder.encode, which uses the platform
        // default charset. The other values are appended as given.
        param.append("&nickName=").append(URLEncoder.encode(user.nickName));
        // These fields are always sent with empty values. Only nickName and portrait come from the
        // profile.
        param.append("&userType=").append("");
        param.append("&email=").append("");
        param.append("&fullName=").append("");
        param.append("&birthday=").append("");
        param.append("&gender=").append("");
        param.append("&payWithPassword=").append("");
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
        // A null actionName throws NullPointerException here.
        if (actionName.equals(QUERY_USER_ACTION)) {
            // Each cast must match the callback type the caller passed for that action, or it
            // throws ClassCastException.
            parseQueryUser(entry, map, xmlBytes, (QueryUserCallback) callback);
        } else if (actionName.equals(MODIFY_USER_ACTION)) {
            parseModifyUser(entry, map, xmlBytes, (ModifyUserCallback) callback);
        } else if (actionName.equals(SETPASSWORD_ACTION)) {
            parseSetPassword(entry, map, xmlBytes, (SetPasswordCallback) callback);
        }

    }

    public void queryUser(String msisdn, String token, String userID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        param.append("msisdn=").append(msisdn);
        param.append("&token=").append(token);
        param.append("&userID=").append(userID);
        Logger.d(TAG, "queryUser msisdn = " + msisdn);
        sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), QUERY_USER_ACTION, param.toString(), null, null, callback);

    }

    private void parseModifyUser(Object entry, Map map, byte[] xmlBytes, ModifyUserCallback callback) {
        parseRespXml(entry, xmlBytes, new UserManagerAdapter$2(this, callback));
    }

    /**
     * A new handler is made for each response because it holds its own UserProfile. Reusing one
     * would mix fields from different queries.
     */
    private void parseQueryUser(Object entry, Map map, byte[] xmlBytes, QueryUserCallback callback) {
        parseRespXml(entry, xmlBytes, new UserManagerAdapter$1(this, callback));
    }

    private void parseSetPassword(Object entry, Map map, byte[] xmlBytes, SetPasswordCallback callback) {
        parseRespXml(entry, xmlBytes, new UserManagerAdapter$3(this, callback));
    }
}
