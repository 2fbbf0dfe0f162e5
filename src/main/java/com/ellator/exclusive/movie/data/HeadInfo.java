package com.ellator.exclusive.movie.data;

/**
* 返回结果消息头
*
*/
public class HeadInfo {
	/** 返回码 */
	public String respCode;
	/** 返回描述 */
	public String respMsg;
	/** 服务器毫秒时间戳(20150323102950131) */
	public String timeStamp;
	/** 交易流水号 */
	public String tradeId;
}
