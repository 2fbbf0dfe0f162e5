package ellator.unity.user.http;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import ellator.unity.user.util.FormatUtil;

import org.json.JSONObject;

public abstract class HttpAbstract {
	private final String TAG = "HttpAbstract";

	/**
	 * 请求数据
	 * 
	 * @param url
	 *            网络请求地址
	 * @param params
	 *            请求参数
	 */
	protected abstract InputStream requestHttp(String url, String params, boolean isZip);

	/**
	 * 
	 * 方法描述：获取网络数据信息
	 * 
	 * @param url
	 *            请求地址
	 * @param tradeId
	 *            交易编号
	 * @param secret
	 *            密码
	 * @param appKey
	 *            手机key
	 * @param jsonObject
	 *            请求数据
	 */
	public String getNetDataInformation(String url, String tradeId, String secret, String appKey, JSONObject jsonObject) throws IOException, UnsupportedEncodingException {
		String dataString = null;
		Log.d(TAG, "getNetDataInformation===>jsonObject===>" + jsonObject);
		// Always true, so the else branch never runs and every reply is read as Base64-wrapped
		// gzip.
		boolean isZip = true;

		InputStream inputStream = requestHttp(url, DataTransform.requestDataInformation(tradeId, secret, appKey, jsonObject), isZip);

		// requestHttp returns null on any non-200 reply or I/O failure: that is a failed request.
		if (inputStream == null) {
			throw new IOException("no reply from " + url);
		}
		String netResult = FormatUtil.formatInputStreamToString(inputStream);
		if (isZip) {
			Log.d(TAG, "netResult===>" + netResult);
			byte[] decodeByte = FormatUtil.decodeBASE64(netResult);

			// The decoded bytes must start with a gzip header, or GZIPInputStream throws
			// IOException to the caller.
			GZIPInputStream zipInputStream = new GZIPInputStream(new ByteArrayInputStream(decodeByte));

			dataString = FormatUtil.formatInputStreamToString(zipInputStream);
		} else {
			dataString = netResult;
		}

		Log.d(TAG, "getNetDataInformation===>" + tradeId + "===>" + dataString);
		return dataString;
	};
}
