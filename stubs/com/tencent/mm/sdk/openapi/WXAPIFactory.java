/*
 * Stand-in for the WeChat SDK's WXAPIFactory. WeChat is another app and is not on this device, so
 * the IWXAPI made here acts as if a WeChat that supports sharing to the timeline were installed:
 * sendReq logs what would be shared and to which scene.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {

	/** a WeChat version that supports the timeline (0x21020001) */
	private static final int SUPPORT_API = 0x21020001;

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI();
	}

	private static class StandInWXAPI implements IWXAPI {

		private static final String TAG = "WXAPI";

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			SendMessageToWX.Req sendReq = (SendMessageToWX.Req) req;
			Log.i(TAG, "sendReq scene=" + sendReq.scene + " text="
					+ ((WXTextObject) sendReq.message.mediaObject).text);
			return true;
		}
	}
}
