/*
 * Stand-in for the WeChat SDK's WXMediaMessage, the message a SendMessageToWX.Req carries.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	/** 消息内容，如 WXTextObject */
	public IMediaObject mediaObject;
	public String description;

	public interface IMediaObject {
	}
}
