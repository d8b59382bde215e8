/*
 * SKU price result. total and skuDetailList are filled from separate elements, so the list size
 * need not equal total.
 */
package com.sdk.commplatform.dynamic.java.http.pay.data;

import com.sdk.commplatform.entry.SkuDetail;

import java.util.ArrayList;
import java.util.List;

/** SKU price reply. */
public class SkuDetailResultModel {
    public int total;
    public List<SkuDetail> skuDetailList = new ArrayList<SkuDetail>();
}
