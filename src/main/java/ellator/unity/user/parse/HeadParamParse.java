/*
 * Base for the reply parsers: each subclass's parse turns reply text into a data object, and
 * getHeadParam fills the shared head fields tradeId, timestamp, errCode and errMsg.
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：HeadParamParse 
 * 类描述： 报文头信息解析 
 */
public abstract class HeadParamParse {
	
	/**
	 * 解析共有的部分
	 */
	protected ResponseHeadData getHeadParam(ResponseHeadData bean, JSONObject jsonHandler){
		// The keys are read in order; the first missing one throws, and the bean is returned with
		// only the earlier fields set.
		try {
			bean.setTradeId(jsonHandler.getString("tradeId"));
			bean.setTimestamp(jsonHandler.getString("timestamp"));
			bean.setErrCode(jsonHandler.getString("errCode"));
			// This code resets the shared SessionUtil session, and it is checked before errMsg is
			// read, so a reply without errMsg still triggers it.
			if("-4055".equals(bean.getErrCode())){
				SessionUtil.getInstance().resetSession();
			}
			bean.setErrMsg(jsonHandler.getString("errMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return bean;
	}
	/**
	 * 解析对应类的结果集
	 */
	public abstract Object parse(String jsonParam);
}
