package com.sdk.commplatform.dynamic.java.http.pkg;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgInfoCallback;
import com.sdk.commplatform.dynamic.java.http.pkg.callback.GetPkgListCallback;
import com.sdk.commplatform.entry.BundleInfo;
import com.sdk.commplatform.entry.BundleList;
import com.sdk.commplatform.entry.MyBundleList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a bundle list reply (count, then bundleInfo elements) and hands it to a GetPkgListCallback
 * as MyBundleList or to a GetPkgInfoCallback as BundleList.
 */
class PkgHttpAdapter$1 extends ReplyHandler<IRequestCallBack> {
    int count;
    List<BundleInfo> bundles = new ArrayList<BundleInfo>();
    BundleInfo bundle;

    PkgHttpAdapter$1(PkgHttpAdapter adapter, IRequestCallBack callback) {
        super(callback, false);
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("count".equals(name)) {
            String text = parser.nextText();
            if (!TextUtils.isEmpty(text)) {
                count = Integer.parseInt(text.trim());
            }
        } else if ("bundleInfo".equals(name)) {
            bundle = new BundleInfo();
        } else if (bundle == null) {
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
            bundle = null;
        }
    }

    public void onInterfaceSuccess(Object target) {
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
        if (callback instanceof GetPkgListCallback) {
            ((GetPkgListCallback) callback).getPkgListFail();
        } else {
            ((GetPkgInfoCallback) callback).getPkgInfoFail();
        }
    }
}
