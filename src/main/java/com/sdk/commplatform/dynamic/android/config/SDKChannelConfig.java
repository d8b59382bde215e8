/*
 * Loads channel settings and a product price list for the SDK. For each, a file under external
 * storage's GameSDK folder is preferred, and the app's raw resource, looked up by name, is the
 * fallback. loadSystemConfig passes the channel text through a native wrapper that returns XML,
 * parses that into a ChannelConfigModel and copies its values into public static fields that other
 * code reads after a successful call. loadPriceTimer hex-decodes and AES-decrypts the price file,
 * then pull-parses it into SkuDetail objects. byteToFile and closeStream are standalone helpers
 * for writing bytes under a file lock and for closing streams.
 */
package com.sdk.commplatform.dynamic.android.config;

import android.content.Context;
import android.os.Environment;
import android.util.Xml;

import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.config.JniGetConfigAdapter;
import com.sdk.commplatform.dynamic.java.http.config.data.ChannelConfigModel;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.SkuDetail;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SDKChannelConfig {
    // 日志TAG
    private static final String TAG = "SDKChannelConfig";

    //渠道号
    public static String channel ="";

    //子项目ID
    public static String subProjectID = "";

    //客户的appid
    public static String AppId = "";

    // 客户的应用KEY
    public static String AppKey = "";

    // appType，默认为1
    public static int appType = 1;

    /**
     * Starts as "1" but is overwritten by loadSystemConfig even when the parsed value is null.
     */
    public static String shellType = "1";

    public static String CurrentSdkStaticVersion = "";

    /**
     * MMSDKVersion, ProviderList, FeatureList and MMChannel keep their previous value whenever the
     * parsed model's field is null, so they stay empty strings until a value arrives.
     */
    public static String MMSDKVersion = "";

    public static String ProviderList = "";

    public static String FeatureList = "";

    public static String MMChannel = "";

    //外部channel文件
    public static final String EXTERNAL_CHANNEL_PATH = Environment.getExternalStorageDirectory() + "/GameSDK/channel.txt";


    /**
     * Encrypted price list read by loadPriceTimer; when it is absent the "pt" raw resource is used
     * instead.
     */
    public static final String EXTERNAL_PT_PATH = Environment.getExternalStorageDirectory() + "/GameSDK/pt.txt";


    /**
     * Returns 0 after the statics are filled, or -1 when any step throws; the source stream is
     * closed in every case. Fields assigned before a failure keep their new values, so a bad
     * appType leaves channel, AppId and AppKey already updated.
     */
    public static int loadSystemConfig(Context context) {
        InputStream channelInputStream = null;
        // 本地的tag文件流
        Logger.d(TAG, "loadSystemConfig model = " + SDKSharePreference.getRunMode(context));
        // Unlike SDKConfig, the channel file path does not depend on the logged run mode.
        File sdcardConfigFile = new File(EXTERNAL_CHANNEL_PATH);
        try {

            if (sdcardConfigFile.exists()) {
                channelInputStream = new FileInputStream(sdcardConfigFile);
            }

            if (channelInputStream == null) {
                Logger.d(TAG, "loadSystemChannelConfig R.raw.channel");
                // getIdentifier resolves the resource by name at run time; if no "channel"
                // resource exists, openRawResource throws and the catch turns that into -1.
                channelInputStream = context.getResources().openRawResource(context.getResources().getIdentifier("channel", "raw", context.getPackageName()));
            }
            if (channelInputStream == null) {
                return -1;
            }

            String channelConfigStr = PlatformTools.inputStream2String(channelInputStream);
            // The native wrapper turns the raw channel text into the XML string that the adapter
            // parses.
            String xmlStr = JniUtilsWrapper.loadChannelConfig(channelConfigStr);
            ChannelConfigModel mChannelConfigModel = JniGetConfigAdapter.getInstance().parseChannelConfig(null, xmlStr.getBytes());

            channel = mChannelConfigModel.channel;
            // A null SubProjectID keeps the previous value, whereas channel, AppId, AppKey,
            // shellType and CurrentSdkStaticVersion are overwritten even with null.
            if (mChannelConfigModel.SubProjectID != null)
                subProjectID = mChannelConfigModel.SubProjectID;

            AppId = mChannelConfigModel.AppId;
            AppKey = mChannelConfigModel.AppKey;

            String tempAppType = mChannelConfigModel.appType;
            // Only a non-empty value replaces the default: "2" sets appType to 2, while a
            // non-numeric string throws NumberFormatException and the method returns -1.
            if (tempAppType != null && !tempAppType.equals("")) {
                appType = Integer.valueOf(tempAppType).intValue();
            }

            shellType = mChannelConfigModel.shellType;
            Logger.d(TAG, "appType = " + appType);

            CurrentSdkStaticVersion =  mChannelConfigModel.CurrentSdkStaticVersion;
            if (mChannelConfigModel.MMSDKVersion != null) {
                MMSDKVersion = mChannelConfigModel.MMSDKVersion;
            }
            if (mChannelConfigModel.ProviderList != null) {
                ProviderList = mChannelConfigModel.ProviderList;
            }
            if (mChannelConfigModel.FeatureList != null) {
                FeatureList = mChannelConfigModel.FeatureList;
            }

            if (mChannelConfigModel.MMChannel != null) {
                MMChannel = mChannelConfigModel.MMChannel;
            }

        } catch (IOException e) {
            Logger.e(TAG, "e = ", e);
            return -1;
        } catch (Exception e) {
            Logger.e(TAG, "e = ", e);
            return -1;
        } finally {
            if (channelInputStream != null) {
                try {
                    channelInputStream.close();
                } catch (IOException e) {
                    Logger.e(TAG, "e = ", e);
                }
            }
        }

        return 0;
    }
    /**
     * Writes buf to filePath, creating any missing parent directories, and returns the File on
     * success. Returns null when a directory cannot be made, when the lock is held elsewhere, or
     * on an IOException; in that last case the file is deleted, including one that existed before
     * the call.
     */
    public static File byteToFile(byte[] buf, String filePath) {
        File file = null;
        BufferedOutputStream bos = null;
        FileLock fileLock = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                if (null != parentFile) {
                    if (!parentFile.exists()) {
                        if (!parentFile.mkdirs()) {
                            return null;
                        }
                    }
                }
            }

            // Opened for append, so a file that another writer has locked is not truncated. It is
            // emptied, written and flushed only while the lock is held; without the lock, null.
            FileOutputStream fos = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(fos);
            fileLock = fos.getChannel().tryLock();
            if (fileLock != null) {
                fos.getChannel().truncate(0);
                bos.write(buf);
                bos.flush();
            } else {
                file = null;
            }

        } catch (IOException e) {
            if (null != file) {
                boolean delete = file.delete();
                if (!delete) {
                    Logger.d(TAG, "file delete error");
                }
            }
            Logger.e(TAG, "byteToFile error : ", e);
            file = null;
        } finally {
            try {
                // The lock is released before closeStream closes the buffered stream, which also
                // closes the underlying FileOutputStream and its channel.
                if (fileLock != null) {
                    fileLock.release();
                }
            } catch (IOException e) {
                Logger.e(TAG, "fileLock.release() error");
            }
            closeStream(bos);
        }

        return file;
    }

    /**
     * Returns true for null or a clean close and false only when close throws; the error is
     * logged, not rethrown.
     */
    public static boolean closeStream(Closeable closeable) {
        boolean result = true;
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException ie) {
            Logger.e(TAG, "close stream error : ", ie);
            result = false;
        }
        return result;
    }

    /**
     * Returns the parsed SkuDetail list, which may be empty, or null on any failure; items parsed
     * before an exception are discarded.
     */
    public static List loadPriceTimer(Context context) {
        List<SkuDetail> priceTimers = new ArrayList<SkuDetail>();
        SkuDetail priceTimer = null;
        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        InputStream ins = null;
        File ptFile = new File(EXTERNAL_PT_PATH);
        String ptXml = null;
        try {
            if (ptFile.exists()) {
                ins = new FileInputStream(ptFile);
            } else {
                ins = null;
            }

            if (ins == null) {
                ins = context.getResources().openRawResource(context.getResources().getIdentifier("pt", "raw", context.getPackageName()));
                // Both sources hold hex text that is decoded to bytes and decrypted with the same
                // key, so the branches differ only in where the stream comes from.
                ptXml = AES.aes128decrypt(AES.hexToByte(PlatformTools.inputStream2String(ins)), AESKEY.getKey4());
            } else {

                ptXml = AES.aes128decrypt(AES.hexToByte(PlatformTools.inputStream2String(ins)), AESKEY.getKey4());

            }


            parser.setInput(new ByteArrayInputStream(ptXml.getBytes("UTF-8")), "UTF-8");
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            // Logs the stream object itself, not the decrypted XML.
            Logger.d(TAG, "loadPriceTimer is :" + ins);
            int eventType = parser.getEventType();//触发第一个类型
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        // Each sdkDetail start tag begins a new SkuDetail that the following child
                        // tags fill. A child tag seen before any sdkDetail dereferences a null
                        // priceTimer, and the resulting NullPointerException makes the method
                        // return null. Tags with other names are ignored.
                        if ("sdkDetail".equals(parser.getName())) {
                            priceTimer = new SkuDetail();
                        } else if ("productId".equals(parser.getName())) {
                            priceTimer.productId = parser.nextText();
                        } else if ("price".equals(parser.getName())) {
                            priceTimer.price = parser.nextText();
                        } else if ("priceAmount".equals(parser.getName())) {
                            String tempPriceAmount = parser.nextText().trim();
                            // A blank priceAmount leaves price_amount at its default; " 4.99 " is
                            // trimmed and parsed to 4.99, while text that is not a number fails
                            // the whole load.
                            if (tempPriceAmount != null && !tempPriceAmount.equals("")) {
                                priceTimer.price_amount = Double.parseDouble(tempPriceAmount);
                            }
                        } else if ("priceCurrencyCode".equals(parser.getName())) {
                            priceTimer.price_currency_code = parser.nextText();
                        } else if ("title".equals(parser.getName())) {
                            priceTimer.title = parser.nextText();
                        } else if ("description".equals(parser.getName())) {
                            priceTimer.description = parser.nextText();
                        }

                        break;
                    case XmlPullParser.END_TAG:

                        // An item is added to the list only when its closing tag is reached.
                        if ("sdkDetail".equals(parser.getName())) {
                            if (priceTimer != null)
                                priceTimers.add(priceTimer);
                        }

                        break;
                    default:
                        break;
                }

                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            Logger.e(TAG, "e = ", e);
            return null;
        } catch (IOException e) {
            Logger.e(TAG, "e = ", e);
            return null;
        } catch (Exception e) {
            Logger.e(TAG, "e = ", e);
            return null;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Logger.e(TAG, "e = ", e);
                }
            }
        }

        return priceTimers;
    }
}
