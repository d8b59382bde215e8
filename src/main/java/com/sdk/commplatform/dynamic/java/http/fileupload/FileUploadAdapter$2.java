package com.sdk.commplatform.dynamic.java.http.fileupload;

import com.sdk.commplatform.dynamic.java.http.IParseRespXmlCallBack;
import com.sdk.commplatform.dynamic.java.http.fileupload.callback.FileUploadCallBack;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Maps the parse outcomes of one upload response onto FileUploadCallBack. It holds the path read
 * from the response, so a new instance is made per upload.
 */
class FileUploadAdapter$2 implements IParseRespXmlCallBack
{
    final FileUploadAdapter adapter;
    final FileUploadCallBack callBack;
    /**
     * Starts empty, so a success response without a tempFilePath element reports "".
     */
    String tempFilePath = "";

    FileUploadAdapter$2(FileUploadAdapter adapter, FileUploadCallBack callBack)
    {
        this.adapter = adapter;
        this.callBack = callBack;
    }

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
        // Interface errors are reported through onConnectError with the server's result code.
        callBack.onConnectError(userData, resultCode);
    }

    @Override
    public void onInterfaceSuccess(Object userData)
    {
        Logger.d("FileUploadAdapter", "parserFileUploadResult | onInterfaceSuccess");
        callBack.fileUploadSuccess(tempFilePath);
    }

    @Override
    public void onParseXmlError()
    {
        Logger.d("FileUploadAdapter", "parserFileUploadResult | onParseXmlError");
        callBack.fileUploadFailed(-1);
    }

    @Override
    public void onStartTag(KXmlParser parser, String tagName) throws XmlPullParserException, IOException
    {
        // Uses the parser's current name, and nextText consumes the element's text.
        if ("tempFilePath".equals(parser.getName())) {
            tempFilePath = parser.nextText();
        }
    }

    @Override
    public void onEndTag(KXmlParser parser, String tagName)
    {
    }

    @Override
    public void onGetResultCode(int resultCode)
    {
    }
}
