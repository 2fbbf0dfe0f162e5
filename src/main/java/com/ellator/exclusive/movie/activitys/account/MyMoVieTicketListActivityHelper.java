/*
 * Fetches the user's vouchers off the UI thread and returns a VoucherInfo for the ticket list
 * screen's handler to read. Each failure is reported with a toast and yields null.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.VoucherInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * <p>
 * 我的电子影票的帮助类。
 * </p>
 * 
 */
public class MyMoVieTicketListActivityHelper extends BaseActRunnable {

	public MyMoVieTicketListActivityHelper(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	protected Object doInBackGround() {
		VoucherInfo backData = null;
		// 在这里进行网络数据的读取。
		try {
			// Sends the first two request parameters; the ticket screen starts this helper with
			// the user id and an empty string.
			backData = NetWorkData.getInstance().getVouchers("vouchers", requestParams[0], requestParams[1]);
		} catch (UnsupportedEncodingException e) {
			// These toasts are posted to the screen's handler, since this thread has no Looper.
			showToast("数据格式化出错！");
			e.printStackTrace();
		} catch (JSONException e) {
			showToast("服务器返回数据解析出错！");
			e.printStackTrace();
		} catch (IOException e) {
			showToast("访问服务器出错！");
			e.printStackTrace();
		}
		// Stays null after any caught exception; null fails the screen's instanceof check, so no
		// list or message follows.
		return backData;
	}

	private void showToast(final String text) {
		// post runs the Runnable on the handler's thread, where a Toast can be shown.
		mHandler.post(new Runnable() {
			public void run() {
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
