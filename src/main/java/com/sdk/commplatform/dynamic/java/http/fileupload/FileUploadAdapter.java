/*
 * Uploads a local file to the portal's file-upload endpoint on a background thread and reports the
 * result through a FileUploadCallBack. fileUpload starts an UploadTask, which builds the URL from
 * the stored hosting URL and calls doPostRequest. doPostRequest sends a multipart POST whose
 * credential headers come from SDKSharePreference, and it hands a 200 reply to parseRespXml.
 * parseRespXml walks the XML reply and drives an UploadReplyParser, which collects tempFilePath
 * and turns the outcome into fileUploadSuccess, fileUploadFailed or onConnectError. Every callback
 * for an upload runs on that worker thread, not on the caller's thread.
 */
package com.sdk.commplatform.dynamic.java.http.fileupload;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.tools.Base64;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.utils.FileUtils;
import com.sdk.commplatform.dynamic.android.utils.TimeTools;
import com.sdk.commplatform.dynamic.java.http.AbstractHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public class FileUploadAdapter implements IFileUploadAdapter
{
    // 日志标记
    private static final String TAG = "FileUploadAdapter";
    // 文件上传接口
    public static final String FILE_UPLOAD_DO = "/portalservice/v1/interfaces/fileUpload.do";

    /**
     * Returns at once. The caller must switch threads itself before touching UI from any callback.
     */
    @Override
    public void fileUpload(Context context, String filePath, FileUploadCallBack callBack)
    {
        Logger.d(TAG, "fileUpload");

        // 开启网络线程进行上传
        new Thread(new UploadTask(this, context, filePath, callBack)).start();
    }

    /**
     * Package-private so UploadTask can call it. The outcomes are: status 200 goes to the reply
     * parser; any other status goes to onHttpError(null, status), for example 500 gives
     * onHttpError(null, 500); any exception while connecting, writing or reading the status gives
     * onConnectError(null, -1).
     */
    final void doPostRequest(Context context, String requestUrl, String filePath, FileUploadCallBack callBack)
    {
        Logger.d(TAG, "doPostRequest | requestUrl = " + requestUrl);

        HttpURLConnection httpURLConnection = null;
        File file = new File(filePath);

        try
        {
            URL url = new URL(requestUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();

            // All request properties must be set before getOutputStream below, because
            // HttpURLConnection rejects property changes once the connection is made.
            httpURLConnection.setRequestProperty("accept", "*/*");
            httpURLConnection.setRequestProperty("connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("x-hw-user-id", SDKSharePreference.getPhoneNumber(context));
            httpURLConnection.setRequestProperty("x-hw-user-type", "0");
            httpURLConnection.setRequestProperty("x-hw-portal-type", "1");
            httpURLConnection.setRequestProperty("Authorization", "WSSE realm=\"SDP\", profile=\"UsernameToken\"");

            StringBuffer stringBuffer = new StringBuffer();
            String nonce = randomString(32);
            String created = TimeTools.getUTCTime("yyyy-MM-dd'T'HH:mm:ss'Z'");

            // The X-WSSE UsernameToken carries the stored SP ID as Username plus a digest built
            // from a fresh 32-character nonce and the current UTC time, so every request carries a
            // new digest. The server must get the same nonce and Created values to recompute it.
            stringBuffer.append("UsernameToken ").append("Username=\"")
                          .append(SDKSharePreference.getSpID(context)).append('\"')
                          .append(", PasswordDigest=\"")
                          .append(passwordDigest(nonce, created, SDKSharePreference.getSpPassword(context)))
                          .append('\"')
                          .append(", Nonce=\"").append(nonce).append('\"')
                          .append(", Created=\"").append(created).append('\"');

            httpURLConnection.setRequestProperty("X-WSSE", stringBuffer.toString());
            stringBuffer = new StringBuffer();
            // A second header pairs the stored client ID with the stored OAuth token.
            stringBuffer.append("request clientID=\"").append(SDKSharePreference.getClientID(context)).append('\"')
                          .append(", oauth_token=\"").append(SDKSharePreference.getOAuthToken(context)).append('\"');
            httpURLConnection.setRequestProperty("X-RequestHeader", stringBuffer.toString());

            // The boundary is ten dashes plus 16 random characters, 26 characters in all. Each
            // part opens with "--" + boundary and the body closes with "--" + boundary + "--".
            String boundary = "----------" + randomString(16);
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=\"" + boundary + "\"");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setUseCaches(false);
            // Only a connect timeout of 15 s is set here.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            // The body has two parts: first a taskId line holding the file's MD5, then the file
            // bytes under the form name fileStream with the file's own name as filename.
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(("--" + boundary + "\r\n").getBytes());
            outputStream.write("Content-Type: multipart/form-data\r\n\r\n".getBytes());
            outputStream.write(("taskId:" + FileUtils.getFileMD5(file) + "\r\n").getBytes());
            outputStream.write(("--" + boundary + "\r\n").getBytes());
            outputStream.write(("Content-Type: application/octet-stream; name=" + file.getName() + "\r\n").getBytes());
            outputStream.write(("Content-Disposition: form-data; name=\"fileStream\"; filename="+ '\"'
                                                          + file.getName() + '\"' + "\r\n\r\n").getBytes());
            // The whole file is loaded into one byte array before it is written.
            outputStream.write(FileUtils.file2ByteArray(file));
            outputStream.write(("\r\n\r\n--" + boundary + "--\r\n").getBytes());
            outputStream.flush();
            outputStream.close();

            // This sends the request and blocks until the status line arrives.
            int resultCode = httpURLConnection.getResponseCode();
            Logger.d(TAG, "doPostRequest | responseCode=" + resultCode);

            if (resultCode == 200)
            {
                // Parse failures do not reach the catch below, because parseRespXml catches its
                // own exceptions and reports them through the callback.
                parseUploadResponse(httpURLConnection.getInputStream(), callBack);
            }

            else
            {
                // HTTP 响应异常
                callBack.onHttpError(null, resultCode);
            }
        }catch (Exception e) {
            Logger.e(TAG, "fileUpload | Exception = ", e);
            callBack.onConnectError(null, -1);
        } finally {
            // Runs on every path. A failure in disconnect is only logged, so it never produces a
            // second callback.
            try {
                httpURLConnection.disconnect();
            } catch (Exception e) {
                Logger.e(TAG, "httpURLConnection.disconnect() = ", e);
            }
        }

    }

    /**
     * A new UploadReplyParser is made for each reply, so tempFilePath starts as "" for every
     * upload.
     */
    private void parseUploadResponse(InputStream inputStream,final FileUploadCallBack callBack)
    {
        parseRespXml(inputStream, new UploadReplyParser(this, callBack));
    }

    /**
     * Walks the response with a pull parser. onInterfaceSuccess fires only when the end of the
     * document is reached and a resultCode of 0 was read; any other resultCode, or none (-1), goes
     * to onInterfaceError. A response with no elements gets onParseXmlError once.
     */
    private void parseRespXml(InputStream inputStream, IParseRespXmlCallBack callBack)
    {
        Logger.d(TAG, "parseRespXml begin");
        long currentTime = System.currentTimeMillis();
        boolean hasError = true;
        boolean hasParseResult = false;
        // stays true unless a resultCode of 0 was read
        boolean resultFlag = true;
        int operResultCode = -1;
        KXmlParser pullParse = new KXmlParser();

        try
        {

            pullParse.setInput(inputStream, "UTF-8");
            // With namespace processing on, getName returns the local name, so <ns:resultCode>
            // still matches "resultCode".
            pullParse.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);

            int event = pullParse.getEventType();

            // The loop leaves only through the break at END_DOCUMENT or through an exception.
            while(true)
            {
                if(event == KXmlParser.END_DOCUMENT)
                {
                    long endTime = System.currentTimeMillis();
                    Logger.d(TAG, "pull parse cost:" + (endTime - currentTime));
                    if (!hasParseResult) {
                        // Throwing sends an empty reply to the catch, so it gets onParseXmlError
                        // instead of onInterfaceError.
                        throw new java.io.IOException("no XML element in reply");
                    }
                    // hasError changes only here, so an exception leaves it true and success is never
                    // reported.
                    hasError = resultFlag;
                    if (hasError) {
                        callBack.onInterfaceError(null, pullParse, operResultCode, null);
                    }
                    break;
                }

                if(event == KXmlParser.START_TAG)
                {
                    hasParseResult = true;

                    if ("resultCode".equals(pullParse.getName()))
                    {
                        // nextText leaves the parser on this element's END_TAG, which the next()
                        // below skips, so onEndTag never fires for resultCode. Non-numeric text
                        // throws NumberFormatException, which leads to onParseXmlError. A 0 seen
                        // once keeps resultFlag false even if a later resultCode is non-zero: the
                        // sequence 0 then 5 still ends in success.
                        operResultCode = Integer.parseInt(pullParse.nextText());
                        if (operResultCode == 0)
                        {
                            resultFlag = false;
                        }

                        callBack.onGetResultCode(operResultCode);

                        Logger.d(TAG, "operResultCode:" + operResultCode);
                    }

                    else
                    {
                        // Every other element is passed to the callback, which may consume its
                        // text.
                        callBack.onStartTag(pullParse, pullParse.getName());
                    }
                }

                else if(event == KXmlParser.END_TAG)
                {
                    callBack.onEndTag(pullParse, pullParse.getName());
                }

                event = pullParse.next();
            }
        }catch(Exception e) {
            Logger.e(TAG, "pullParse", e);
            callBack.onParseXmlError();
        }

        // Example trace: a reply with resultCode 0 and tempFilePath p sets resultFlag false, so
        // hasError becomes false at END_DOCUMENT and fileUploadSuccess("p") follows. A resultCode
        // of 1 instead gives onInterfaceError(null, parser, 1, null).
        if(!hasError)
        {
            callBack.onInterfaceSuccess(null);
        }

        Logger.d(TAG, "parseRespXml end");
    }

    /*
     * 生成指定长度的随机字符串
     */
    private String randomString(int length)
    {
        String type;
        String outFig = "";
        Random ran = new SecureRandom();

        for (int i=0 ; i < length ; i++)
        {
            // nextInt(2) is 0 or 1, so each position is a letter or a digit with equal chance, and
            // one of the two branches below always runs.
            type = (ran.nextInt(2) % 2 == 0) ? "char" : "num";

            if ("char".equalsIgnoreCase(type))
            {
                // 65 and 97 are the codes of 'A' and 'a'. Adding 0 to 25 gives an upper or lower
                // case letter, for example 97 + 2 gives 'c'.
                int choice = (ran.nextInt(2) % 2 == 0) ? 65 : 97;
                outFig = outFig + (char)(choice + ran.nextInt(26));
            }

            //数字
            else if ("num".equalsIgnoreCase(type))
            {
                outFig = outFig + String.valueOf(ran.nextInt(10));
            }
        }

        return outFig;
    }

    /*
     * 生成验证消息体
     */
    private String passwordDigest(String nonce, String created, String pwd)
    {
        String passwordDigest = null;

        try
        {
            // The digest is Base64 of SHA-1 over nonce, created and password in that order. The
            // 20-byte SHA-1 result encodes to 28 Base64 characters.
            String text = nonce + created + pwd;
            MessageDigest alga = MessageDigest.getInstance("SHA-1");

            byte[] digest = alga.digest(text.getBytes());
            passwordDigest = new String(Base64.encode(digest));
        }
        catch (NoSuchAlgorithmException nsae)
        {
            // If SHA-1 is unavailable the method returns null.
            nsae.printStackTrace();
        }

        return passwordDigest;
    }

    /**
     * Carries the upload arguments onto the worker thread started by fileUpload.
     */
    static class UploadTask implements Runnable
    {
        final FileUploadAdapter            adapter;
        final                              Context context;
        final                              String filePath;
        final                              FileUploadCallBack callBack;

        UploadTask(FileUploadAdapter adapter, Context context, String filePath, FileUploadCallBack callBack)
        {
            this.adapter =  adapter;
            this.context = context;
            this.filePath = filePath;
            this.callBack =  callBack;
        }

        public void run()
        {
            // A null or empty hosting URL gives fileUploadFailed(404) without sending any request.
            if (!TextUtils.isEmpty(SDKSharePreference.getHostingUrl(context)))
            {
                // The endpoint path is appended with no separator handling, so the stored hosting
                // URL supplies only scheme, host and any prefix.
                String url = SDKSharePreference.getHostingUrl(context) + adapter.FILE_UPLOAD_DO;
                adapter.doPostRequest(context, url, filePath, callBack);
            }
            else
            {
                callBack.fileUploadFailed(HttpURLConnection.HTTP_NOT_FOUND);
            }
        }
    }

    /**
     * Bridges parse events to the FileUploadCallBack. tempFilePath holds the path read from the
     * reply, or "" if the reply had none.
     */
    static class UploadReplyParser implements IParseRespXmlCallBack
    {
        final FileUploadAdapter adapter;
        final FileUploadCallBack callBack;
        String tempFilePath = "";

        UploadReplyParser(FileUploadAdapter adapter, FileUploadCallBack callBack)
        {
            this.adapter = adapter;
            this.callBack = callBack;
        }

        /**
         * Forwards the error unchanged and returns true.
         */
        @Override
        public boolean onCommonInterfaceError(Object userData, int resultCode, String content)
        {
            Logger.d("FileUploadAdapter", "parserFileUploadResult | onCommonInterfaceError");
            callBack.onCommonInterfaceError(userData, resultCode, content);
            return true;
        }

        @Override
        public void onInterfaceError(Object userData, KXmlParser parser, int resultCode, String resultDesc)
        {
            Logger.d("FileUploadAdapter", "parserFileUploadResult | onInterfaceError");
            // A non-zero resultCode, or -1 when the reply had no resultCode, is reported as a
            // connect error carrying that code.
            callBack.onConnectError(userData, resultCode);
        }

        @Override
        public void onInterfaceSuccess(Object userData)
        {
            Logger.d("FileUploadAdapter", "parserFileUploadResult | onInterfaceSuccess");
            // Passes "" when the reply lacked a tempFilePath element.
            callBack.fileUploadSuccess(tempFilePath);
        }

        @Override
        public void onParseXmlError()
        {
            Logger.d("FileUploadAdapter", "parserFileUploadResult | onParseXmlError");
            callBack.fileUploadFailed(AbstractHttpAdapter.RESULTCODE_PARSE_RESP_XML_ERROR);
        }

        @Override
        public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException
        {
            // tagName and parser.getName() are the same value here, because parseRespXml passes
            // getName. nextText throws if the element has child elements, which ends in
            // onParseXmlError.
            if ("tempFilePath".equals(parser.getName())) {
                tempFilePath = parser.nextText();
            }
        }

        /**
         * End tags carry nothing this upload needs.
         */
        @Override
        public void onEndTag(KXmlParser parser, String tagName)
        {
        }

        /**
         * Left empty because parseRespXml decides success from the result code on its own.
         */
        @Override
        public void onGetResultCode(int resultCode)
        {
        }
    }
}
