/*
 * Serializes a list of RecordModel2 entries into a recordDataReq XML string under the fixed data
 * name directpay, using the same record layout as the traceuser request. Fill the public fields
 * first, then call toXML. It writes the header fields once and then each entry as a record element
 * in list order.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.data;

import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.net.URLEncoder;
import java.util.List;

public class RecordData3ReqModel
    implements XmlInterface
{

    public RecordData3ReqModel()
    {
    }

    @Override
    public String toXML()
    {
        // Set only when at least one record exists, so a null or empty recordList makes toXML
        // return null.
        String xml = null;
        if(recordList != null && recordList.size() != 0)
        {
            StringBuffer result = new StringBuffer();
            result.append("<recordDataReq>");
            result.append("<userid>").append(userid).append("</userid>");
            result.append("<IMEI>").append(IMEI).append("</IMEI>");
            result.append("<gameID>").append(gameID).append("</gameID>");
            // startTime and stopTime go in as decimal digits, and a null String header field
            // appears as the text null.
            result.append("<startTime>").append(startTime).append("</startTime>");
            result.append("<stopTime>").append(stopTime).append("</stopTime>");
            result.append("<dataList>");
            result.append("<data>");
            result.append("<name>").append("directpay").append("</name>");
            result.append("<recordList>");
            for(int i = 0; i < recordList.size(); i++)
            {
                // Each element has to be a RecordModel2, or ClassCastException escapes and no
                // string is produced.
                RecordModel2 r = (RecordModel2)recordList.get(i);
                result.append("<record>");
                result.append("<ts>").append(r.timeStramp).append("</ts>");
                result.append("<ct>").append(r.networkType).append("</ct>");
                result.append("<dB>").append(r.singleLength).append("</dB>");
                try
                {
                    // The view name alone is URL-encoded with UTF-8, turning 'a b' into a+b. A
                    // failure here, such as a null name, only drops the v element of that record.
                    result.append("<v>" + URLEncoder.encode(r.webviewName, "utf-8") + "</v>");
                }
                catch(Exception e)
                {
                    Logger.e("RecordData3ReqModel", "URLEncoder e = ", e);
                }
                result.append("<o>").append(r.operationName).append("</o>");
                result.append("<d>").append(r.operationPeriod).append("</d>");
                result.append("<r>").append(r.operationResult).append("</r>");
                result.append("</record>");
            }

            result.append("</recordList>");
            result.append("</data>");
            result.append("</dataList>");
            result.append("</recordDataReq>");
            Logger.i("RecordData3ReqModel", (new StringBuilder("RecordData3ReqModel:")).append(result.toString()).toString());
            xml = result.toString();
        }
        return xml;
    }

    public String userid;
    public String IMEI;
    public String gameID;
    public long startTime;
    public long stopTime;
    public List recordList;
}
