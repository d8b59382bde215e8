/*
 * Serializes a list of RecordModel entries into a recordDataReq XML string under the fixed data
 * name online, with each record holding only a begin and an end value. Callers set the public
 * fields and then call toXML.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.data;

import com.sdk.commplatform.dynamic.java.http.login.data.XmlInterface;
import com.sdk.commplatform.dynamic.java.log.Logger;

import java.util.List;

public class RecordDataReqModel implements XmlInterface
{

    public RecordDataReqModel()
    {
    }

    @Override
    public String toXML()
    {
        // Stays null for a null or empty recordList, so toXML returns null instead of an empty
        // request.
        String xml = null;
        if(recordList != null && recordList.size() != 0)
        {
            StringBuffer result = new StringBuffer();
            result.append("<recordDataReq>");
            result.append("<userid>").append(userid).append("</userid>");
            result.append("<IMEI>").append(IMEI).append("</IMEI>");
            result.append("<gameID>").append(gameID).append("</gameID>");
            // The long window bounds are appended as decimal digits, so a startTime of 1500 is
            // written as 1500.
            result.append("<startTime>").append(startTime).append("</startTime>");
            result.append("<stopTime>").append(stopTime).append("</stopTime>");
            result.append("<dataList>");
            result.append("<data>");
            result.append("<name>").append("online").append("</name>");
            result.append("<recordList>");
            for(int i = 0; i < recordList.size(); i++)
            {
                // A list element that is not a RecordModel makes this cast throw
                // ClassCastException.
                RecordModel r = (RecordModel)recordList.get(i);
                result.append("<record>");
                // Both values are appended as given, one record element per list entry in list
                // order.
                result.append("<begin>").append(r.beginTime).append("</begin>");
                result.append("<end>").append(r.endTime).append("</end>");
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

    public String userid;
    public String IMEI;
    public String gameID;
    public long startTime;
    public long stopTime;
    public List recordList;
}
