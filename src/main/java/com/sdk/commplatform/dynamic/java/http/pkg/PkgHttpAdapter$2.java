package com.sdk.commplatform.dynamic.java.http.pkg;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetMyGiftCallback;
import com.sdk.commplatform.entry.GiftInfo;
import com.sdk.commplatform.entry.MyGiftList;

import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the player's gift list in the subscribed-gift reply form (count, giftDetailInfo
 * elements); every listed gift is taken, so isUsed is 1.
 */
class PkgHttpAdapter$2 extends ReplyHandler<GetMyGiftCallback> {
    final MyGiftList list = new MyGiftList();
    GiftInfo gift;

    PkgHttpAdapter$2(PkgHttpAdapter adapter, GetMyGiftCallback callback) {
        super(callback, false);
        list.giftList = new ArrayList<GiftInfo>();
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("count".equals(name)) {
            String text = parser.nextText();
            if (!TextUtils.isEmpty(text)) {
                list.totalCount = Integer.parseInt(text.trim());
            }
        } else if ("giftDetailInfo".equals(name)) {
            gift = new GiftInfo();
            gift.isUsed = 1;
        } else if (gift == null) {
            return;
        } else if ("giftInnerID".equals(name)) {
            gift.giftId = parser.nextText();
        } else if ("giftName".equals(name)) {
            gift.giftName = parser.nextText();
        } else if ("giftBriefDesc".equals(name)) {
            gift.briefDesc = parser.nextText();
        } else if ("giftDesc".equals(name)) {
            gift.detailDesc = parser.nextText();
        } else if ("expireTime".equals(name)) {
            gift.expireTime = parser.nextText();
        } else if ("icon".equals(name)) {
            gift.iconURL = parser.nextText();
        } else if ("contentCode".equals(name)) {
            gift.appID = parser.nextText();
        } else if ("giftCode".equals(name)) {
            gift.giftCode = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
        if ("giftDetailInfo".equals(name) && gift != null) {
            list.giftList.add(gift);
            gift = null;
        }
    }

    public void onInterfaceSuccess(Object target) {
        callback.getMyGiftSuccess(list);
    }

    protected void fail(int code) {
        callback.getMyGiftFailure();
    }
}
