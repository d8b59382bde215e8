/*
 * Serializes a list of RecordModelEx payment-timing entries into a recordDataReq XML string under
 * the fixed data name payTimeRec. A caller assigns the public header fields and the list, then
 * calls toXML. toXML emits the header once and one record element per entry in list order. Each
 * record always carries its type and begin time, while the other thirteen values appear only when
 * they hold text, so records in one request can differ in which elements they contain.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.data;

import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

public class RecordDataExReqModel implements XmlInterface
{

    public RecordDataExReqModel()
    {
    }

    @Override
    public String toXML()
    {
        // Left null when recordList is null or empty, and that null is what the caller receives in
        // that case.
        String xml = null;
        if(recordList != null && recordList.size() != 0)
        {
            StringBuffer result = new StringBuffer();
            result.append("<recordDataReq>");
            result.append("<userid>").append(userid).append("</userid>");
            result.append("<IMEI>").append(IMEI).append("</IMEI>");
            result.append("<gameID>").append(gameID).append("</gameID>");
            result.append("<startTime>").append(startTime).append("</startTime>");
            result.append("<stopTime>").append(stopTime).append("</stopTime>");
            result.append("<dataList>");
            result.append("<data>");
            result.append("<name>").append("payTimeRec").append("</name>");
            result.append("<recordList>");
            for(int i = 0; i < recordList.size(); i++)
            {
                // The raw list must contain only RecordModelEx objects, or the cast throws
                // ClassCastException.
                RecordModelEx r = (RecordModelEx)recordList.get(i);
                result.append("<record>");
                // Type and begin time are written without any check, so a null value shows up as
                // the text null inside n or t.
                result.append("<n>").append(r.getType()).append("</n>");
                result.append("<t>").append(r.getBeginTime()).append("</t>");
                // Each optional element is written only when its value is non-null and still has a
                // character left after trimming. For example, an imsi of three spaces yields no is
                // element, while ' ab ' passes the check and is written untrimmed as ' ab '.
                if(r.getImsi() != null && r.getImsi().trim().length() > 0)
                {
                    result.append("<is>").append(r.getImsi()).append("</is>");
                }
                if(r.getIccid() != null && r.getIccid().trim().length() > 0)
                {
                    result.append("<ic>").append(r.getIccid()).append("</ic>");
                }
                if(r.getPayResult() != null && r.getPayResult().trim().length() > 0)
                {
                    result.append("<r>").append(r.getPayResult()).append("</r>");
                }
                if(r.getTransactionId() != null && r.getTransactionId().trim().length() > 0)
                {
                    result.append("<tr>").append(r.getTransactionId()).append("</tr>");
                }
                if(r.getOrderId() != null && r.getOrderId().trim().length() > 0)
                {
                    result.append("<oi>").append(r.getOrderId()).append("</oi>");
                }
                if(r.getThreadSDKResult() != null && r.getThreadSDKResult().trim().length() > 0)
                {
                    result.append("<sc>").append(r.getThreadSDKResult()).append("</sc>");
                }
                if(r.getCallbackResult() != null && r.getCallbackResult().trim().length() > 0)
                {
                    result.append("<cr>").append(r.getCallbackResult()).append("</cr>");
                }
                if(r.getSouthOrderId() != null && r.getSouthOrderId().trim().length() > 0)
                {
                    result.append("<so>").append(r.getSouthOrderId()).append("</so>");
                }
                if(r.getDataResult() != null && r.getDataResult().trim().length() > 0)
                {
                    result.append("<dr>").append(r.getDataResult()).append("</dr>");
                }
                if(r.getPortalResult() != null && r.getPortalResult().trim().length() > 0)
                {
                    result.append("<pr>").append(r.getPortalResult()).append("</pr>");
                }
                if(r.getSendMessageResult() != null && r.getSendMessageResult().trim().length() > 0)
                {
                    result.append("<sr>").append(r.getSendMessageResult()).append("</sr>");
                }
                if(r.getPayMode() != null && r.getPayMode().trim().length() > 0)
                {
                    result.append("<pm>").append(r.getPayMode()).append("</pm>");
                }
                if(r.getProviderid() != null && r.getProviderid().trim().length() > 0)
                {
                    result.append("<pi>").append(r.getProviderid()).append("</pi>");
                }
                // The element order inside a record is fixed by the order of these checks, not by
                // which values are present.
                result.append("</record>");
            }

            result.append("</recordList>");
            result.append("</data>");
            result.append("</dataList>");
            result.append("</recordDataReq>");
            Logger.i("RecordDataReqModel", (new StringBuilder("RecordDataReqModel:")).append(result.toString()).toString());
            xml = result.toString();
        }
        return xml;
    }

    /**
     * The header fields are public and read directly by toXML, and a null String among them is
     * written as null.
     */
    public String userid;
    public String IMEI;
    public String gameID;
    public long startTime;
    public long stopTime;
    public List recordList;
}
