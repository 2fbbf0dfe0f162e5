/*
 * Stand-in for the WeChat SDK's BaseResp, WeChat's reply to a request (the app ignores it).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
}
