/*
 * Holds one payment-timing record as sixteen String values, which RecordDataExReqModel.toXML reads
 * through the getters when building a payTimeRec request. Fourteen fields are private and reached
 * only through getter and setter pairs. payMode and providerid are also public, so they can be
 * assigned either directly or through their setters with the same effect.
 */
package com.sdk.commplatform.dynamic.java.http.recorddata.data;

public class RecordModelEx
{

    public RecordModelEx()
    {
    }

    /**
     * Returned exactly as stored. The request writer emits this value and type unconditionally,
     * whereas the other written fields are skipped when blank.
     */
    public String getBeginTime()
    {
        return beginTime;
    }

    public String getCallbackResult()
    {
        return callbackResult;
    }

    public String getDataResult()
    {
        return dataResult;
    }

    public String getIccid()
    {
        return iccid;
    }

    /**
     * id is kept here and shown by toString, but the payTimeRec request has no element for it.
     */
    public String getId()
    {
        return id;
    }

    public String getImsi()
    {
        return imsi;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPayMode()
    {
        return payMode;
    }

    public String getPayResult()
    {
        return payResult;
    }

    public String getPortalResult()
    {
        return portalResult;
    }

    public String getProviderid()
    {
        return providerid;
    }

    public String getSendMessageResult()
    {
        return sendMessageResult;
    }

    public String getSouthOrderId()
    {
        return southOrderId;
    }

    public String getThreadSDKResult()
    {
        return threadSDKResult;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public String getType()
    {
        return type;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public void setCallbackResult(String callbackResult)
    {
        this.callbackResult = callbackResult;
    }

    public void setDataResult(String dataResult)
    {
        this.dataResult = dataResult;
    }

    public void setIccid(String iccid)
    {
        this.iccid = iccid;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * Setters store the argument as is, with no trimming or null check. A whitespace-only imsi is
     * kept here and only dropped later, when the record is serialized.
     */
    public void setImsi(String imsi)
    {
        this.imsi = imsi;
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public void setPayMode(String payMode)
    {
        this.payMode = payMode;
    }

    public void setPayResult(String payResult)
    {
        this.payResult = payResult;
    }

    public void setPortalResult(String portalResult)
    {
        this.portalResult = portalResult;
    }

    public void setProviderid(String providerid)
    {
        this.providerid = providerid;
    }

    public void setSendMessageResult(String sendMessageResult)
    {
        this.sendMessageResult = sendMessageResult;
    }

    public void setSouthOrderId(String southOrderId)
    {
        this.southOrderId = southOrderId;
    }

    public void setThreadSDKResult(String threadSDKResult)
    {
        this.threadSDKResult = threadSDKResult;
    }

    public void setTransactionId(String transactionId)
    {
        this.transactionId = transactionId;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Lists all sixteen fields in declaration order as name=value pairs inside brackets, with null
     * values printed as null. For example, a record with only type "1" set prints type=1 and null
     * for the other fifteen.
     */
    @Override
    public String toString()
    {
        return (new StringBuilder("RecordModelEx [id=")).append(id).append(", type=").append(type).append(", beginTime=").append(beginTime).append(", imsi=").append(imsi).append(", iccid=").append(iccid).append(", payResult=").append(payResult).append(", transactionId=").append(transactionId).append(", orderId=").append(orderId).append(", threadSDKResult=").append(threadSDKResult).append(", callbackResult=").append(callbackResult).append(", southOrderId=").append(southOrderId).append(", dataResult=").append(dataResult).append(", portalResult=").append(portalResult).append(", sendMessageResult=").append(sendMessageResult).append(", payMode=").append(payMode).append(", providerid=").append(providerid).append("]").toString();
    }

    private String id;
    private String type;
    private String beginTime;
    private String imsi;
    private String iccid;
    private String payResult;
    private String transactionId;
    private String orderId;
    private String threadSDKResult;
    private String callbackResult;
    private String southOrderId;
    private String dataResult;
    private String portalResult;
    private String sendMessageResult;
    /**
     * These are public, so a caller may write payMode and providerid without the setters, and the
     * getters still return whatever was last assigned by either route.
     */
    public String payMode;
    public String providerid;
}
