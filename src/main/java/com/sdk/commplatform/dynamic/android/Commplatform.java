package com.sdk.commplatform.dynamic.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.OnInitCompleteListener;
import com.sdk.commplatform.PageCallbackListener;
import com.sdk.commplatform.ProxyActivity;
import com.sdk.commplatform.dynamic.android.config.PlatformTools;
import com.sdk.commplatform.dynamic.android.config.SDKConfig;
import com.sdk.commplatform.dynamic.android.config.SDKSharePreference;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyAdjust;
import com.sdk.commplatform.dynamic.android.extsdk.ProxyKochava;
import com.sdk.commplatform.dynamic.android.partner.callback.OnInvokeAPIListener;
import com.sdk.commplatform.dynamic.android.partner.constant.ApiType;
import com.sdk.commplatform.dynamic.android.partner.constant.ParamKey;
import com.sdk.commplatform.dynamic.android.partner.constant.ProviderId;
import com.sdk.commplatform.dynamic.android.sms.ISendSmsStatusCallBack;
import com.sdk.commplatform.dynamic.android.ui.ExitActivity;
import com.sdk.commplatform.dynamic.android.ui.ForceUpgradeActivity;
import com.sdk.commplatform.dynamic.android.ui.OperationCallback;
import com.sdk.commplatform.dynamic.android.ui.PauseActivity;
import com.sdk.commplatform.dynamic.android.ui.UpdateToSdkCallback;
import com.sdk.commplatform.dynamic.android.ui.UserTraceActivity;
import com.sdk.commplatform.dynamic.android.ui.WebviewActivity;
import com.sdk.commplatform.dynamic.android.update.DownLoadManager;
import com.sdk.commplatform.dynamic.android.update.DownLoadTask;
import com.sdk.commplatform.dynamic.android.update.updateapp.DownloadService;
import com.sdk.commplatform.dynamic.android.utils.FileUtils;
import com.sdk.commplatform.dynamic.android.utils.JniUtilsWrapper;
import com.sdk.commplatform.dynamic.java.http.HttpHeadConfig;
import com.sdk.commplatform.dynamic.java.http.ServerUrl;
import com.sdk.commplatform.dynamic.java.http.authsub.AuthSubHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.fileupload.FileUploadAdapter;
import com.sdk.commplatform.dynamic.java.http.gift.GiftHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.login.LoginHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.login.data.CheckVersionModel;
import com.sdk.commplatform.dynamic.java.http.login.data.InitResultModel;
import com.sdk.commplatform.dynamic.java.http.login.data.UpdateUiInfo;
import com.sdk.commplatform.dynamic.java.http.pkg.PkgHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.subscribe.SubscribeHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.usermanager.UserManagerAdapter;
import com.sdk.commplatform.dynamic.java.http.vip.VipHttpAdapter;
import com.sdk.commplatform.dynamic.java.log.Logger;
import com.sdk.commplatform.entry.UserProfile;
import com.sdk.commplatform.framework.util.SdkUtils;

import java.io.File;
import java.util.HashMap;

import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.ProxyService;
import com.sdk.commplatform.dynamic.android.config.SDKChannelConfig;
import com.sdk.commplatform.dynamic.android.database.RecordDataExTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataExUtils;
import com.sdk.commplatform.dynamic.android.extsdk.ExtPaymentData;
import com.sdk.commplatform.dynamic.android.service.CheckPayResultService;
import com.sdk.commplatform.dynamic.android.tools.AES;
import com.sdk.commplatform.dynamic.android.tools.AESKEY;
import com.sdk.commplatform.dynamic.android.ui.UniPayExtPageActivity;
import com.sdk.commplatform.dynamic.java.http.pay.PayHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.pay.callback.DirectPayResultCallback;
import com.sdk.commplatform.dynamic.java.http.pay.callback.SendSmsToActivityCallback;
import com.sdk.commplatform.dynamic.java.http.pay.data.CheckPayResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.CreatePayResultModel;
import com.sdk.commplatform.dynamic.java.http.pay.data.UnipayExtModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.RecordDataHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordDataExReqModel;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.RptPayResultHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.rptpayresult.data.RptPayResultModel;
import com.sdk.commplatform.entry.BuyInfo;
import com.sdk.commplatform.entry.PayResult;
import com.sdk.commplatform.entry.Payment;
import com.sdk.commplatform.entry.PaymentState;
import com.sdk.commplatform.entry.QueryPayment;
import java.util.List;
import org.json.JSONObject;
import android.app.ActivityManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.sdk.commplatform.dynamic.android.database.ActiveRecordTableAdapter;
import com.sdk.commplatform.dynamic.android.database.AdPicTableAdapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTable2Adapter;
import com.sdk.commplatform.dynamic.android.database.RecordDataTableAdapter;
import com.sdk.commplatform.dynamic.android.partner.constant.PartnerSDKFacade;
import com.sdk.commplatform.dynamic.android.partner.impl.PartnerSDKFacadeImpl;
import com.sdk.commplatform.dynamic.android.ui.GameShellLoadingActivity;
import com.sdk.commplatform.dynamic.android.ui.InitSimpleCallBack;
import com.sdk.commplatform.dynamic.java.http.activerecord.ActiveRecordHttpAdapter;
import com.sdk.commplatform.dynamic.java.http.ads.data.AD;
import com.sdk.commplatform.dynamic.java.http.ads.data.AdShowModel;
import com.sdk.commplatform.dynamic.java.http.login.data.AutoLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.ClientLoginModel;
import com.sdk.commplatform.dynamic.java.http.login.data.GuestLoginModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordData2ReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordData3ReqModel;
import com.sdk.commplatform.dynamic.java.http.recorddata.data.RecordDataReqModel;
import com.sdk.commplatform.dynamic.java.impl.CommPlatformImpl;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.LoginStatus;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

/**
 * The SDK's entry point for a game: initialises against the platform server, logs players in,
 * takes payments and opens the SDK's pages.
 */
public class Commplatform {

	// ==== core: singleton, contexts, init, session, records ====

	private static final String TAG = "NdCommplatform";
	/** How often the foreground time is recorded, and how often the active records are uploaded. */
	private static final long RECORD_PERIOD_MS = 60 * 1000L;
	private static final long ACTIVE_RECORD_PERIOD_MS = 60 * 60 * 1000L;

	private static Commplatform instance;
	/** The application context the SDK runs in; set by init. */
	public static Context appContext;
	/** The game's activity the SDK shows its pages over. */
	public static Activity currentActivity;
	/** The player's session token; "" while nobody is logged in. */
	public static String sessionId = "";
	/** Held by an operation (login, pay, page) from its start until its callbacks release it. */
	public static volatile boolean operationLocked;
	/** Hears the end of the running init. */
	static OnInitCompleteListener initCompleteListener;
	static long initStartTime;
	/** The partner SDKs the init reply named (ExtSDKInfo). */
	static final ArrayList extSdkInfos = new ArrayList();
	/** True once init has finished; the session keep-alive runs while it is. */
	static volatile boolean isSdkReady;
	static ActivityManager activityManager;
	static String appPkgName;
	/** Begin of the open foreground stretch and the day boundary after it (RecordDataTimerTask). */
	static String beginTime;
	static String nextDayOfBeginTime;

	/** Class loaders the reflected analytics SDKs are looked up in (one jar: this class's). */
	ClassLoader dynamicClassLoader;
	ClassLoader adjustClassLoader;
	/** What the last init reply carried. */
	InitResultModel initResult = new InitResultModel();
	/** Wait of the session keep-alive before its next refresh. */
	volatile long intervalMillis;
	/** The running keep-alive; a thread that is no longer this one stops. */
	volatile RefreshThread refreshThread;
	private Vector smsCodeList;
	private InitSimpleCallBack initSimpleCallBack;
	/** appId, appKey, channel, sdkVersion and server of the last init. */
	private String[] initArgs;
	private Timer recordTimer;
	private Timer activeRecordTimer;
	private NetworkChangeReceiver networkChangeReceiver;

	public static synchronized Commplatform getInstance() {
		if (instance == null) {
			instance = new Commplatform();
		}
		return instance;
	}

	public static Context getmContext() {
		return appContext;
	}

	public Context getContext() {
		return appContext;
	}

	/** The context whose resources hold the SDK's layouts and strings (one jar: the application's). */
	public Context getSdkResources() {
		return appContext;
	}

	/** The activity to show UI over: context itself when it is one, else the game's activity. */
	public Activity getTempActivity(Context context) {
		return context instanceof Activity ? (Activity) context : currentActivity;
	}

	/** The facade the partner SDKs (carrier billing, Facebook) are called through. */
	public PartnerSDKFacade getfacadeSdk(Context context) {
		return PartnerSDKFacadeImpl.getInstance(context);
	}

	/** ISO code of the currency of the device's locale. */
	String getCurrencyCode() {
		return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
	}

	/** Records the result code of an order's pay and reports it to the server. */
	public void insertAndSendRecord(String code, String orderId) {
		RecordDataExUtils.recordNumber7(appContext, code, orderId);
		sendRptPayResultReq(orderId, code, appContext);
	}

	/**
	 * Initialises the SDK against the platform server: loads the config, has the native core send
	 * the init request and keeps what its reply carries. listener hears 0 when done, -9991 when init
	 * failed, -9990 when a mandatory update was declined.
	 */
	public void init(Activity activity, AppInfo appInfo, CallbackListener listener) {
		currentActivity = activity;
		appContext = appInfo.ctx.getApplicationContext();
		dynamicClassLoader = Commplatform.class.getClassLoader();
		adjustClassLoader = dynamicClassLoader;
		initStartTime = System.currentTimeMillis();
		initCompleteListener = new InitCompleteForwarder(this, listener);
		if (SDKConfig.loadSystemConfig(appContext) != 0 || SDKChannelConfig.loadSystemConfig(appContext) != 0
				|| TextUtils.isEmpty(SDKChannelConfig.AppId)) {
			Logger.e(TAG, "init | config not loaded");
			initCompleteListener.finishInitProcess(2);
			return;
		}
		setupExtSdks(appContext);
		SDKSharePreference.setInitAppId(appContext, SDKChannelConfig.AppId);
		SDKSharePreference.setAppKey(appContext, SDKChannelConfig.AppKey);
		setRequestHeaders(appContext);
		initArgs = new String[] {SDKChannelConfig.AppId, SDKChannelConfig.AppKey, SDKChannelConfig.channel,
				SDKConfig.SdkVersion, ServerUrl.getPortalONEHttpsAddr()};
		new InitThread(this, initArgs[0], initArgs[1], initArgs[2], initArgs[3], initArgs[4]).start();
	}

	/**
	 * Sets the request headers of the config, the device and the stored login and trace state. The
	 * device identifier is made once and kept.
	 */
	private void setRequestHeaders(Context context) {
		if (TextUtils.isEmpty(SDKSharePreference.getUuidImei(context))) {
			SDKSharePreference.setUuidImei(context, JniUtilsWrapper.getIdentify(context, SDKChannelConfig.AppId, SDKChannelConfig.AppKey));
		}
		HttpHeadConfig.setX_hw_dev_identifier(SDKSharePreference.getUuidImei(context));
		HttpHeadConfig.setChannel(SDKChannelConfig.channel);
		HttpHeadConfig.setX_hw_project(SDKConfig.projectID);
		HttpHeadConfig.setX_hw_subproject(SDKChannelConfig.subProjectID);
		HttpHeadConfig.setX_hw_mnc_mcc(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		HttpHeadConfig.setX_hw_resolution(metrics.widthPixels + "*" + metrics.heightPixels);
		HttpHeadConfig.setX_hw_country(Locale.getDefault().getCountry());
		SDKSharePreference.setLoginStatus(context, SDKSharePreference.getPreferencesLoginStatus(context));
		HttpHeadConfig.setX_hw_trace(SDKSharePreference.getIsTrace(context)
				&& System.currentTimeMillis() < SDKSharePreference.getTraceExpires(context) ? HttpHeadConfig.TRACE_ON : HttpHeadConfig.TRACE_OFF);
	}

	/** The native core asks for init again: sends the last init request once more. */
	public void Init() {
		if (initArgs != null) {
			new ReInitThread(this, initArgs[0], initArgs[1], initArgs[2], initArgs[3], initArgs[4]).start();
		}
	}

	/** The native core took the init request. */
	public void jniInitCallback() {
		Logger.d(TAG, "jniInitCallback");
	}

	/** The init reply (XML) arrived: keeps what it carries and ends init. */
	public void initCallbackSuccess(String initData, int boxResId) {
		new InitSuccessTask(this, initData).run();
	}

	/** Init failed with resultCode ("-1": no usable reply); init ends on the UI thread. */
	public void initCallbackFailure(String resultCode, int boxResId, String message) {
		Logger.d(TAG, "initCallbackFailure code = " + resultCode + " message = " + message);
		new Handler(Looper.getMainLooper()).post(new InitFailureTask(this, resultCode));
	}

	/** Ends init with a failure the server answered with code. */
	void initFailed(int code, OnInitCompleteListener listener) {
		Logger.d(TAG, "init failed, code = " + code);
		if (listener != null) {
			listener.finishInitProcess(2);
		}
	}

	/** Sends the short init that precedes an operation; callBack hears whether it went through. */
	void initSimple(InitSimpleCallBack callBack) {
		initSimpleCallBack = callBack;
		new InitSimpleThread(this, SDKSharePreference.getInitAppID(appContext), SDKSharePreference.getAppKey(appContext), "",
				SDKChannelConfig.channel, SDKSharePreference.getUuidImei(appContext)).start();
	}

	public void initSimpleCallbackSuccess(String initData, int boxResId) {
		initSimpleCallBack.InitSimpleSuccess();
	}

	public void initSimpleCallbackFailure(String initData, int boxResId, String message) {
		Logger.d(TAG, "initSimpleCallbackFailure code = " + initData + " message = " + message);
		initSimpleCallBack.InitSimpleFailed();
	}

	/** Init succeeded: starts the partner SDKs the init reply named, on the UI thread. */
	void runOnMainThread() {
		currentActivity.runOnUiThread(new PartnerSdkInitTask(this));
	}

	/** Starts the download of a new SDK package the init reply offered. */
	void handleInitResult(InitResultModel res) {
		downloadDynamicApk(res);
	}

	/** Keeps the SMS codes (sender and rule) the init reply named. */
	void saveSmsCodeList(Vector codes) {
		smsCodeList = codes;
	}

	/** Replaces the stored ads with those of the init reply and fetches their pictures. */
	void updateAdInfo(InitResultModel res, String networkType) {
		Logger.d(TAG, "updateAdInfo count = " + res.ad.size() + " network = " + networkType);
		AdPicTableAdapter.delete(appContext);
		for (Object o : res.ad) {
			AD ad = (AD) o;
			AdShowModel model = new AdShowModel();
			model.order = ad.order;
			model.picUrl = ad.picUrl;
			model.link = ad.link;
			model.adType = ad.adType;
			model.linkType = ad.linkType;
			AdPicTableAdapter.insert(appContext, model);
		}
		downloadAdPicsOnWifi();
	}

	/** On Wi-Fi, downloads the ad pictures not yet stored. */
	void downloadAdPicsOnWifi() {
		NetworkInfo network = ((ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network == null || network.getType() != ConnectivityManager.TYPE_WIFI) {
			return;
		}
		File dir = appContext.getDir("ads", Context.MODE_PRIVATE);
		for (Object o : AdPicTableAdapter.queryNoDownload(appContext)) {
			AdShowModel ad = (AdShowModel) o;
			String path = new File(dir, "ad" + ad.order).getAbsolutePath();
			DownLoadManager.getinstance().addTask(new DownLoadTask(ad.picUrl, new AdPicDownloadListener(this, ad, path), null, path, 0, null));
		}
	}

	/** Init is done: the SDK is ready and follows network changes. */
	void onInitFinished(String networkType) {
		Logger.d(TAG, "onInitFinished network = " + networkType);
		isSdkReady = true;
		if (networkChangeReceiver == null) {
			networkChangeReceiver = new NetworkChangeReceiver(new NetworkChangeListener(this));
			appContext.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	/** Uploads the stored pay step records (payTimeRec); uploaded ones are deleted. */
	void sendRecordDataExRequests() {
		sendRecordDataEx(RecordDataExTableAdapter.queryAll(appContext));
	}

	/** Uploads pay step records for the logged-in player; nothing is sent when there are none. */
	private void sendRecordDataEx(List records) {
		RecordDataExReqModel model = new RecordDataExReqModel();
		model.recordList = records;
		model.userid = SDKSharePreference.getLoginAccount(appContext);
		model.IMEI = SDKSharePreference.getUuidImei(appContext);
		model.gameID = SDKSharePreference.getInitAppID(appContext);
		RecordDataHttpAdapter.getInstance().sendRecordData(model, new DeleteRecordExCallback(this, model));
	}

	/** Uploads the stored foreground times (online, one request a day), page traces and direct pay records. */
	void sendDailyRecords() {
		ArrayList days = RecordDataTableAdapter.getDays(appContext);
		for (int i = 0; days != null && i < days.size(); i++) {
			RecordDataReqModel online = new RecordDataReqModel();
			online.recordList = RecordDataTableAdapter.queryByNextDay(appContext, (String) days.get(i));
			online.userid = SDKSharePreference.getLoginAccount(appContext);
			online.IMEI = SDKSharePreference.getUuidImei(appContext);
			online.gameID = SDKSharePreference.getInitAppID(appContext);
			RecordDataHttpAdapter.getInstance().sendRecordData(online, new NoOpRecordDataCallback(this));
		}
		RecordData2ReqModel trace = new RecordData2ReqModel();
		trace.recordList = RecordDataTable2Adapter.queryRecordData2ByName(appContext, "traceuser");
		trace.userid = SDKSharePreference.getLoginAccount(appContext);
		trace.IMEI = SDKSharePreference.getUuidImei(appContext);
		trace.gameID = SDKSharePreference.getInitAppID(appContext);
		RecordDataHttpAdapter.getInstance().sendRecordData(trace, new NoOpRecordDataCallback(this));
		RecordDataTable2Adapter.deleteByName(appContext, "traceuser");
		RecordData3ReqModel directPay = new RecordData3ReqModel();
		directPay.recordList = RecordDataTable2Adapter.queryRecordData2ByName(appContext, "directpay");
		directPay.userid = SDKSharePreference.getLoginAccount(appContext);
		directPay.IMEI = SDKSharePreference.getUuidImei(appContext);
		directPay.gameID = SDKSharePreference.getInitAppID(appContext);
		RecordDataHttpAdapter.getInstance().sendRecordData(directPay, new DeleteDirectPayRecordCallback(this, directPay));
	}

	/** Starts recording the time the game is in the foreground. */
	void startRecordDataTimer() {
		activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		appPkgName = appContext.getPackageName();
		beginTime = null;
		if (recordTimer != null) {
			recordTimer.cancel();
		}
		recordTimer = new Timer("records", true);
		recordTimer.schedule(new RecordDataTimerTask(this), 0, RECORD_PERIOD_MS);
	}

	/** Starts the periodic upload (and clearing) of the active records. */
	void startRecordClearTimer() {
		if (activeRecordTimer != null) {
			activeRecordTimer.cancel();
		}
		activeRecordTimer = new Timer("activeRecords", true);
		activeRecordTimer.schedule(new ActiveRecordTimerTask(this), ACTIVE_RECORD_PERIOD_MS, ACTIVE_RECORD_PERIOD_MS);
	}

	/** Uploads the operation statistics (active records). */
	void sendActiveRecords() {
		new ActiveRecordHttpAdapter().sendActiveRecords(ActiveRecordTableAdapter.query(appContext), new NoOpActiveRecordCallback(this));
	}

	/** Restores the stored session at init: refreshes it, or forgets it when the server refuses. */
	void refreshSessionIfValid() {
		String session = SDKSharePreference.getSessionID(appContext);
		if (!TextUtils.isEmpty(session)) {
			sessionId = session;
			CommPlatformImpl.getInstance().refreshSession(session, new RestoreSessionCallback(this));
		}
	}

	/** Stores the session and its lifetime (seconds) and keeps it alive, refreshing at half its lifetime. */
	void saveSession(String session, int expires) {
		sessionId = session;
		SDKSharePreference.setSessionID(appContext, session);
		SDKSharePreference.setSessionExpires(appContext, expires);
		intervalMillis = expires * 500L;
		startRefreshSession();
	}

	/** Stores the session an account login (page or request) gave; expires is its lifetime in seconds. */
	void handleLoginSuccess(String session, String expires) {
		SDKSharePreference.setLoginStatus(appContext, LoginStatus.AccountLogin.toString());
		saveSession(session, Integer.parseInt(expires));
	}

	/** Starts the session keep-alive unless it runs. */
	void startRefreshSession() {
		if (refreshThread == null || !refreshThread.isAlive()) {
			refreshThread = new RefreshThread(this);
			refreshThread.start();
		}
	}

	/** A keep-alive refresh failed: the next try comes sooner; below a second's wait the session is given up. */
	void retryInvalidSession() {
		intervalMillis /= 2L;
		Logger.d(TAG, "retryInvalidSession interval = " + intervalMillis);
		if (intervalMillis < 1000L) {
			refreshThread = null;
			invalidateSession();
		}
	}

	/** Forgets the session (restore refused, keep-alive given up or logout): nobody is logged in. */
	void invalidateSession() {
		sessionId = "";
		SDKSharePreference.setSessionID(appContext, "");
		SDKSharePreference.setLoginStatus(appContext, LoginStatus.NotLogin.toString());
	}

	// ==== login ====

	/** Code a login hears when another operation holds the lock. */
	private static final int LOGIN_LOCKED = -10;

	/** Takes the operation lock for a login; while another operation holds it the listener hears -10. */
	private boolean lockLogin(MiscCallbackListener.OnLoginProcessListener listener) {
		if (takeOperationLock("login")) {
			return true;
		}
		listener.finishLoginProcess(LOGIN_LOCKED);
		return false;
	}

	/** Takes the operation lock for operation; false (logged) while another operation holds it. */
	private static synchronized boolean takeOperationLock(String operation) {
		if (operationLocked) {
			Logger.d(TAG, operation + " | operation locked");
			return false;
		}
		operationLocked = true;
		return true;
	}

	/**
	 * Logs the player in: the stored account on the auto-login page, else on the login page. listener
	 * hears 0 logged in, -12 cancelled or simple init failed, -1 failed, -10 another operation runs.
	 */
	public void login(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
		if (lockLogin(listener)) {
			initSimple(new LoginInitCallback(this, listener));
		}
	}

	/** Signs the stored session in again (client login), else opens the login page; codes as login. */
	public void clientLogin(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
		if (lockLogin(listener)) {
			initSimple(new ClientLoginInitCallback(this, listener));
		}
	}

	/** loginType 1: client login with the stored session; else the stored account's auto login or the login page. */
	void loginByType(int loginType, MiscCallbackListener.OnLoginProcessListener listener) {
		if (loginType == 1) {
			ClientLoginModel model = new ClientLoginModel();
			model.token = sessionId;
			model.appID = SDKSharePreference.getInitAppID(appContext);
			model.versionCode = PlatformTools.getPackageVersionName(appContext);
			new LoginHttpAdapter().clientLogin(model, new AutoLoginRequest(this, new ClientLoginPageCallback(this, listener)));
		} else if (!TextUtils.isEmpty(SDKSharePreference.getAutoLoginAccount(appContext))) {
			AutoLoginModel model = autoLoginModel(SDKSharePreference.getAutoLoginAccount(appContext),
					SDKSharePreference.getAutoLoginPassword(appContext));
			new LoginHttpAdapter().autoLogin(model, new AutoLoginRequest(this, new AutoLoginPageCallback(this, listener, System.currentTimeMillis())));
		} else {
			loginNoAuto(listener, 0);
		}
	}

	/**
	 * Logs account in with password, and keeps them for later auto logins. listener hears 0 logged
	 * in, -1 refused, -12 cancelled, -23002 timed out, -10 another operation runs.
	 */
	public void autoLogin(Context context, String account, String password, MiscCallbackListener.OnLoginProcessListener listener) {
		if (lockLogin(listener)) {
			SDKSharePreference.setAutoLoginAccount(appContext, account);
			SDKSharePreference.setAutoLoginPassword(appContext, password);
			new LoginHttpAdapter().autoLogin(autoLoginModel(account, password), new AutoLoginResultCallback(this, listener, context));
		}
	}

	private AutoLoginModel autoLoginModel(String account, String password) {
		AutoLoginModel model = new AutoLoginModel();
		model.account = account;
		model.password = password;
		model.appid = SDKSharePreference.getInitAppID(appContext);
		model.versionCode = PlatformTools.getPackageVersionName(appContext);
		model.loginType = String.valueOf(SDKSharePreference.LOGIN_ACCOUNT_TYPE);
		model.token = sessionId;
		model.loginAccountType = String.valueOf(SDKSharePreference.LOGIN_ACCOUNT_TYPE);
		return model;
	}

	/** Auto login failed or the player switches account: the login page, unless the init reply's policy (1) ends the login with -1. */
	void applyAutoLoginPolicy(MiscCallbackListener.OnLoginProcessListener listener, int loginType) {
		if (SDKSharePreference.getAutoLoginFailPolicy(appContext) == 1) {
			operationLocked = false;
			listener.finishLoginProcess(-1);
		} else {
			loginNoAuto(listener, loginType);
		}
	}

	/** Opens the login page (loginType 0: account login); the lock stays held until the page releases it. */
	void loginNoAuto(MiscCallbackListener.OnLoginProcessListener listener, int loginType) {
		Logger.d(TAG, "loginNoAuto loginType = " + loginType);
		openPage(LoginHttpAdapter.LOGIN_ACTION, "", new LoginPageCallback(this, listener, System.currentTimeMillis()));
	}

	/**
	 * Logs in as a guest: a new guest account, or the stored guest session's. listener hears 0, -10
	 * failed or another operation runs, -12 cancelled, -1 simple init failed.
	 */
	public void loginEx(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
		if (operationLocked) {
			listener.finishLoginProcess(LOGIN_LOCKED);
			return;
		}
		GuestLoginModel model = new GuestLoginModel();
		model.sessionId = sessionId;
		model.appID = SDKSharePreference.getInitAppID(appContext);
		model.versionCode = PlatformTools.getPackageVersionName(appContext);
		initSimple(new GuestLoginInitCallback(this, context, listener, model));
	}

	void sendLoginEx(Context context, MiscCallbackListener.OnLoginProcessListener listener, GuestLoginModel model) {
		new LoginHttpAdapter().loginEx(model, new GuestLoginResultCallback(this, System.currentTimeMillis(), context, listener));
	}

	/** Opens the page that makes the guest account a full account. */
	public void guestToAccount(Context context) {
		if (takeOperationLock("guestToAccount")) {
			openPage(LoginHttpAdapter.GUEST_ACCOUNT_ACTION, "", new GuestToAccountCallback(this));
		}
	}

	/** Ends the session, forgets the stored account and opens the login page; codes as login. */
	public void switchAccount(Context context, MiscCallbackListener.OnLoginProcessListener listener) {
		if (lockLogin(listener)) {
			logout(context);
			SDKSharePreference.setAutoLoginAccount(appContext, "");
			SDKSharePreference.setAutoLoginPassword(appContext, "");
			loginNoAuto(listener, 0);
		}
	}

	/** Ends the player's session on the server and forgets it. */
	public void logout(Context context) {
		new LoginHttpAdapter().logout(sessionId);
		refreshThread = null;
		invalidateSession();
	}

	/**
	 * Opens the game-shell loading page, which initialises the SDK and authorises the app's
	 * subscription (offline: checks the stored one). listener hears 0, 0 or -1, -28004.
	 */
	public void initAndAuthSub(Activity activity, CallbackListener listener) {
		currentActivity = activity;
		appContext = activity.getApplicationContext();
		GameShellLoadingActivity.setNdCommCallback(new InitAndAuthSubCallback(this, listener, activity));
		activity.startActivity(pageIntent(activity, GameShellLoadingActivity.class.getName()));
	}

	// ==== pay ====

	/** BuyInfo pays whose page has not answered yet: serial -> OnPayProcessListener. */
	private final HashMap payMap = new HashMap();
	/** Direct pays whose page has not answered yet: trade number -> CallbackListener. */
	private final HashMap payExtMap = new HashMap();
	/** The activity each open pay was started from, by serial or trade number. */
	private final HashMap payContextMap = new HashMap();
	/** Create-pay requests failed in a row for the current order; one retry is allowed. */
	static int createPayFailCount;
	/** Pay-result reports failed in a row for the current order; one retry is allowed. */
	int rptPayResultFailCount;

	/** Pays for the BuyInfo on the pay page; the listener hears 0 paid, -18003 failed, -18004 left open. */
	public void uniPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
		startInnerPay(buyInfo, context, listener, 0, new UniPayPageCallback(this, System.currentTimeMillis(), buyInfo, context, listener));
	}

	/** As uniPay, on the page that may take the order for later (-6004, -4004). */
	public void uniPayAsyn(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener) {
		startInnerPay(buyInfo, context, listener, 1, new UniPayAsynPageCallback(this, System.currentTimeMillis(), buyInfo, context, listener));
	}

	/** Registers the pay as open and opens its page once the simple init is done, under the operation lock. */
	private void startInnerPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener,
			int requestCode, OperationCallback callback) {
		if (!takeOperationLock("innerPay")) {
			listener.finishPayProcess(-18003);
			return;
		}
		payMap.put(buyInfo.getSerial(), listener);
		payContextMap.put(buyInfo.getSerial(), getTempActivity(context));
		initSimple(new InnerPayInitCallback(this, buyInfo, context, listener, requestCode, callback));
	}

	/** Opens the pay page of the BuyInfo: requestCode 0 the sync page, any other the async one. */
	void sendInnerPay(BuyInfo buyInfo, Context context, MiscCallbackListener.OnPayProcessListener listener, int requestCode,
			OperationCallback callback) {
		StringBuffer extra = new StringBuffer();
		extra.append("&serial=").append(buyInfo.getSerial());
		extra.append("&price=").append(buyInfo.getProductPrice());
		extra.append("&count=").append(buyInfo.getCount());
		WebviewActivity.isPay = true;
		openPage(requestCode == 0 ? PayHttpAdapter.UNI_PAY_ACTION : PayHttpAdapter.UNI_PAYASYN_ACTION, extra.toString(), callback);
	}

	/** Pays the Payment on the confirm page; the listener hears 0 and the PayResult, -18003 failed, -18004 left open. */
	public void uniPayExt(Payment payment, Context context, CallbackListener listener) {
		if (!lockOperation(listener)) {
			return;
		}
		payExtMap.put(payment.getTradeNo(), listener);
		payContextMap.put(payment.getTradeNo(), getTempActivity(context));
		UniPayExtPageActivity.setNdCommCallback(new UniPayOperationCallback(this, System.currentTimeMillis(), payment, context, listener));
		Intent intent = pageIntent(context, UniPayExtPageActivity.class.getName());
		intent.putExtra("tradeNo", payment.getTradeNo());
		intent.putExtra("amount", payment.getAmount());
		intent.putExtra("currency", payment.getCurrency());
		context.startActivity(intent);
	}

	/** Sends the direct pay the player confirmed; the confirm page hears the result. */
	public void directPay(UnipayExtModel model, DirectPayResultCallback callback) {
		new PayHttpAdapter().directPay(model, new DirectPayCallbackAdapter(this, callback));
	}

	/** Has the server text the pay verification code to msisdn. */
	public void sendSms(String imsi, String msisdn, double amount, SendSmsToActivityCallback callback) {
		new PayHttpAdapter().sendSms(imsi, msisdn, amount, new SendSmsCallbackAdapter(this, callback));
	}

	/** The open BuyInfo pays, by serial. */
	public HashMap getPayMap() {
		return payMap;
	}

	/** The listener of an open BuyInfo pay. */
	public Object getPayMapCallback(String serial) {
		return payMap.get(serial);
	}

	/** The open direct pays, by trade number. */
	public HashMap getPayExtMap() {
		return payExtMap;
	}

	/** The listener of an open direct pay. */
	public Object getPayExtMapCallback(String tradeNo) {
		return payExtMap.get(tradeNo);
	}

	/** The activity an open pay was started from. */
	public Object getPayContextMap(String id) {
		return payContextMap.get(id);
	}

	void deletePayMap(String serial) {
		payMap.remove(serial);
	}

	void deletePayExtMap(String tradeNo) {
		payExtMap.remove(tradeNo);
	}

	void deletePayContextMap(String id) {
		payContextMap.remove(id);
	}

	/** Has CheckPayResultService ask the server for the state of a pay whose page ended without a result. */
	void checkPayLater(String id) {
		CheckPayResultService.addCheckOrder(id);
		CheckPayResultService.addCheckOrderExt(id);
		Intent intent = new Intent(appContext, ProxyService.class);
		intent.putExtra("extra.class", CheckPayResultService.class.getName());
		appContext.startService(intent);
	}

	/** The PayResult of a pay the server made: its consume stream id is the server's order token. */
	PayResult getPayResult(String cpParam) {
		PayResult result = new PayResult();
		result.setConsumeStreamId(cpParam);
		return result;
	}

	/**
	 * Orders the Payment through the carrier billing SDK of the provider the init reply named. orderListener
	 * hears 0 and the OrderInfo once the server made the order; payListener hears 0 and the PayResult when
	 * it was paid, else -18003.
	 */
	public void createPay(Payment payment, Context context, CallbackListener orderListener, CallbackListener payListener) {
		if (!takeOperationLock("createPay")) {
			payListener.callback(-18003, null);
			return;
		}
		CreatePayModel model = new CreatePayModel();
		model.appID = SDKSharePreference.getInitAppID(context);
		model.token = sessionId;
		model.secret = paySecret(context);
		model.orderID = payment.getTradeNo();
		model.amount = String.valueOf(payment.getAmount());
		model.currency = payment.getCurrency();
		model.simMsisdn = PlatformTools.getSimCardNumber(context);
		model.simCardStatus = String.valueOf(PlatformTools.judgeSimType(context));
		model.providerID = SDKSharePreference.getProvideId(context);
		RecordDataExUtils.recordNumber1(appContext, null, model.orderID, String.valueOf(SDKSharePreference.getPayMode(appContext)), model.providerID);
		Logger.d("NdCommplatform", "packCreatePay orderID = " + model.orderID);
		requestCreatePay(model, context, orderListener, payListener, null);
	}

	/** Sends the create-pay request; CreatePayResultCallback handles the reply. */
	void requestCreatePay(CreatePayModel model, Context context, CallbackListener orderListener, CallbackListener payListener,
			MiscCallbackListener.OnPayProcessListener listener) {
		new PayHttpAdapter().createPayOrder(model, new CreatePayResultCallback(this, context, model, payListener, listener, orderListener));
	}

	/** The hex of the auth token and the stored server nonce, AES-encrypted: the secret of pay requests. */
	private String paySecret(Context context) {
		try {
			return AES.bytesToHex(AES.aes128encrypt(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(context))
					+ SDKSharePreference.getNonce(context), AESKEY.getKey5()));
		} catch (Exception e) {
			Logger.e("NdCommplatform", "paySecret e = ", e);
			return "";
		}
	}

	/** The order id and carrier data of the decrypted thirdParam; null without an order id. */
	ExtPaymentData parseExtPaymentData(JSONObject json) {
		if (!json.has("oriderid")) {
			return null;
		}
		ExtPaymentData data = new ExtPaymentData();
		data.oriderid = json.optString("oriderid");
		data.data = json.optString("data");
		return data;
	}

	/** Uploads the pay step records of one order. */
	void sendRecordDataExByOrderId(String orderId) {
		sendRecordDataEx(RecordDataExTableAdapter.queryAllRecordByOrderId(appContext, orderId));
	}

	/** Hands the order to its carrier SDK on the UI thread. */
	void startPay(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, String providerId, ExtPaymentData data, String orderId, String thirdParamStr) {
		getTempActivity(context).runOnUiThread(
				new CarrierPayTask(this, data, orderId, providerId, context, listener, payListener, model, thirdParamStr));
	}

	/** Pays through the Unicom SDK. */
	void pay(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String orderId, String thirdParamStr) {
		carrierPay(context, ProviderId.UNIPAY, "WO", orderId, thirdParamStr,
				new WoPayResultListener(this, context, listener, payListener, model, data, thirdParamStr),
				new CarrierPayFailTask(this, listener, payListener));
	}

	/** Pays through the China Mobile MM SDK. */
	void purchaseOrder(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String orderId, String thirdParamStr) {
		carrierPay(context, ProviderId.MMBILLING, "MM", orderId, thirdParamStr,
				new MmPayResultListener(this, context, listener, payListener, model, data, thirdParamStr),
				new CarrierPayFailTask(this, listener, payListener));
	}

	/** Pays through the Migu SDK. */
	void doBilling(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String orderId, String thirdParamStr) {
		carrierPay(context, ProviderId.MGBILLING, "Migu", orderId, thirdParamStr,
				new MiguPayResultListener(this, context, listener, payListener, model, data, thirdParamStr),
				new CarrierPayFailTask(this, listener, payListener));
	}

	/**
	 * Hands the order to the carrier SDK providerId, which tells result; when that throws, records "999"
	 * for the order and runs failed on the UI thread.
	 */
	private void carrierPay(Context context, String providerId, String name, String orderId, String thirdParamStr,
			OnInvokeAPIListener result, Runnable failed) {
		try {
			getfacadeSdk(context).invokeAPI(ApiType.DIRECT_PAY, providerId, carrierParams(context, orderId, thirdParamStr), result);
		} catch (Exception e) {
			Logger.e("NdCommplatform", name + " pay e = ", e);
			insertAndSendRecord("999", orderId);
			getTempActivity(context).runOnUiThread(failed);
		}
	}

	/** The direct-pay parameters of a carrier SDK: the activity, the server's thirdParam JSON and the order id. */
	private HashMap carrierParams(Context context, String orderId, String thirdParamStr) {
		HashMap params = new HashMap();
		params.put(ParamKey.GAMESDK_ACTIVITY, getTempActivity(context));
		params.put(ParamKey.DIRECT_PAY_PARAMS, thirdParamStr);
		params.put(ParamKey.DIRECT_PAY_ORDERID, orderId);
		return params;
	}

	/** Ends a Unicom pay: code "0" is paid, any other fails with -18003. */
	void handleWoResult(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String thirdParamStr, String resultCode) {
		if (CARRIER_PAID.equals(resultCode)) {
			insertAndSendRecord("0", data.oriderid);
			getTempActivity(context).runOnUiThread(new CarrierPaySuccessTask(this, listener, getPayResult(model.cpParam), payListener));
		} else {
			insertAndSendRecord("999" + resultCode, data.oriderid);
			getTempActivity(context).runOnUiThread(new CarrierPayFailTask(this, listener, payListener));
		}
	}

	/** Ends an MM pay: code "0" is paid; any other fails with -18003 and opens the pay record page. */
	void handleMMResult(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String thirdParamStr, String resultCode) {
		ThirdPayResultListener result = new ThirdPayResultListener(this, data.oriderid, model, context, listener, payListener, "999" + resultCode);
		if (CARRIER_PAID.equals(resultCode)) {
			result.callback(0, resultCode);
		} else {
			getTempActivity(context).runOnUiThread(new PayRecordPageTask(this, resultCode, data.oriderid, context));
			result.callback(-18003, resultCode);
		}
	}

	/** Ends a Migu pay: code "0" is paid, any other fails with -18003. */
	void handleMiguResult(Context context, CallbackListener listener, MiscCallbackListener.OnPayProcessListener payListener,
			CreatePayResultModel model, ExtPaymentData data, String thirdParamStr, String resultCode, String miguObj) {
		Logger.d("NdCommplatform", "Migu pay resultCode = " + resultCode + ", miguObj = " + miguObj);
		new ThirdPayResultListener(this, data.oriderid, model, context, listener, payListener, "999" + resultCode)
				.callback(CARRIER_PAID.equals(resultCode) ? 0 : -18003, resultCode);
	}

	/** The carrier SDK code of a paid order. */
	private static final String CARRIER_PAID = "0";

	/** Reports the pay result code of an order to the server; one retry on 9997. */
	void sendRptPayResultReq(String orderId, String code, Context context) {
		RptPayResultModel model = new RptPayResultModel();
		model.appID = SDKSharePreference.getInitAppID(context);
		model.secret = paySecret(context);
		model.orderID = orderId;
		model.code = code;
		new RptPayResultHttpAdapter().rptPayResult(model, new RptPayResultListener(this, context, orderId, code));
	}

	/** Asks the server whether the order was paid; the listener hears 0 and true when it was. */
	public void checkPaySuccess(String orderId, Context context, CallbackListener listener) {
		initSimple(new CheckPayInitCallback(this, orderId, context, listener));
	}

	void sendCheckPaySuccess(String orderId, Context context, CallbackListener listener) {
		new PayHttpAdapter().checkPaySuccess(orderId, sessionId, SDKSharePreference.getInitAppID(context),
				new CheckPayCallback(this, listener, context, System.currentTimeMillis()));
	}

	/** 0 and true for a paid order, -18003 and false for any other. */
	void handleCheckPayResult(CallbackListener listener, CheckPayResultModel model) {
		boolean paid = model.orderInfo.orderStatus == ORDER_PAID;
		listener.callback(paid ? 0 : -18003, paid);
	}

	/** A server error code ends the check with -10 and false. */
	void dispatchErrorCallback(CallbackListener listener, int code) {
		Logger.d("NdCommplatform", "checkPaySuccess error code = " + code);
		listener.callback(-10, false);
	}

	/** The orderStatus of a paid order. */
	private static final int ORDER_PAID = 1;

	/** Looks up the order: the listener hears 0 and the PayResult of a paid order, -18003 of any other. */
	public void searchPayResultInfo(String orderId, Context context, CallbackListener listener) {
		initSimple(new SearchPayResultInitCallback(this, orderId, context, listener));
	}

	void sendSearchPayResultInfo(String orderId, Context context, CallbackListener listener) {
		new PayHttpAdapter().checkPaySuccess(orderId, sessionId, SDKSharePreference.getInitAppID(context),
				new SearchPayResultCallback(this, listener, context, System.currentTimeMillis()));
	}

	void callbackPayResult(CallbackListener listener, CheckPayResultModel model) {
		if (model.orderInfo.orderStatus == ORDER_PAID) {
			listener.callback(0, getPayResult(model.orderInfo.orderID));
		} else {
			listener.callback(-18003, null);
		}
	}

	void mapErrorCallback(CallbackListener listener, int code) {
		Logger.d("NdCommplatform", "ndSearchPayResultInfo error code = " + code);
		listener.callback(-10, null);
	}

	/** Asks the server for the state of the payment: the listener hears 0 or -18003 and its PaymentState. */
	public void queryPayment(QueryPayment query, Context context, CallbackListener listener) {
		new PayHttpAdapter().checkPaySuccess(query.getTradeNo(), sessionId, SDKSharePreference.getInitAppID(context),
				new QueryPaymentCallback(this, listener, context, System.currentTimeMillis()));
	}

	void callbackPaymentState(CallbackListener listener, CheckPayResultModel model) {
		PaymentState state = new PaymentState();
		state.setConsumeStreamId(model.orderInfo.orderID);
		state.setTradeStatus(String.valueOf(model.orderInfo.orderStatus));
		listener.callback(model.orderInfo.orderStatus == ORDER_PAID ? 0 : -18003, state);
	}

	void paymentErrorCallback(CallbackListener listener, int code) {
		Logger.d("NdCommplatform", "queryPayment error code = " + code);
		listener.callback(-10, null);
	}

	/** Buys game coins on the coin page after the player logged in, under the operation lock. */
	public void uniPayForCoin(String orderId, int fee, String desc, Context context) {
		if (!takeOperationLock("ndUniPayForCoin")) {
			return;
		}
		initSimple(new PayForCoinInitCallback(this, orderId, fee, desc, context));
	}

	/** Opens the login page; once the player logged in, PayForCoinLoginCallback opens the coin page. */
	void payForCoin(String orderId, int fee, String desc, Context context) {
		openPage(LoginHttpAdapter.LOGIN_ACTION, "", new PayForCoinLoginCallback(this, orderId, fee, desc));
	}

	/** The player's game coin balance; the listener hears 0 and the balance the server keeps. */
	public void getVirtualBalance(Context context, CallbackListener listener) {
		new PayHttpAdapter().getVirtualBalance(sessionId, new VirtualBalanceCallback(this, listener, System.currentTimeMillis(), context));
	}

	/** Opens the recharge page after the player logged in. */
	public void recharge(Context context) {
		openPage(LoginHttpAdapter.LOGIN_ACTION, "", new RechargeLoginCallback(this));
	}

	/** Opens the player's bills of queryType: at once with a session, else after the login page. */
	public void queryBills(Context context, int queryType) {
		if (TextUtils.isEmpty(sessionId)) {
			openPage(LoginHttpAdapter.LOGIN_ACTION, "", new RecordsLoginCallback(this, queryType));
		} else if (takeOperationLock("queryBills")) {
			WebviewActivity.isPay = true;
			openPage("/tpf/i/queryConsumption.action", "&queryType=" + queryType, new QueryBillsCallback(this));
		}
	}

	/** The prices of this app's products; the listener hears 0 and a list of SkuDetail. */
	public void getSkuDetails(Context context, String country, CallbackListener listener) {
		new PayHttpAdapter().querySkuDetail(SDKSharePreference.getInitAppID(context), sessionId, country,
				String.valueOf(System.currentTimeMillis()), new SkuDetailCallback(this, listener));
	}

	/** When the server has no prices, the listener gets those packed with the app, else -1. */
	void notifySkuDetailFail(CallbackListener listener) {
		List list = SDKChannelConfig.loadPriceTimer(appContext);
		if (list != null && !list.isEmpty()) {
			listener.callback(0, list);
		} else {
			listener.callback(-1, null);
		}
	}


	// ==== gifts, bundles, vip, buy app, auth sub, profile, update, pages, facebook ====

	/** The profile of the latest update; handed to profileUpdateListener when the server took it. */
	UserProfile userProfile;
	/** Hears every profile the player changes, when the game set it. */
	static CallbackListener profileUpdateListener;
	/** Set when the finished SDK download should open the force upgrade page at once. */
	boolean isNeedForceUpdateDynamic;

	/** Sets the listener that hears every profile change. */
	public void setProfileUpdateListener(CallbackListener listener) {
		profileUpdateListener = listener;
	}

	/** Lists the gifts of this app, one page at a time; the listener gets a GiftList. */
	public void getGiftList(Context context, int pageNo, int pageSize, int queryType, CallbackListener listener) {
		new GiftHttpAdapter().getGiftList(sessionId, pageNo, pageSize, queryType,
				SDKSharePreference.getInitAppID(appContext), new GiftListCallbackAdapter(this, context, listener));
	}

	/** Subscribes the player to a gift; the listener gets the subscription id. */
	public void getGift(Context context, String giftId, CallbackListener listener) {
		new GiftHttpAdapter().subGift(sessionId, giftId, new SubGiftCallbackAdapter(this, context, listener));
	}

	/** Lists the gifts the player subscribed; the listener gets a GiftList. */
	public void getMyGifts(Context context, CallbackListener listener) {
		new GiftHttpAdapter().getSubGiftList(sessionId, new SubGiftListCallbackAdapter(this, context, listener));
	}

	/** Lists the player's gifts with their codes (MyGiftList), logging in first when there is no session. */
	public void getMyGift(CallbackListener listener) {
		if (TextUtils.isEmpty(sessionId)) {
			openPage(LoginHttpAdapter.LOGIN_ACTION, "", new MyGiftLoginCallback(this, listener));
		} else {
			queryGiftList(sessionId, listener);
		}
	}

	/** Asks the server for the gifts of the session's player. */
	void queryGiftList(String token, CallbackListener listener) {
		new PkgHttpAdapter().getMyGift(token, new MyGiftListCallback(this, listener, System.currentTimeMillis()));
	}

	/** Lists the bundles this app offers; the listener gets a BundleList. */
	public void queryBundle(Context context, CallbackListener listener) {
		new PkgHttpAdapter().queryBundle(sessionId, SDKSharePreference.getInitAppID(appContext),
				new QueryBundleCallback(this, listener, System.currentTimeMillis(), context));
	}

	/** Lists the bundles the player subscribed (MyBundleList), logging in first when there is no session. */
	public void getMyBundle(CallbackListener listener) {
		if (TextUtils.isEmpty(sessionId)) {
			openPage(LoginHttpAdapter.LOGIN_ACTION, "", new MyBundleLoginCallback(this, listener));
		} else {
			queryPkgList(sessionId, listener);
		}
	}

	/** Asks the server for the bundles of the session's player. */
	void queryPkgList(String token, CallbackListener listener) {
		new PkgHttpAdapter().getSubBundle(token, new MyBundleListCallback(this, listener, System.currentTimeMillis()));
	}

	/** Subscribes the player to the bundle of another app, on the bundle page, under the operation lock. */
	public void subscribeBundle(Context context, String subAppID, String subAppKey, CallbackListener listener) {
		if (lockOperation(listener)) {
			initSimple(new SubscribeBundleInitCallback(this, context, subAppID, subAppKey, listener));
		}
	}

	/** Opens the bundle subscription page for the given app. */
	void subscribePkg(Context context, String subAppID, String subAppKey, CallbackListener listener) {
		StringBuffer extra = new StringBuffer();
		extra.append("&subAppID=").append(subAppID);
		extra.append("&subAppKey=").append(subAppKey);
		openPage("/tpf/i/subbundle.action", extra.toString(),
				new SubscribeBundleOperationCallback(this, System.currentTimeMillis(), listener));
	}

	/** Subscribes the player to VIP on the VIP page, under the operation lock. */
	public void subVIP(CallbackListener listener) {
		if (lockOperation(listener)) {
			openPage(VipHttpAdapter.SUBSCRIBE_VIP_ACTION, "", new OperationCallbackAdapter(this, listener));
		}
	}

	/** Ends the player's VIP subscription; 2708 means it was already ended. */
	public void unSubVIP(CallbackListener listener) {
		new VipHttpAdapter().unSubVip(sessionId, new UnsubVipCallbackAdapter(this, listener));
	}

	/** Buys this app on the buy page, under the operation lock. */
	public void buyApp(CallbackListener listener) {
		if (lockOperation(listener)) {
			initSimple(new BuyAppInitCallback(this, listener));
		}
	}

	/** Opens the buy-app page. */
	void openBuyAppPage(CallbackListener listener) {
		openPage("/tpf/i/subapplication.action", "", new BuyAppOperationCallback(this, System.currentTimeMillis(), listener));
	}

	/** Checks with the server that the player subscribed this app. */
	public void authSub(Context context, CallbackListener listener) {
		new SubscribeHttpAdapter().authSub(sessionId, SDKSharePreference.getInitAppID(appContext),
				new AuthSubResultCallback(this, listener, System.currentTimeMillis(), context));
	}

	/** The app and account whose subscription was confirmed. */
	String subscribeKey(Context context) {
		return SDKSharePreference.getInitAppID(context) + ":" + SDKSharePreference.getLoginAccount(context);
	}

	/** Authorises the subscription online; on failure by the SMS or the page. */
	public void authSubExt(Context context, CallbackListener listener) {
		new AuthSubHttpAdapter().authSubExt(sessionId, SDKSharePreference.getInitAppID(appContext),
				new AuthSubExtCallback(this, context, listener, System.currentTimeMillis()));
	}

	/** Opens the subscription authorisation page. */
	void openAuthSubExtPage(Context context, CallbackListener listener) {
		openPage("/tpf/i/authSubExtPage.action", "", new AuthSubExtPageCallback(this, context, listener));
	}

	/** Sends the server's subscription SMS to the receiver the init reply named. */
	void sendAuthSubSms(Context context, String message, CallbackListener listener) {
		ISendSmsStatusCallBack status = new AuthSubSmsCallback(this, context, listener);
		try {
			SmsManager.getDefault().sendTextMessage(initResult.smsCmd.receiver, null, message, null, null);
		} catch (Exception e) {
			Logger.e("NdCommplatform", "sendAuthSubSms", e);
			status.sendSmsStatusFailed();
			return;
		}
		status.sendSmsStatusSuccess();
	}

	/** Asks whether the subscription SMS authorised the player. */
	void queryAuthSubExt(Context context, CallbackListener listener) {
		new AuthSubHttpAdapter().queryAuthSubExt(sessionId, SDKSharePreference.getInitAppID(appContext),
				new QueryAuthSubExtCallback(this, listener, System.currentTimeMillis(), context));
	}

	/** Gets the player's profile; the listener gets a UserProfile. */
	public void getProfile(Context context, CallbackListener listener) {
		new UserManagerAdapter().queryUser(SDKSharePreference.getPhoneNumber(context), sessionId,
				SDKSharePreference.getLoginAccount(context), new ProfileQueryCallback(this, context, listener));
	}

	/** Changes the player's password; the stored auto-login account is forgotten. */
	public void modifyPassword(Context context, String oldPassword, String newPassword, CallbackListener listener) {
		new UserManagerAdapter().modifyPassword(sessionId, newPassword, oldPassword, new ModifyPasswordCallback(this, listener, context));
	}

	/** Updates the player's nick name, and the portrait from filePath when one is given (uploaded first). */
	public void updateProfile(Context context, UserProfile profile, String filePath, CallbackListener listener) {
		if (TextUtils.isEmpty(filePath)) {
			modifyUser(context, profile, listener);
		} else {
			new FileUploadAdapter().fileUpload(context, filePath, new PortraitUploadCallback(this, listener, profile, context, filePath));
		}
	}

	/** Sends the profile to the server. */
	void modifyUser(Context context, UserProfile profile, CallbackListener listener) {
		userProfile = profile;
		new UserManagerAdapter().modifyUser(SDKSharePreference.getPhoneNumber(context), sessionId, profile,
				new ProfileModifyCallback(this, listener));
	}

	/** Asks the server for a newer game version: opens the no-update page or starts the update. */
	public void checkVersion(Activity activity) {
		CheckVersionModel model = new CheckVersionModel();
		model.appID = SDKSharePreference.getInitAppID(activity);
		model.packageName = activity.getPackageName();
		model.versionCode = PlatformTools.getPackageVersionName(activity);
		new LoginHttpAdapter().checkVersion(model, new VersionCheckCallback(this, activity, System.currentTimeMillis()));
	}

	/**
	 * Handles a newer game version from the init reply. There is no update page: the download starts
	 * at once; a mandatory update ends init with 1, any other lets init finish.
	 */
	void handleUpdateInfo(InitResultModel res, UpdateUiInfo info, OnInitCompleteListener listener) {
		UpdateToSdkCallback callback = new UpdateCancelCallback(this, listener, res);
		jumpToUpdatePage(info);
		if (info.getMandatoryUpdate() == 1) {
			callback.mandatoryUpdateCanCel();
		} else {
			callback.tipsUpdateCanCel(res.sdkFile.sdkUpdateType == 1);
		}
	}

	/** Downloads the game apk in full, or its patch onto a copy of the installed apk, then installs it. */
	void jumpToUpdatePage(UpdateUiInfo info) {
		boolean full = !TextUtils.isEmpty(info.getUrl());
		if (!full) {
			FileUtils.copyFile(new File(appContext.getApplicationInfo().sourceDir), new File(DownloadService.oldCopyPath));
		}
		new DownloadService(info.getUrl(), info.getPatchURL(), full ? info.getAppSize() : info.getPatchSize(),
				currentActivity, new Handler(Looper.getMainLooper()), full).startDownload();
	}

	/** Downloads the SDK archive the init reply offers into gamesdktmp.apk. */
	void downloadDynamicApk(InitResultModel res) {
		if (TextUtils.isEmpty(res.sdkFile.sdkUrl)) {
			return;
		}
		int size = TextUtils.isEmpty(res.sdkFile.sdkSize) ? 0 : Integer.parseInt(res.sdkFile.sdkSize);
		String path = SdkUtils.getDownloadSdkFile(appContext, "gamesdktmp.apk").getAbsolutePath();
		DownLoadManager.getinstance().addTask(new DownLoadTask(res.sdkFile.sdkUrl, new SdkDownloadListener(this, res), null, path, size, null));
	}

	/** Opens the force upgrade page, in a new task as it opens from the application context (so newTask always holds). */
	void jumpToDynamicForceUpgrade(boolean newTask) {
		ForceUpgradeActivity.setForceUpgradeCallback(new ForceUpgradeCancelCallback(this));
		appContext.startActivity(pageIntent(appContext, ForceUpgradeActivity.class.getName()));
	}

	/** Opens the exit page with its ads; exitListener hears exit, resumeListener a return to the game. */
	public void exit(Activity activity, CallbackListener exitListener, CallbackListener resumeListener) {
		ExitActivity.setExitListener(exitListener);
		ExitActivity.setResumeListener(resumeListener);
		activity.startActivity(pageIntent(activity, ExitActivity.class.getName()));
	}

	/** Opens the pause page with its ads; the listener hears when the player goes on. */
	public void pause(Activity activity, PageCallbackListener.OnPauseCompleteListener listener) {
		PauseActivity.setPauseCompleteListener(listener);
		activity.startActivity(pageIntent(activity, PauseActivity.class.getName()));
	}

	/** Opens the user trace page. */
	public void userTrace(Activity activity) {
		activity.startActivity(pageIntent(activity, UserTraceActivity.class.getName()));
	}

	/** Logs in with Facebook; the listener gets 0 and the Facebook user id, -12 on cancel, -1 on error. */
	public void facebookLogin(Activity activity, CallbackListener listener) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ParamKey.GAMESDK_ACTIVITY, activity);
		getfacadeSdk(activity).invokeAPI(ApiType.FACEBOOK_LOGIN, ProviderId.FACEBOOK, params, new FacebookLoginListener(this, listener));
	}

	/** Logs out of Facebook. */
	public void facebookLogout(Context context) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ParamKey.GAMESDK_ACTIVITY, context);
		getfacadeSdk(context).invokeAPI(ApiType.FACEBOOK_LOGOUT, ProviderId.FACEBOOK, params, null);
	}

	/** Hands the game's activity result to the Facebook login. */
	public void facebookOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(ParamKey.REQUEST_CODE, requestCode);
		params.put(ParamKey.RESULT_CODE, resultCode);
		params.put(ParamKey.FACEBOOK_DATA, data);
		getfacadeSdk(context).invokeAPI(ApiType.FACEBOOK_ONACTIVITYRESULT, ProviderId.FACEBOOK, params, null);
	}

	/** Starts Adjust and Kochava when the config names their ids. */
	void setupExtSdks(Context context) {
		if (!TextUtils.isEmpty(SDKConfig.adjustAppToken)) {
			ProxyAdjust.onCreate(adjustClassLoader, context, SDKConfig.adjustAppToken);
		}
		if (!TextUtils.isEmpty(SDKConfig.kochavaAppId)) {
			ProxyKochava.newFeature(dynamicClassLoader, context, SDKConfig.kochavaAppId);
		}
	}

	/** Takes the operation lock; while another operation holds it the listener gets -1, -10. */
	private boolean lockOperation(CallbackListener listener) {
		if (takeOperationLock("operation")) {
			return true;
		}
		listener.callback(-1, -10);
		return false;
	}

	/** Opens a platform web page for the session's player; the page reports to callback. */
	private void openPage(String action, String extra, OperationCallback callback) {
		StringBuffer url = new StringBuffer();
		url.append(ServerUrl.getPortalONEHttpsAddr()).append(action);
		url.append("?token=").append(sessionId);
		url.append("&appID=").append(SDKSharePreference.getInitAppID(appContext));
		url.append("&authToken=").append(JniUtilsWrapper.getAuthToken(PlatformTools.getJniDbDir(appContext)));
		url.append(extra);
		Logger.d("NdCommplatform", "openPage " + action);
		WebviewActivity.setNdCommCallback(callback);
		Intent intent = pageIntent(appContext, WebviewActivity.class.getName());
		intent.putExtra("url", url.toString());
		appContext.startActivity(intent);
	}

	/** An intent that opens an SDK page through ProxyActivity. */
	private static Intent pageIntent(Context context, String page) {
		Intent intent = new Intent(context, ProxyActivity.class);
		intent.putExtra("extra.class", page);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
}
