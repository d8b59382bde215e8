package com.sdk.commplatform.dynamic.java.http.gift;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftInfo;
import com.sdk.commplatform.entry.GiftList;

import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser callback for the subscribed-gift reply. It has the same shape as the getGiftList one but
 * reads giftSubscriptionList, giftDetailInfo, giftInnerID, giftDesc and icon.
 */
class GiftHttpAdapter$3 implements IParseRespXmlCallBack {
    GiftList giftList;
    GiftInfo giftInfo;
    final GiftHttpAdapter adapter;
    final GetSubGiftListCallback giftListCallback;
    
    GiftHttpAdapter$3(GiftHttpAdapter adapter, GetSubGiftListCallback giftListCallback) {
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
        } else if ("giftSubscriptionList".equals(parser.getName()))
            giftList.giftList = new ArrayList();
        else if ("giftDetailInfo".equals(parser.getName()))
            giftInfo = new GiftInfo();
        else if ("giftInnerID".equals(parser.getName()))
            giftInfo.giftId = parser.nextText();
        else if ("giftName".equals(parser.getName()))
            giftInfo.giftName = parser.nextText();
        else if ("giftBriefDesc".equals(parser.getName()))
            giftInfo.briefDesc = parser.nextText();
        else if ("giftDesc".equals(parser.getName()))
            giftInfo.detailDesc = parser.nextText();
        else if ("expireTime".equals(parser.getName()))
            giftInfo.expireTime = parser.nextText();
        else if ("icon".equals(parser.getName()))
            giftInfo.iconURL = parser.nextText();
        else if ("contentCode".equals(parser.getName()))
            giftInfo.appID = parser.nextText();
        else if ("giftCode".equals(parser.getName()))
            giftInfo.giftCode = parser.nextText();
    }

    public void onEndTag(KXmlParser parser, String tagName) {
        // No isUsed tag is read from this reply, so each entry is set to isUsed = 1 as it is
        // added. Entries that close before giftSubscriptionList opens are dropped.
        if ("giftDetailInfo".equals(parser.getName()) && giftList.giftList != null) {
            giftInfo.isUsed = 1;
            giftList.giftList.add(giftInfo);
        }
    }

    /**
     * Every error path reports getSubGiftListFailed; only onInterfaceSuccess hands over the list.
     */
    public boolean onCommonInterfaceError(Object notifyObj, int reason, String reasonDesc) {
        Logger.e("GiftHttpAdapter", "parserGetSubGiftListResult | onCommonInterfaceError");
        giftListCallback.getSubGiftListFailed();
        return true;
    }

    public void onInterfaceError(Object notifyObj, KXmlParser parser, int reason, String reasonDesc) {
        Logger.e("GiftHttpAdapter", "parserGetSubGiftListResult | onInterfaceError");
        giftListCallback.getSubGiftListFailed();
    }

    public void onInterfaceSuccess(Object notifyObj) {
        Logger.d("GiftHttpAdapter", "parserGetSubGiftListResult | onInterfaceSuccess");
        giftListCallback.getSubGiftListSuccess(giftList);
    }

    public void onParseXmlError() {
        Logger.d("GiftHttpAdapter", "parserGetSubGiftListResult | onParseXmlError");
        giftListCallback.getSubGiftListFailed();
    }
}
