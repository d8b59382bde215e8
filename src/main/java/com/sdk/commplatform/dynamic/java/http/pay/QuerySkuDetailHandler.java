/*
 * Parses an SKU price reply pull-style: onStartTag fills a SkuDetailResultModel one field at a
 * time, and onEndTag moves each finished SkuDetail into its list. At the end, onInterfaceSuccess
 * or fail reports to the QuerySkuDetailCallback. The model and the current sku are shared between
 * the tag callbacks, so one handler serves only one reply.
 */
package com.sdk.commplatform.dynamic.java.http.pay;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.ReplyHandler;
import com.sdk.commplatform.dynamic.java.http.pay.callback.QuerySkuDetailCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.SkuDetailResultModel;
import com.sdk.commplatform.entry.SkuDetail;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the SKU price reply: total, then one sdkDetail element per SKU (productId, price,
 * priceAmount, priceCurrencyCode, title, description), the form of the bundled price list.
 */
class QuerySkuDetailHandler extends ReplyHandler<QuerySkuDetailCallback> {
    private final SkuDetailResultModel model = new SkuDetailResultModel();
    /**
     * The SKU being filled; it is null outside an sdkDetail element, so child tags seen then are
     * skipped.
     */
    private SkuDetail sku;

    QuerySkuDetailHandler(QuerySkuDetailCallback callback) {
        super(callback, false);
    }

    public void onStartTag(KXmlParser parser, String name) throws XmlPullParserException, IOException {
        if ("total".equals(name)) {
            String total = parser.nextText();
            if (!TextUtils.isEmpty(total)) {
                // Empty or missing text leaves total at 0, and non-numeric text throws
                // NumberFormatException out of onStartTag.
                model.total = Integer.parseInt(total.trim());
            }
        } else if ("sdkDetail".equals(name)) {
            sku = new SkuDetail();
        } else if (sku == null) {
            // This skips tags before the first sdkDetail or after one closes, so a stray productId
            // never touches a null sku.
            return;
        } else if ("productId".equals(name)) {
            sku.productId = parser.nextText();
        } else if ("price".equals(name)) {
            sku.price = parser.nextText();
        } else if ("priceAmount".equals(name)) {
            String amount = parser.nextText();
            if (!TextUtils.isEmpty(amount)) {
                // Trimming lets text such as " 6.00 " parse to 6.0; empty text leaves price_amount
                // at its default.
                sku.price_amount = Double.parseDouble(amount.trim());
            }
        } else if ("priceCurrencyCode".equals(name)) {
            sku.price_currency_code = parser.nextText();
        } else if ("title".equals(name)) {
            sku.title = parser.nextText();
        } else if ("description".equals(name)) {
            sku.description = parser.nextText();
        }
    }

    public void onEndTag(KXmlParser parser, String name) {
        if ("sdkDetail".equals(name) && sku != null) {
            model.skuDetailList.add(sku);
            // Clearing sku stops later child tags from overwriting an SKU already added to the
            // list.
            sku = null;
        }
    }

    public void onInterfaceSuccess(Object target) {
        // The model goes out even with no sdkDetail elements, as an empty list with total as read.
        callback.querySkuDetailSuccess(model);
    }

    protected void fail(int code) {
        callback.querySkuDetailFail();
    }
}
