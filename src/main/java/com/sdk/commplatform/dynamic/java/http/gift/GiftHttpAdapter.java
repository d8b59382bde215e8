/*
 * Sends three gift requests (the paged gift list, subGift, and the list of gifts already taken) to
 * the portal HTTPS address as query-style parameter strings. When a response comes back,
 * parseInterfaceRespXml picks a parse routine by the action path. Each parse routine hands
 * parseRespXml a handler whose start and end tag callbacks build a GiftList or pick up an id. The
 * handler's outcome callbacks then report success or failure to the typed callback, which is cast
 * from the generic IRequestCallBack. The two nested static parser classes hold the same
 * per-response state and tag logic as the two list handlers, as named classes.
 */
package com.sdk.commplatform.dynamic.java.http.gift;

import android.text.TextUtils;

import com.huawei.ability.utils.Map;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.IRequestCallBack;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetGiftListCallback;
import com.sdk.commplatform.dynamic.java.http.gift.callback.GetSubGiftListCallback;
import com.sdk.commplatform.dynamic.java.http.gift.callback.SubGiftCallback;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.GiftInfo;
import com.sdk.commplatform.entry.GiftList;

import java.io.IOException;
import java.util.ArrayList;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class GiftHttpAdapter extends AbstractHttpAdapter implements IGiftHttpAdapter {
	private static final String TAG = "GiftHttpAdapter";
	/**
	 * Each path is both the request path given to sendRequest and the key parseInterfaceRespXml
	 * compares against, so renaming one changes both the URL and the dispatch.
	 */
	public static final String GET_GIFT_LIST_ACTION = "/tpf/i/getGiftList.action";
	public static final String SUB_GIFT_ACTION = "/tpf/i/subGift.action";
	public static final String GET_SUB_GIFT_LIST_ACTION = "/tpf/i/getSubGiftList.action";
	
	/**
	 * Routes by exact string equality on actionName. An action matching none of the three
	 * constants gets no parsing and no callback. cb must be the callback type that matches the
	 * action, or the cast throws ClassCastException before any parsing starts.
	 */
	@Override
	protected void parseInterfaceRespXml(Object notifyObj, String actionName, Map params, byte responseData[], IRequestCallBack cb) {
		Logger.d(TAG, "parseInterfaceRespXml actionName = " + actionName);
		// Decodes the bytes with the platform default charset for logging only; parsing works on
		// the original byte array.
		Logger.d(TAG, "parseInterfaceRespXml xmlBytes = " + new String(responseData));
		
		if (actionName.equals(GET_GIFT_LIST_ACTION)) {
			parseGiftListResp(notifyObj, params, responseData, (GetGiftListCallback) cb);
		} else if (actionName.equals(SUB_GIFT_ACTION)) {
			parseSubGiftResp(notifyObj, params, responseData, (SubGiftCallback) cb);
		} else if (actionName.equals(GET_SUB_GIFT_LIST_ACTION)) {
			parseSubGiftListResp(notifyObj, params, responseData, (GetSubGiftListCallback) cb);
		}
	}

	@Override
	public void getGiftList(String token, int pageNo, int pageSize, int queryType, String appID, IRequestCallBack callback) {
		// /tpf/i/getGiftList.action: token=string&pageNo=int&pageSize=int&queryType=int&appID=string
		StringBuffer temp = new StringBuffer();
		// Parameters are appended in a fixed order with no separator before the first. For
		// example, token "t", pageNo 2, pageSize 10, queryType 0 and appID "a" give
		// "token=t&pageNo=2&pageSize=10&queryType=0&appID=a".
		temp.append("token=").append(token);
		temp.append("&pageNo=").append(pageNo);
		temp.append("&pageSize=").append(pageSize);
		temp.append("&queryType=").append(queryType);
		temp.append("&appID=").append(appID);
		// GET_GIFT_LIST_ACTION is the constant parseInterfaceRespXml later matches to choose
		// parseGiftListResp for this reply.
		sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), GET_GIFT_LIST_ACTION, temp.toString(), null, null, callback);
	 }

	@Override
	public void getSubGiftList(String token, IRequestCallBack callback) {
		// /tpf/i/getSubGiftList.action: token=string&pageNo=int&pageSize=int
		StringBuffer temp = new StringBuffer();
		temp.append("token=").append(token);
		// Paging is fixed rather than taken from the caller: every call asks for page 1 with a
		// page size of 100.
		temp.append("&pageNo=").append(1);
		temp.append("&pageSize=").append(100);
		sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), GET_SUB_GIFT_LIST_ACTION, temp.toString(), null, null, callback);
	}
	
	@Override
	public void subGift(String token, String giftID, IRequestCallBack callback) {
		// /tpf/i/subGift.action: token=string&giftID=string
		StringBuffer temp = new StringBuffer();
		temp.append("token=").append(token);
		temp.append("&giftID=").append(giftID);
		// The reply to this request is read by parseSubGiftResp, which reports only success with a
		// subGiftId, or failure.
		sendRequest(this, ServerUrl.getPortalONEHttpsAddr(), SUB_GIFT_ACTION, temp.toString(), null, null, callback);
	}

	/**
	 * The handler's fields live for one response: giftList gathers the result and giftInfo is the
	 * entry currently being filled between its start and end tags.
	 */
	private void parseGiftListResp(Object notifyObj, Map params, byte[] responseData, final GetGiftListCallback giftListCallback) {
		parseRespXml(notifyObj, responseData, new IParseRespXmlCallBack() {
			GiftList giftList = new GiftList();
			GiftInfo giftInfo = null;
			
			@Override
            public void onGetResultCode(int resultCode) {
            }
			
			@Override
			public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
				// Matches on parser.getName() rather than the tagName argument. nextText reads the
				// element's text and leaves the parser on that element's end tag.
				if ("count".equals(parser.getName())) {
					String count = parser.nextText();
					if (!TextUtils.isEmpty(count)) {
						// An empty count leaves totalCount at its GiftList default. Non-numeric
						// text makes Integer.parseInt throw NumberFormatException out of
						// onStartTag.
						giftList.totalCount = Integer.parseInt(count);
					}
				} else if ("giftList".equals(parser.getName())) {
					// Entries are collected only after this tag has created the list. A second
					// giftList element would replace it with a fresh empty list.
					giftList.giftList = new ArrayList<GiftInfo>();
				} else if ("giftInfo".equals(parser.getName())) {
					// Every giftInfo start tag begins a new current entry. The field tags below
					// write into it, so they are expected to appear inside a giftInfo element.
					giftInfo = new GiftInfo();
				} else if ("giftID".equals(parser.getName())) {
					giftInfo.giftId = parser.nextText();
				} else if ("giftName".equals(parser.getName())) {
					giftInfo.giftName = parser.nextText();
				} else if ("giftBriefDesc".equals(parser.getName())) {
					giftInfo.briefDesc = parser.nextText();
				} else if ("detailDesc".equals(parser.getName())) {
					giftInfo.detailDesc = parser.nextText();
				} else if ("expireTime".equals(parser.getName())) {
					giftInfo.expireTime = parser.nextText();
				} else if ("iconUrl".equals(parser.getName())) {
					giftInfo.iconURL = parser.nextText();
				} else if ("contentCode".equals(parser.getName())) {
					// The server's contentCode value is stored in the entry's appID field.
					giftInfo.appID = parser.nextText();
				} else if ("isUsed".equals(parser.getName())) {
					String isUsed = parser.nextText();
					if (!TextUtils.isEmpty(isUsed)) {
						giftInfo.isUsed = Integer.parseInt(isUsed);
					}
				} else if ("giftCode".equals(parser.getName())) {					
					giftInfo.giftCode = parser.nextText();
				}
			} 
			
			@Override
			public void onEndTag(KXmlParser parser, String tagName) {
			    // Entries are appended at their end tag, and only when a giftList element has
			    // already created the list; otherwise the finished entry is dropped.
			    if ("giftInfo".equals(parser.getName())) { 
			    	if (giftList.giftList != null) {
			    		giftList.giftList.add(giftInfo);
			    	}
			    }
			}

			// Reports failure to the caller's callback and returns true to parseRespXml.
			@Override
			public boolean onCommonInterfaceError(Object notifyObj, int reason, String reasonDesc) {
				Logger.e(TAG, "parserGetGiftListResult | onCommonInterfaceError");
				giftListCallback.getGiftListFailed();
				return true;
			}

			@Override
			public void onInterfaceError(Object notifyObj, KXmlParser parser, int reason, String reasonDesc) {
				Logger.e(TAG, "parserGetGiftListResult | onInterfaceError");
				giftListCallback.getGiftListFailed();
			}

			@Override
			public void onInterfaceSuccess(Object notifyObj) {
				// Hands over the GiftList built by the tag callbacks during this parse.
				Logger.d(TAG, "parserGetGiftListResult | onInterfaceSuccess");
				giftListCallback.getGiftListSuccess(giftList);
			}

			@Override
            public void onParseXmlError() {
				Logger.e(TAG, "parserGetGiftListResult | onParseXmlError");
				giftListCallback.getGiftListFailed();
            }			
		});
	}
	
	/**
	 * For subGift only the outcome and the subGiftId element (the taken gift, handed to
	 * subGiftSuccess) matter.
	 */
	private void parseSubGiftResp(Object notifyObj, Map params, byte[] responseData, final SubGiftCallback subGiftCallback) {
		// subGiftId stays null when the reply has no subGiftId element, and in that case
		// subGiftSuccess receives null.
		parseRespXml(notifyObj, responseData, new IParseRespXmlCallBack() {
			String subGiftId;

			@Override
            public void onGetResultCode(int resultCode) {
            }

			@Override
			public boolean onCommonInterfaceError(Object notifyObj, int reason, String reasonDesc) {
				Logger.e(TAG, "parserSubGiftResult | onCommonInterfaceError");
				subGiftCallback.subGiftFailed();
				return true;
			}

			@Override
			public void onInterfaceError(Object notifyObj, KXmlParser parser, int reason, String reasonDesc) {
				Logger.e(TAG, "parserSubGiftResult | onInterfaceError");
				subGiftCallback.subGiftFailed();
			}

			@Override
			public void onInterfaceSuccess(Object notifyObj) {
				Logger.d(TAG, "parserSubGiftResult | onInterfaceSuccess");
				subGiftCallback.subGiftSuccess(subGiftId);
			}

			@Override
            public void onParseXmlError() {
				Logger.e(TAG, "parserSubGiftResult | onParseXmlError");
				subGiftCallback.subGiftFailed();
            }

			@Override
            public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
				// Only this element is read; every other tag in the reply is ignored.
				if ("subGiftId".equals(parser.getName())) {
					subGiftId = parser.nextText();
				}
            }

			@Override
            public void onEndTag(KXmlParser parser, String tagName) {
            }			
		});
	}
	
	/**
	 * This has the same shape as parseGiftListResp but uses different element names:
	 * giftSubscriptionList for the container, giftDetailInfo for entries, and giftInnerID,
	 * giftDesc and icon for fields. There is no isUsed element.
	 */
	private void parseSubGiftListResp(Object notifyObj, Map params, byte[] responseData, final GetSubGiftListCallback giftListCallback) {
		parseRespXml(notifyObj, responseData, new IParseRespXmlCallBack() {
			GiftList giftList = new GiftList();
			GiftInfo giftInfo = null;
			
			@Override
            public void onGetResultCode(int resultCode) {
            }
			
			@Override
			public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
				if ("count".equals(parser.getName())) {
					String count = parser.nextText();
					if (!TextUtils.isEmpty(count)) {
						giftList.totalCount = Integer.parseInt(count);
					}
				} else if ("giftSubscriptionList".equals(parser.getName())) {
					giftList.giftList = new ArrayList<GiftInfo>();
				} else if ("giftDetailInfo".equals(parser.getName())) {
					giftInfo = new GiftInfo();
				} else if ("giftInnerID".equals(parser.getName())) {
					giftInfo.giftId = parser.nextText();
				} else if ("giftName".equals(parser.getName())) {
					giftInfo.giftName = parser.nextText();
				} else if ("giftBriefDesc".equals(parser.getName())) {
					giftInfo.briefDesc = parser.nextText();
				} else if ("giftDesc".equals(parser.getName())) {
					giftInfo.detailDesc = parser.nextText();
				} else if ("expireTime".equals(parser.getName())) {
					giftInfo.expireTime = parser.nextText();
				} else if ("icon".equals(parser.getName())) {
					giftInfo.iconURL = parser.nextText();
				} else if ("contentCode".equals(parser.getName())) {
					giftInfo.appID = parser.nextText();
				} else if ("giftCode".equals(parser.getName())) {					
					giftInfo.giftCode = parser.nextText();
				}
			} 
			
			@Override
			public void onEndTag(KXmlParser parser, String tagName) {
			    if ("giftDetailInfo".equals(parser.getName())) {
			    	if (giftList.giftList != null) {
			    		// Every entry collected from this list gets isUsed = 1, set as it is
			    		// added, since the reply itself carries no isUsed value.
			    		giftInfo.isUsed = 1;
			    		giftList.giftList.add(giftInfo);
			    	}
				}
			}			

			@Override
			public boolean onCommonInterfaceError(Object notifyObj, int reason, String reasonDesc) {
				Logger.e(TAG, "parserGetSubGiftListResult | onCommonInterfaceError");
				giftListCallback.getSubGiftListFailed();
				return true;
			}

			@Override
			public void onInterfaceError(Object notifyObj, KXmlParser parser, int reason, String reasonDesc) {
				Logger.e(TAG, "parserGetSubGiftListResult | onInterfaceError");
				giftListCallback.getSubGiftListFailed();
			}

			@Override
			public void onInterfaceSuccess(Object notifyObj) {
				Logger.d(TAG, "parserGetSubGiftListResult | onInterfaceSuccess");
				giftListCallback.getSubGiftListSuccess(giftList);
			}

			@Override
            public void onParseXmlError() {
				Logger.d(TAG, "parserGetSubGiftListResult | onParseXmlError");
				giftListCallback.getSubGiftListFailed();
            }			
		});
	}

	/**
	 * Repeats the tag and outcome logic of the parseGiftListResp handler as a named class. A new
	 * instance starts with an empty GiftList and no current entry, so one instance serves one
	 * response.
	 */
	static class GiftListParser implements IParseRespXmlCallBack {
		GiftList giftList;
		GiftInfo giftInfo;
		final GiftHttpAdapter adapter;
		final GetGiftListCallback giftListCallback;

		GiftListParser(GiftHttpAdapter adapter, GetGiftListCallback giftListCallback) {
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
				if (!TextUtils.isEmpty(isUsed))
					giftInfo.isUsed = Integer.parseInt(isUsed);
			} else if ("giftCode".equals(parser.getName()))
				giftInfo.giftCode = parser.nextText();
		}

		public void onEndTag(KXmlParser parser, String tagName) {
			// Both conditions must hold: an entry is added only when a giftList element has
			// created the list.
			if ("giftInfo".equals(parser.getName()) && giftList.giftList != null)
				giftList.giftList.add(giftInfo);
		}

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

	/**
	 * Repeats the parseSubGiftListResp handler as a named class, including the giftDetailInfo
	 * element names and the isUsed override.
	 */
	static class SubGiftListParser implements IParseRespXmlCallBack {
		GiftList giftList;
		GiftInfo giftInfo;
		final GiftHttpAdapter adapter;
		final GetSubGiftListCallback giftListCallback;

		SubGiftListParser(GiftHttpAdapter adapter, GetSubGiftListCallback giftListCallback) {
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
			if ("giftDetailInfo".equals(parser.getName()) && giftList.giftList != null) {
				// As in the anonymous handler, each collected entry is marked isUsed = 1 before it
				// is added.
				giftInfo.isUsed = 1;
				giftList.giftList.add(giftInfo);
			}
		}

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
}
