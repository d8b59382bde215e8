/*
 * Runs the SDK calls one after another, each starting from the previous callback: init, then guest
 * login, then payment, then the exit page. A login or init code other than 0 ends the chain, so
 * later steps never start. A pay code of -18004 also ends it before the exit page.
 */
package com.sdk.commplatform.example;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.commplatform.CallbackListener;
import com.sdk.commplatform.MiscCallbackListener;
import com.sdk.commplatform.dynamic.android.Commplatform;
import com.sdk.commplatform.entry.AppInfo;
import com.sdk.commplatform.entry.BuyInfo;

/**
 * The example game: initialises the SDK, logs in as a guest, asks for a payment and opens the
 * exit page, printing what each callback returned.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInfo appInfo = new AppInfo();
		appInfo.ctx = this;
		Commplatform.getInstance().init(this, appInfo, new CallbackListener() {
			@Override
			public void callback(int code, Object data) {
				System.out.println("init: " + code);
				if (code == 0) {
					login();
				}
			}
		});
	}

	private void login() {
		Commplatform.getInstance().loginEx(this, new MiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
				// Commplatform.sessionId is a static field read after the login ends.
				System.out.println("guest login: " + code + " session " + Commplatform.sessionId);
				if (code == 0) {
					pay();
				}
			}
		});
	}

	private void pay() {
		BuyInfo buyInfo = new BuyInfo();
		buyInfo.setSerial("example-order-1");
		buyInfo.setProductPrice(0.99);
		buyInfo.setCount(1);
		Commplatform.getInstance().uniPay(buyInfo, this, new MiscCallbackListener.OnPayProcessListener() {
			@Override
			public void finishPayProcess(int code) {
				System.out.println("pay: " + code + (code == 0 ? " (paid)" : code == -18004 ? " (left open, checking)" : " (unpaid)"));
				// -18004 is printed as left open and does not open the exit page, while 0 and
				// every other code do.
				if (code != -18004) {
					exit();
				}
			}
		});
	}

	private void exit() {
		// The first listener is printed as exit and the second as resume.
		Commplatform.getInstance().exit(this, new CallbackListener() {
			@Override
			public void callback(int code, Object data) {
				System.out.println("exit page: exit " + code);
			}
		}, new CallbackListener() {
			@Override
			public void callback(int code, Object data) {
				System.out.println("exit page: resume " + code);
			}
		});
	}
}
