package com.sdk.commplatform.dynamic.java.http.gift;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftInfo;
import com.sdk.commplatform.entry.GiftList;

import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser callback for the getGiftList reply. It collects giftInfo elements into one GiftList and
 * reports it to GetGiftListCallback. A new instance per reply keeps giftList and giftInfo from
 * carrying over between replies.
 */
class GiftHttpAdapter$1 implements IParseRespXmlCallBack {
    GiftList giftList;
    GiftInfo giftInfo;
    final GiftHttpAdapter adapter;
    final GetGiftListCallback giftListCallback;
    
    /**
     * Starts with an empty GiftList whose inner list is not yet created, and with no current
     * entry.
     */
    GiftHttpAdapter$1(GiftHttpAdapter adapter, GetGiftListCallback giftListCallback) {
        this.adapter = adapter;
        this.giftListCallback = giftListCallback;
        giftList = new GiftList();
        giftInfo = null;
    }

    public void onGetResultCode(int resultCode) {
    }

    public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
        if ("count".equals(parser.getName())) {
            String count = parser.nextText();
            // Empty count text keeps the default totalCount.
            if (!TextUtils.isEmpty(count))
                giftList.totalCount = Integer.parseInt(count);
        } else if ("giftList".equals(parser.getName()))
            giftList.giftList = new ArrayList();
        else if ("giftInfo".equals(parser.getName()))
            giftInfo = new GiftInfo();
        else if ("giftID".equals(parser.getName()))
            giftInfo.giftId = parser.nextText();
        else if ("giftName".equals(parser.getName()))
            giftInfo.giftName = parser.nextText();
        else if ("giftBriefDesc".equals(parser.getName()))
            giftInfo.briefDesc = parser.nextText();
        else if ("detailDesc".equals(parser.getName()))
            giftInfo.detailDesc = parser.nextText();
        else if ("expireTime".equals(parser.getName()))
            giftInfo.expireTime = parser.nextText();
        else if ("iconUrl".equals(parser.getName()))
            giftInfo.iconURL = parser.nextText();
        else if ("contentCode".equals(parser.getName()))
            giftInfo.appID = parser.nextText();
        else if ("isUsed".equals(parser.getName())) {
            String isUsed = parser.nextText();
            // Empty isUsed text keeps the default value.
            if (!TextUtils.isEmpty(isUsed))
                giftInfo.isUsed = Integer.parseInt(isUsed);
        } else if ("giftCode".equals(parser.getName()))
            giftInfo.giftCode = parser.nextText();
    }

    /**
     * Entries that close before a giftList element opens are dropped, because the list does not
     * exist yet.
     */
    public void onEndTag(KXmlParser parser, String tagName) {
        if ("giftInfo".equals(parser.getName()) && giftList.giftList != null)
            giftList.giftList.add(giftInfo);
    }

    /**
     * Every error path reports getGiftListFailed; only onInterfaceSuccess hands over the list.
     */
    public boolean onCommonInterfaceError(Object notifyObj, int reason, String reasonDesc) {
        Logger.e("GiftHttpAdapter", "parserGetGiftListResult | onCommonInterfaceError");
        giftListCallback.getGiftListFailed();
        return true;
    }

    public void onInterfaceError(Object notifyObj, KXmlParser parser, int reason, String reasonDesc) {
        Logger.e("GiftHttpAdapter", "parserGetGiftListResult | onInterfaceError");
        giftListCallback.getGiftListFailed();
    }

    public void onInterfaceSuccess(Object notifyObj) {
        Logger.d("GiftHttpAdapter", "parserGetGiftListResult | onInterfaceSuccess");
        giftListCallback.getGiftListSuccess(giftList);
    }

    public void onParseXmlError() {
        Logger.e("GiftHttpAdapter", "parserGetGiftListResult | onParseXmlError");
        giftListCallback.getGiftListFailed();
    }
}
