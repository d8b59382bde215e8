/*
 * Turns the init response XML into an InitResultModel by running parseJniXml with a handler that
 * maps element names onto model fields. Single-valued fields are written as their tags arrive.
 * Repeated groups (SMS codes, ads, external SDK infos) start a new object on one tag, fill it from
 * later tags, and append it to a list on a closing or final tag. The lazily created singleton
 * returns the filled model after logging its parts. InitResultParser holds the same handler as a
 * named class that writes into a model supplied by the caller.
 */
package com.sdk.commplatform.dynamic.java.http.login;

import android.text.TextUtils;

import com.sdk.commplatform.dynamic.java.http.IParseJniXml;
import com.sdk.commplatform.dynamic.java.http.JniXmlAdapter;
import com.sdk.commplatform.dynamic.java.http.ads.data.AD;
import com.sdk.commplatform.dynamic.java.http.login.data.ExtSDKInfo;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.SmsCode;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class JniGetInitResultAdapter extends JniXmlAdapter {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static JniGetInitResultAdapter instance = null;
    private static final String TAG = "JniGetInitResultAdapter";

    /**
     * Being synchronized means concurrent first calls still create only one instance.
     */
    public static synchronized JniGetInitResultAdapter getInstance() {
        if (instance == null) {
            instance = new JniGetInitResultAdapter();
        }
        return instance;
    }

    public InitResultModel parseInitResult(Object notifyObj, byte[] responseData) {
    	// Must be final so the anonymous handler can write into it. The handler dereferences
    	// appFile, sdkFile, hostingInfo, smsCmd and the smsCode, ad and extSDKInfoList lists
    	// without checks, so InitResultModel must create them all.
    	final InitResultModel model = new InitResultModel();
        parseJniXml(notifyObj, responseData, new IParseJniXml() {
            // Handler state for one parse: the ad, external SDK info and SMS code currently being
            // built, plus a counter for ad positions.
            AD ad = null;
            ExtSDKInfo extSDKInfo = null;
            SmsCode smsCode = null;
            int adOrder = 0;

            public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
                // Three separate if-chains run for every start tag. nextText leaves the parser on
                // the matching end tag, so getName() still returns the same name in the later
                // chains. No name appears in more than one chain, so each tag is handled at most
                // once.
                if ("operResultCode".equals(parser.getName())) {
                    String operResultCode = parser.nextText();
                    if (!TextUtils.isEmpty(operResultCode)) {
                        // Empty text leaves the model default in place. Non-numeric text makes
                        // Integer.parseInt throw NumberFormatException.
                        model.operResultCode = Integer.parseInt(operResultCode);
                    }
                } else if ("operDesc".equals(parser.getName())) {
                    model.operDesc = parser.nextText();
                } else if ("versionCode".equals(parser.getName())) {
                    model.appFile.versionCode = parser.nextText();
                } else if ("versionDesc".equals(parser.getName())) {
                    model.appFile.versionDesc = parser.nextText();
                } else if ("osVersion".equals(parser.getName())) {
                    model.appFile.osVersion = parser.nextText();
                } else if ("size".equals(parser.getName())) {
                    model.appFile.size = parser.nextText();
                } else if ("developer".equals(parser.getName())) {
                    model.appFile.developer = parser.nextText();
                } else if ("mandatoryUpdate".equals(parser.getName())) {
                    String updateType = parser.nextText();
                    // This explicit null and empty check is the same test TextUtils.isEmpty
                    // performs in the other numeric fields.
                    if ((null != updateType) && (!updateType.equals(""))) {
                        model.appFile.mandatoryUpdate = Integer.parseInt(updateType);
                    }
                } else if ("updateTime".equals(parser.getName())) {
                    model.appFile.updateTime = parser.nextText();
                } else if ("url".equals(parser.getName())) {
                    model.appFile.url = parser.nextText();
                } else if ("patchURL".equals(parser.getName())) {
                    model.appFile.patchURL = parser.nextText();
                } else if ("patchSize".equals(parser.getName())) {
                    String patchSize = parser.nextText();
                    if ((null != patchSize) && (!patchSize.equals(""))) {
                        model.appFile.patchSize = Integer.parseInt(patchSize);
                    }
                } else if ("timeStamp".equals(parser.getName())) {
                    model.adTimeStamp = parser.nextText();
                }

                // smsCode解析
                if ("sender".equals(parser.getName())) {
                    smsCode = new SmsCode();
                    smsCode.sender = parser.nextText();
                } else if ("rule".equals(parser.getName())) {
                    if (smsCode != null) {
                        smsCode.rule = parser.nextText();
                        model.smsCode.addElement(smsCode);
                    }
                }
                // 广告解析
                if ("picUrl".equals(parser.getName())) {
                    // Each picUrl starts a new ad and takes the next position from adOrder. For
                    // example, the first picUrl gets order 0, the second 1, and the third 2.
                    ad = new AD();
                    ad.order = adOrder++;
                    Logger.d(TAG, "ad.order = " + ad.order);
                    ad.picUrl = parser.nextText();
                } else if ("link".equals(parser.getName())) {
                    // link, adType and linkType fill the current ad only if a picUrl has already
                    // created one.
                    if (ad != null) {
                        ad.link = parser.nextText();
                    }
                } else if ("adType".equals(parser.getName())) {
                    if (ad != null) {
                        String adType = parser.nextText();
                        if ((null != adType) && (!adType.equals(""))) {
                            ad.adType = Integer.parseInt(adType);
                        }
                    }
                } else if ("linkType".equals(parser.getName())) {
                    if (ad != null) {
                        String linkType = parser.nextText();
                        if ((null != linkType) && (!linkType.equals(""))) {
                            ad.linkType = Integer.parseInt(linkType);
                        }
                        // An ad is appended only when its linkType arrives, so an ad without a
                        // linkType element is never added. Fields that follow linkType change the
                        // ad already in the list.
                        model.ad.addElement(ad);
                    }
                } else if ("sdkVersion".equals(parser.getName())) {
                    model.sdkFile.sdkVersion = parser.nextText();
                } else if ("sdkUpdateType".equals(parser.getName())) {
                    String sdkUpdateType = parser.nextText();
                    if ((null != sdkUpdateType) && (!sdkUpdateType.equals(""))) {
                        model.sdkFile.sdkUpdateType = Integer.parseInt(sdkUpdateType);
                    }
                } else if ("sdkSize".equals(parser.getName())) {
                    model.sdkFile.sdkSize = parser.nextText();
                } else if ("sdkUpdateTime".equals(parser.getName())) {
                    model.sdkFile.sdkUpdateTime = parser.nextText();
                } else if ("sdkUrl".equals(parser.getName())) {
                    model.sdkFile.sdkUrl = parser.nextText();
                } else if ("maxQueryInterVal".equals(parser.getName())) {
                    model.maxQueryInterVal = parser.nextText();
                } else if ("queryIntervals".equals(parser.getName())) {
                    model.queryIntervals = parser.nextText();
                } else if ("type".equals(parser.getName())) {
                    // type, cmd, receiver and transid all go into the single smsCmd object, so if
                    // they repeat, the last value wins.
                    model.smsCmd.type = parser.nextText();
                } else if ("cmd".equals(parser.getName())) {
                    model.smsCmd.cmd = parser.nextText();
                } else if ("receiver".equals(parser.getName())) {
                    model.smsCmd.receiver = parser.nextText();
                } else if ("transid".equals(parser.getName())) {
                    model.smsCmd.transid = parser.nextText();
                } else if ("serverTime".equals(parser.getName())) {
                    model.serverTime = parser.nextText();
                } else if ("specialScenePolicy".equals(parser.getName())) {
                    String specialScenePolicy = parser.nextText();
                    if ((null != specialScenePolicy) && (!specialScenePolicy.equals(""))) {
                        model.specialScenePolicy = Integer.parseInt(specialScenePolicy);
                    }
                } else if ("gstorePackageName".equals(parser.getName())) {
                    model.gstorePackageName = parser.nextText();
                } else if ("tracePeriod".equals(parser.getName())) {
                    String tracePeriod = parser.nextText();
                    if ((null != tracePeriod) && (!tracePeriod.equals(""))) {
                        model.tracePeriod = Integer.parseInt(tracePeriod);
                    }
                } else if ("autoLoginFailPolicy".equals(parser.getName())) {
                    String autoLoginFailPolicy = parser.nextText();
                    if ((null != autoLoginFailPolicy) && (!autoLoginFailPolicy.equals(""))) {
                        model.autoLoginFailPolicy = Integer.parseInt(autoLoginFailPolicy);
                    }
                } else if ("providerId".equals(parser.getName())) {
                    // providerId starts a new external SDK info. appid, appSecret and pid fill it,
                    // and it is appended only at the extSDKInfo end tag in onEndTag.
                    extSDKInfo = new ExtSDKInfo();
                    extSDKInfo.providerId = parser.nextText();
                } else if ("appid".equals(parser.getName())) {
                    if (extSDKInfo != null) {
                        extSDKInfo.appid = parser.nextText();
                    }
                } else if ("appSecret".equals(parser.getName())) {
                    if (extSDKInfo != null) {
                        extSDKInfo.appSecret = parser.nextText();
                    }
                } else if ("pid".equals(parser.getName())) {
                    if (extSDKInfo != null) {
                        extSDKInfo.pid = parser.nextText();
                    }
                } else if ("clientID".equals(parser.getName())) {
                    // The hosting fields are plain overwrites on model.hostingInfo, with no
                    // grouping object.
                    model.hostingInfo.clientID = parser.nextText();
                } else if ("spid".equals(parser.getName())) {
                    model.hostingInfo.spId = parser.nextText();
                } else if ("sppassword".equals(parser.getName())) {
                    model.hostingInfo.spPassword = parser.nextText();
                } else if ("hostingurl".equals(parser.getName())) {
                    model.hostingInfo.hostingUrl = parser.nextText();
                }
                else if ("payMode".equals(parser.getName()))
		        {
                	// The TextUtils.isEmpty check treats null and "" the same way as the explicit
                	// checks used for the other numeric fields.
                	String payMode = parser.nextText();
					if(!TextUtils.isEmpty(payMode)){
						model.payMode = Integer.parseInt(payMode);
					}							
		        }
                else if ("providerID".equals(parser.getName()))
		        {
                	// The equals check is case-sensitive, so providerID here goes to the model
                	// while providerId above starts an external SDK info.
                	model.providerID = parser.nextText();				
		        }
                else if ("nonce".equals(parser.getName()))
		        {
                	model.nonce = parser.nextText();				
		        }
                
            }

            public void onEndTag(KXmlParser parser, String tagName) {
                // Appends whatever extSDKInfo currently holds. That is null if no providerId came
                // before in the response, or the previous entry again if this block had no
                // providerId.
                if ("extSDKInfo".equals(parser.getName())) {
                    Logger.d(TAG, "extSDKInfo end");
                    model.extSDKInfoList.addElement(extSDKInfo);
                }
            }

            // Only logs. parseInitResult still returns the model with every field set before the
            // error.
            public void onParseXmlError() {
                Logger.d(TAG, "parseInitResult onParseXmlError");
            }
        });

        // These lines run after parseJniXml returns, and the model is returned right after them,
        // so they show the fields as the caller receives them.
        Logger.d(TAG, "init result model = " + model.toString());
        Logger.d(TAG, "init result appfile = " + model.appFile.toString());
        Logger.d(TAG, "init result sdkfile = " + model.sdkFile.toString());
        // Logs each ad by list index; the index equals ad.order when every parsed ad reached its
        // linkType tag.
        for(int i=0; i<model.ad.size(); i++) {
        	Logger.d(TAG, "ad " + i + " = " + model.ad.get(i).toString());
        }
        return model;
    }

    /**
     * Its fields start in the same state as the anonymous handler's. The model passed in must
     * already have its nested objects and lists created, since they are written without null
     * checks.
     */
    static class InitResultParser implements IParseJniXml {
        AD ad;
        ExtSDKInfo extSDKInfo;
        SmsCode smsCode;
        int adOrder;
        final InitResultModel model;
        final JniGetInitResultAdapter adapter;

        InitResultParser(JniGetInitResultAdapter adapter, InitResultModel model) {
            this.adapter = adapter;
            this.model = model;
            ad = null;
            extSDKInfo = null;
            smsCode = null;
            adOrder = 0;
        }

        public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException {
            if ("operResultCode".equals(parser.getName())) {
                String operResultCode = parser.nextText();
                if (!TextUtils.isEmpty(operResultCode))
                    model.operResultCode = Integer.parseInt(operResultCode);
            } else if ("operDesc".equals(parser.getName()))
                model.operDesc = parser.nextText();
            else if ("versionCode".equals(parser.getName()))
                model.appFile.versionCode = parser.nextText();
            else if ("versionDesc".equals(parser.getName()))
                model.appFile.versionDesc = parser.nextText();
            else if ("osVersion".equals(parser.getName()))
                model.appFile.osVersion = parser.nextText();
            else if ("size".equals(parser.getName()))
                model.appFile.size = parser.nextText();
            else if ("developer".equals(parser.getName()))
                model.appFile.developer = parser.nextText();
            else if ("mandatoryUpdate".equals(parser.getName())) {
                String mandatoryUpdate = parser.nextText();
                if (mandatoryUpdate != null && !mandatoryUpdate.equals(""))
                    model.appFile.mandatoryUpdate = Integer.parseInt(mandatoryUpdate);
            } else if ("updateTime".equals(parser.getName()))
                model.appFile.updateTime = parser.nextText();
            else if ("url".equals(parser.getName()))
                model.appFile.url = parser.nextText();
            else if ("patchURL".equals(parser.getName()))
                model.appFile.patchURL = parser.nextText();
            else if ("patchSize".equals(parser.getName())) {
                String patchSize = parser.nextText();
                if (patchSize != null && !patchSize.equals(""))
                    model.appFile.patchSize = Integer.parseInt(patchSize);
            } else if ("timeStamp".equals(parser.getName()))
                model.adTimeStamp = parser.nextText();
            // The SMS code chain is separate from the chain above, so it runs even after one of
            // those fields has matched.
            if ("sender".equals(parser.getName())) {
                smsCode = new SmsCode();
                smsCode.sender = parser.nextText();
            } else if ("rule".equals(parser.getName()) && smsCode != null) {
                smsCode.rule = parser.nextText();
                model.smsCode.addElement(smsCode);
            }
            if ("picUrl".equals(parser.getName())) {
                ad = new AD();
                // Post-increment: the ad gets the current count and the counter moves on, so
                // numbering starts at 0.
                ad.order = adOrder++;
                Logger.d("JniGetInitResultAdapter", (new StringBuilder()).append("ad.order = ").append(ad.order).toString());
                ad.picUrl = parser.nextText();
            } else if ("link".equals(parser.getName())) {
                if (ad != null)
                    ad.link = parser.nextText();
            } else if ("adType".equals(parser.getName())) {
                if (ad != null) {
                    String adType = parser.nextText();
                    if (adType != null && !adType.equals(""))
                        ad.adType = Integer.parseInt(adType);
                }
            } else if ("linkType".equals(parser.getName())) {
                if (ad != null) {
                    String linkType = parser.nextText();
                    if (linkType != null && !linkType.equals(""))
                        ad.linkType = Integer.parseInt(linkType);
                    // As in the anonymous handler, the ad joins model.ad only when its linkType is
                    // seen.
                    model.ad.addElement(ad);
                }
            } else if ("sdkVersion".equals(parser.getName()))
                model.sdkFile.sdkVersion = parser.nextText();
            else if ("sdkUpdateType".equals(parser.getName())) {
                String sdkUpdateType = parser.nextText();
                if (sdkUpdateType != null && !sdkUpdateType.equals(""))
                    model.sdkFile.sdkUpdateType = Integer.parseInt(sdkUpdateType);
            } else if ("sdkSize".equals(parser.getName()))
                model.sdkFile.sdkSize = parser.nextText();
            else if ("sdkUpdateTime".equals(parser.getName()))
                model.sdkFile.sdkUpdateTime = parser.nextText();
            else if ("sdkUrl".equals(parser.getName()))
                model.sdkFile.sdkUrl = parser.nextText();
            else if ("maxQueryInterVal".equals(parser.getName()))
                model.maxQueryInterVal = parser.nextText();
            else if ("queryIntervals".equals(parser.getName()))
                model.queryIntervals = parser.nextText();
            else if ("type".equals(parser.getName()))
                model.smsCmd.type = parser.nextText();
            else if ("cmd".equals(parser.getName()))
                model.smsCmd.cmd = parser.nextText();
            else if ("receiver".equals(parser.getName()))
                model.smsCmd.receiver = parser.nextText();
            else if ("transid".equals(parser.getName()))
                model.smsCmd.transid = parser.nextText();
            else if ("serverTime".equals(parser.getName()))
                model.serverTime = parser.nextText();
            else if ("specialScenePolicy".equals(parser.getName())) {
                String specialScenePolicy = parser.nextText();
                if (specialScenePolicy != null && !specialScenePolicy.equals(""))
                    model.specialScenePolicy = Integer.parseInt(specialScenePolicy);
            } else if ("gstorePackageName".equals(parser.getName()))
                model.gstorePackageName = parser.nextText();
            else if ("tracePeriod".equals(parser.getName())) {
                String tracePeriod = parser.nextText();
                if (tracePeriod != null && !tracePeriod.equals(""))
                    model.tracePeriod = Integer.parseInt(tracePeriod);
            } else if ("autoLoginFailPolicy".equals(parser.getName())) {
                String autoLoginFailPolicy = parser.nextText();
                if (autoLoginFailPolicy != null && !autoLoginFailPolicy.equals(""))
                    model.autoLoginFailPolicy = Integer.parseInt(autoLoginFailPolicy);
            } else if ("providerId".equals(parser.getName())) {
                extSDKInfo = new ExtSDKInfo();
                extSDKInfo.providerId = parser.nextText();
            } else if ("appid".equals(parser.getName())) {
                if (extSDKInfo != null)
                    extSDKInfo.appid = parser.nextText();
            } else if ("appSecret".equals(parser.getName())) {
                if (extSDKInfo != null)
                    extSDKInfo.appSecret = parser.nextText();
            } else if ("pid".equals(parser.getName())) {
                if (extSDKInfo != null)
                    extSDKInfo.pid = parser.nextText();
            } else if ("clientID".equals(parser.getName()))
                model.hostingInfo.clientID = parser.nextText();
            else if ("spid".equals(parser.getName()))
                model.hostingInfo.spId = parser.nextText();
            else if ("sppassword".equals(parser.getName()))
                model.hostingInfo.spPassword = parser.nextText();
            else if ("hostingurl".equals(parser.getName()))
                model.hostingInfo.hostingUrl = parser.nextText();
            else if ("payMode".equals(parser.getName())) {
                String payMode = parser.nextText();
                if (!TextUtils.isEmpty(payMode))
                    model.payMode = Integer.parseInt(payMode);
            } else if ("providerID".equals(parser.getName()))
                model.providerID = parser.nextText();
            else if ("nonce".equals(parser.getName()))
                model.nonce = parser.nextText();
        }

        public void onEndTag(KXmlParser parser, String tagName) {
            // Appends the current external SDK info when its block closes. This may be null or a
            // repeat of the previous entry if no providerId came first.
            if ("extSDKInfo".equals(parser.getName())) {
                Logger.d("JniGetInitResultAdapter", "extSDKInfo end");
                model.extSDKInfoList.addElement(extSDKInfo);
            }
        }

        /**
         * Only logs, leaving the model with whatever was parsed before the error.
         */
        public void onParseXmlError() {
            Logger.d("JniGetInitResultAdapter", "parseInitResult onParseXmlError");
        }
    }
}
