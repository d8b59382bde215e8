/*
 * Requests bundle lists and the player's gift list from three portal actions, each sent as a query
 * string through send. newHandler picks a reply parser by action. The two bundle actions share
 * BundleListParser, which chooses between MyBundleList and BundleList by the callback's type, and
 * the gift action uses MyGiftListParser. Each parser creates its item in onStartTag, adds it in
 * onEndTag and reports through the callback, so the callback passed to a request must match its
 * action.
 */
package com.sdk.commplatform.dynamic.java.http.pkg;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.PortalHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetMyGiftCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgListCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.GiftInfo;
import com.sdk.commplatform.entry.MyBundleList;
import com.sdk.commplatform.entry.MyGiftList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/** Bundle (package) lists and the player's gift list. */
public class PkgHttpAdapter extends PortalHttpAdapter {
    private static final String TAG = "PkgHttpAdapter";

    public static final String QUERY_BUNDLE_ACTION = "/tpf/i/queryBundle.action";
    public static final String GET_SUB_BUNDLE_ACTION = "/tpf/i/getSubBundle.action";
    public static final String GET_MY_GIFT_ACTION = "/tpf/i/getSubGiftList.action";

    /** The bundles on offer for appID; callback must be a GetPkgInfoCallback. */
    public void queryBundle(String token, String appID, IRequestCallBack callback) {
        StringBuffer param = new StringBuffer();
        // token and appID are appended as given, with no URL-encoding.
        param.append("token=").append(token);
        param.append("&appID=").append(appID);
        Logger.d(TAG, "queryBundle appID = " + appID);
        send(QUERY_BUNDLE_ACTION, param.toString(), null, callback);
    }

    /** The bundles the player subscribed (first 100); callback must be a GetPkgListCallback. */
    public void getSubBundle(String token, IRequestCallBack callback) {
        send(GET_SUB_BUNDLE_ACTION, firstPage(token), null, callback);
    }

    /** The gifts the player took (first 100); callback must be a GetMyGiftCallback. */
    public void getMyGift(String token, IRequestCallBack callback) {
        send(GET_MY_GIFT_ACTION, firstPage(token), null, callback);
    }

    /**
     * Always asks for page 1 of size 100, so a player with 130 gifts gets only the first 100 in
     * the list, while count carries whatever total the reply states.
     */
    private static String firstPage(String token) {
        StringBuffer param = new StringBuffer();
        param.append("token=").append(token);
        param.append("&pageNo=").append(1);
        param.append("&pageSize=").append(100);
        return param.toString();
    }

    @Override
    protected IParseRespXmlCallBack newHandler(String action, IRequestCallBack callback) {
        // Both bundle actions share one parser, which later tells them apart by the callback's
        // type, not by the action.
        if (QUERY_BUNDLE_ACTION.equals(action) || GET_SUB_BUNDLE_ACTION.equals(action)) {
            return new BundleListParser(this, callback);
        } else if (GET_MY_GIFT_ACTION.equals(action)) {
            // If a getMyGift caller passes another callback type, this cast throws
            // ClassCastException.
            return new MyGiftListParser(this, (GetMyGiftCallback) callback);
        }
        // Null for any other action.
        return null;
    }

    /**
     * Reads a bundle list reply (count, then bundleInfo elements) and hands it to a GetPkgListCallback
     * as MyBundleList or to a GetPkgInfoCallback as BundleList.
     */
    static class BundleListParser extends ReplyHandler<IRequestCallBack> {
        /**
         * The total as the reply states it; it stays 0 when count is missing or empty and is not
         * checked against bundles.size().
         */
        int count;
        List<BundleInfo> bundles = new ArrayList<BundleInfo>();
        /**
         * The bundle being filled; it is null outside bundleInfo, so stray child tags are skipped.
         */
        BundleInfo bundle;

        BundleListParser(PkgHttpAdapter adapter, IRequestCallBack callback) {
            super(callback, false);
        }

        public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
            if ("count".equals(name)) {
                String text = parser.nextText();
                if (!TextUtils.isEmpty(text)) {
                    // Non-numeric text throws NumberFormatException out of onStartTag.
                    count = Integer.parseInt(text.trim());
                }
            } else if ("bundleInfo".equals(name)) {
                bundle = new BundleInfo();
            } else if (bundle == null) {
                // Tags outside a bundleInfo element are skipped, so fields never land on a null
                // bundle.
                return;
            } else if ("bundleID".equals(name)) {
                bundle.bundleID = parser.nextText();
            } else if ("bundleName".equals(name)) {
                bundle.bundleName = parser.nextText();
            } else if ("description".equals(name)) {
                bundle.description = parser.nextText();
            } else if ("price".equals(name)) {
                bundle.price = parser.nextText();
            }
        }

        public void onEndTag(KXmlParser parser, String name) {
            if ("bundleInfo".equals(name) && bundle != null) {
                bundles.add(bundle);
                // Clearing bundle stops later tags from changing a bundle already in the list.
                bundle = null;
            }
        }

        public void onInterfaceSuccess(Object target) {
            // Any callback that is not a GetPkgListCallback is cast to GetPkgInfoCallback, so a
            // callback of neither type throws here. Both branches hand over the same bundles list
            // object.
            if (callback instanceof GetPkgListCallback) {
                MyBundleList list = new MyBundleList();
                list.totalCount = count;
                list.bundleList = bundles;
                ((GetPkgListCallback) callback).getPkgListSuccess(list);
            } else {
                BundleList list = new BundleList();
                list.totalCount = count;
                list.bundleList = bundles;
                ((GetPkgInfoCallback) callback).getPkgInfoSuccess(list);
            }
        }

        protected void fail(int code) {
            // Failure takes the same branch by callback type as success, and the code is dropped.
            if (callback instanceof GetPkgListCallback) {
                ((GetPkgListCallback) callback).getPkgListFail();
            } else {
                ((GetPkgInfoCallback) callback).getPkgInfoFail();
            }
        }
    }

    /**
     * Reads the player's gift list in the subscribed-gift reply form (count, giftDetailInfo
     * elements); every listed gift is taken, so isUsed is 1.
     */
    static class MyGiftListParser extends ReplyHandler<GetMyGiftCallback> {
        /**
         * One list per parser, filled across the tag callbacks and handed out whole on success.
         */
        final MyGiftList list = new MyGiftList();
        GiftInfo gift;

        MyGiftListParser(PkgHttpAdapter adapter, GetMyGiftCallback callback) {
            super(callback, false);
            // giftList is set before parsing, so onEndTag always has a list to add to and a reply
            // with no gifts still gives back an empty list.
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
                // isUsed is set before any child tag, so it holds even for an element with no
                // other fields.
                gift.isUsed = 1;
            } else if (gift == null) {
                // Tags outside a giftDetailInfo element are skipped, so fields never land on a
                // null gift.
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
                // The reply's contentCode is stored as the gift's appID.
                gift.appID = parser.nextText();
            } else if ("giftCode".equals(name)) {
                gift.giftCode = parser.nextText();
            }
        }

        public void onEndTag(KXmlParser parser, String name) {
            if ("giftDetailInfo".equals(name) && gift != null) {
                list.giftList.add(gift);
                // Clearing gift stops later tags from changing a gift already in the list.
                gift = null;
            }
        }

        public void onInterfaceSuccess(Object target) {
            // The list goes out even when empty, with totalCount 0 if count was missing.
            callback.getMyGiftSuccess(list);
        }

        protected void fail(int code) {
            callback.getMyGiftFailure();
        }
    }
}
