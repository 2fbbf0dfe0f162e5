/*
 * Turns a tradeId and an optional JSON body into a request envelope with DataTransform, sends it
 * through a transport the subclass supplies, and returns the reply text. getNetDataInformation
 * passes an optional byte array to requestHttp, while getNetDataInformationByFile passes a file
 * path to uploadFile; both then handle isZip the same way.
 */
package com.ellator.exclusive.movie.networker;

import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public abstract class HttpAbstractRequst {
	
	public static final String TAG = "HttpAbstractRequst";
	
	/**
	 * 返回解压后的相应数据信息
	 * 
	 * @param requestURL
	 * @param tradeId
	 * @param jsonObject
	 * @param isZip
	 * @param type
	 * @param memory
	 * @return
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	public String getNetDataInformation(String requestURL, String tradeId,
		JSONObject jsonObject,boolean isZip, int type, byte[] memory) throws IOException,
			UnsupportedEncodingException {
		// isZip goes to the transport and also decides below how the reply is read, so both sides
		// must agree.
		String value = FormatUtil.formatInputStreamToString(requestHttp(
				requestURL, DataTransform.requestDataInformation(tradeId, jsonObject), isZip, type, memory));
		LogUtil.e("Request respond Data", "getNetDataInformation===>" + value);
		String result = null;
		// isZip means the reply is Base64-encoded GZIP; otherwise the text is returned
		// unchanged.
		if(isZip){
			// Base64
			byte[] resultByte = FormatUtil.decodeBASE64(value);
			result = FormatUtil.formatInputStreamToString(new GZIPInputStream(
					new ByteArrayInputStream(resultByte)));
		}else{
			result=value;
		}
		return result;
	}
	
	/**
	 * Same flow as getNetDataInformation, with a file path in place of the byte array.
	 */
	public String getNetDataInformationByFile(String requestURL, String tradeId,
			JSONObject jsonObject,boolean isZip, int type, String path) throws IOException,
				UnsupportedEncodingException {
			String value = FormatUtil.formatInputStreamToString(uploadFile(
					requestURL, DataTransform.requestDataInformation(tradeId, jsonObject), isZip, type, path));
			LogUtil.e("Request respond Data", "getNetDataInformation===>" + value);
			String result = null;
			if(isZip){
				// Base64
				byte[] resultByte = FormatUtil.decodeBASE64(value);
				result = FormatUtil.formatInputStreamToString(new GZIPInputStream(
						new ByteArrayInputStream(resultByte)));
			}else{
				result=value;
			}
			return result;
	}



	/**
	 * Subclasses send jsonString to requestURL and return the reply stream; isZip, type and the
	 * path or bytes are passed through unchanged.
	 */
	protected abstract InputStream uploadFile(String requestURL,String jsonString,boolean isZip,int type,String path);
	protected abstract InputStream requestHttp(String requestURL, String jsonString,boolean isZip, int type,byte[] memo);

}
