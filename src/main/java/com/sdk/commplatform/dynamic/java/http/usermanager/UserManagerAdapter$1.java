package com.sdk.commplatform.dynamic.java.http.usermanager;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.usermanager.callback.QueryUserCallback;
import com.sdk.commplatform.entry.UserProfile;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Fills one UserProfile from the response tags and hands it to queryUserSuccess. A tag missing
 * from the response leaves that field at its UserProfile default.
 */
class UserManagerAdapter$1 implements IParseRespXmlCallBack {

    final UserManagerAdapter adapter;
    final QueryUserCallback callback;
    UserProfile userProfile;

    UserManagerAdapter$1(UserManagerAdapter userManagerAdapter, QueryUserCallback callback1) {
        adapter = userManagerAdapter;
        callback = callback1;
        userProfile = new UserProfile();
    }

    public boolean onCommonInterfaceError(Object entry, int resultCode, String description) {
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
        // A parse failure is reported with -1, which is not a server result code.
        callback.queryUserFailed(-1);
    }

    /**
     * Tags are matched by parser.getName(), not the name argument. nextText consumes the element
     * text and moves the parser to its end tag.
     */
    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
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
            // Empty isVIP text leaves isVIP unchanged. Non-numeric text makes Integer.parseInt
            // throw NumberFormatException.
            if (!TextUtils.isEmpty(text)) {
                userProfile.isVIP = Integer.parseInt(text);
                return;
            }
        }
    }
}
