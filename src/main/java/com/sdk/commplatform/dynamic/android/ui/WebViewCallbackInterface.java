package com.sdk.commplatform.dynamic.android.ui;

import android.webkit.JavascriptInterface;

/**
 * 游戏-webview交互接口类
 *
 */

public interface WebViewCallbackInterface {

	//启动activity的类型
	/**
	 * 输入手机号
	 */
	public static final int PHONENUMBER_TYPE = 100;
	/**
	 * 输入验证码
	 */
	public static final int VERIFICATIONCODE_TYPE = 101;
	/**
	 * 输入密码
	 */
	public static final int PASSWORD_TYPE = 102;
	/**
	 * 显示刮刮卡
	 */
	public static final int GUAGUAKA_TYPE = 103;
	/**
	 * 输入刮刮卡密码
	 */
	public static final int GUAGUAKA_PASSWORD_TYPE = 104;
	
	//输入框输入的提交按钮定义
	/**
	 * 输入手机号-提交
	 */
	public static final int PHONE_SUBMIT = 1;
	/**
	 * 输入验证码-提交
	 */
	public static final int VERIFICATION_SUBMIT = 2;
	
	/** S 小额类型定义*/
	/**
	 * 第三方之mm
	 */
	public static final String EXTSDK_MM = "100000";
	/**
	 * 第三方之migu
	 */
	public static final String EXTSDK_MIGU = "100083";
	/**
	 * 第三方之wo
	 */
	public static final String EXTSDK_WO = "100060";
	/** E 小额类型定义*/

	// 登录成功
	@JavascriptInterface
	public void loginSuccess(String uid, String token, String uName, String userName,String channelId);

	/**
	 * 登录成功
	 * 
	 * @param loginInfo : 登录信息
	 */
	@JavascriptInterface
	public void loginSuccessEx(String loginInfo);
	
	// 小额扣款支付结果回调
	@JavascriptInterface
	public void payResult(String msg);

	/**
	 * 小额扣款支付结果回调
	 * 
	 * @param productName :
	 *            游戏道具名称
	 * @param backInfo :
	 *            返回的消息内容（{"code"：检验结果码，"channelOrderId"：渠道订单号，"supplierId"：供应商id，"msg"：返回消息内容，"platformOrderId"：平台客户id}）
	 */
	@JavascriptInterface
	public void payResultEx(String productName,String backInfo);
	
	@JavascriptInterface
	public void monitorSMS(String smsTo,String smsContent);
	
	// 关闭sdk界面
	@JavascriptInterface
	public void closeWeb();
	
	/**
	 * 显示activity页面
	 * 
	 * @param type
	 *            (100：输入手机号，101：输入验证码，102：输入密码,103：显示刮刮卡,104：输入刮刮卡密码)
	 */
	@JavascriptInterface
	public void showActivity(int type);

	/**
	 * 显示activity页面
	 * 
	 * @param checkNumberType
	 *            (100：输入手机号，101：输入验证码，102：输入密码,103：显示刮刮卡,104：输入刮刮卡密码)
	 * @param supplierId
	 *            供应商id
	 * @param phoneNumber
	 *            手机号
	 *            （100：输入手机号里面此参数可没有，101：输入验证码、102：输入密码、104：输入刮刮卡密码类型里此参数是必填项）
	 * @param verificationCode
	 *            验证码 （104：输入刮刮卡密码类型有此参数）
	 */
	@JavascriptInterface
	public void showActivityEx(int checkNumberType, String supplierId, String phoneNumber, String verificationCode);
	
	/**
	 * 向游戏服发起支付请求
	 * @param orderId 订单号
	 * @param webPayUrl 游戏服的支付请求
	 */
	@JavascriptInterface
	public void notifyPayStatus(String orderId,String webPayUrl);
	
	/**
	 * 游戏服或服务器的消息通知
	 * @param tag 字段名
	 * @param value 字段值
	 * @param jsCallbackId 回调id
	 */
	@JavascriptInterface
	public void jsReport(String tag, String value, String jsCallbackId);
	
	/**
	 * 回到sdk中
	 */
	@JavascriptInterface
	public void backToSdk();
	
	/**
     * SDK关闭界面的回调
     * @param usecase 对应sdk中所有功能
     * @param resultCode 游戏关闭是否成功的状态码
     * @param order 订单号，登录为空
     * @param message 可以空
     * @param userName 可以空
     */
	@JavascriptInterface
    public void onResult(int usecase,int resultCode, String order,String message,String userName);
    
    /**
     * 
     * @param parent 父节点
     * @param currentId 本节点 
     * @param resetUrl 重置地址
     */
    @JavascriptInterface
    public void inputOnFocus(final String parent,final int currentId,final String resetUrl);
    
    /**
     * Counterpart of setWebViewVISIBLE below; both take the same parent string argument, as does
     * inputOnFocus, and are invoked from page script through the JavaScript bridge.
     */
    @JavascriptInterface
    public void setWebViewINVISIBLE(String parent);

    /**
     * Reverses setWebViewINVISIBLE for the same parent argument; script calls arrive through the
     * JavaScript bridge, and per the Android WebView bridge they run on a background thread, so
     * any view change must be posted to the UI thread.
     */
    @JavascriptInterface
    public void setWebViewVISIBLE(String parent);
}
