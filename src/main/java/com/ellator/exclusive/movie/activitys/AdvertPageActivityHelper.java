/*
 * Fetches the advert list in the background for AdvertPageActivity, whose handler receives the
 * result.
 */
package com.ellator.exclusive.movie.activitys;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class AdvertPageActivityHelper extends BaseActRunnable {
	
	public AdvertPageActivityHelper(AdvertPageActivity context ,Handler handler) {
		super(context ,handler);
	}
	
	@Override
	protected Object doInBackGround() {	
		AdertInfo result = null;
		try{
			// Asks for the "ads" list newer than the activity's syncTime, so the context must be
			// that activity. Any JSON, encoding or I/O exception is printed and yields null, which
			// the HANDLE_FINISH case skips.
			result = NetWorkData.getInstance().getAdsList("ads",((AdvertPageActivity)mContext).syncTime, 1,"1234567809213956789012785670981");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
