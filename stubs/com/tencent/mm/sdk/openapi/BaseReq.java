/*
 * Stand-in for the WeChat SDK's BaseReq, the base of a request sent to WeChat.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {

	/** 请求的唯一标识 */
	public String transaction;
}
