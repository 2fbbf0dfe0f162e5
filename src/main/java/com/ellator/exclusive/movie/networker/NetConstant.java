/*
 * Holds the JSON key names of the request envelope and the string response codes; DataTransform
 * reads HEAD, BODY, TRADE_ID, TIMESTAMP, VALID_CODE and APP_ID from here.
 */
package com.ellator.exclusive.movie.networker;

/**
 * The codes are strings, so comparisons must use equals, for example against CODE_SUCCED "0"; the
 * token parser compares against the literal "0" and the key "errCode" rather than these constants.
 */
public class NetConstant {

    /**
     * json - head
     */
    public static final String HEAD = "head";

    /**
     * json - body
     */
    public static final String BODY = "body";

    /**
     * 交易流水号
     */
    public static final String TRADE_ID = "tradeId";

    /**
     * 请求时间
     */
    public static final String TIMESTAMP = "timestamp";

    /**
     * 校验码
     */
    public static final String VALID_CODE = "validCode";

    /**
     * 应用ID
     */
    public static final String APP_ID = "clientNo";

    /**
     * 响应码
     */
    public static final String RESP_CODE = "respCode";

    /**
     * 响应信息
     */
    public static final String RESP_MSG = "respMsg";

    /**
     * 请求Session信息
     */
    public static final String REQUEST_SESSIONID = "sessionid";


    /**
     * 响应码-操作成功
     */
    public static final String CODE_SUCCED = "0";

    /**
     * 响应码-报文错误
     */
    public static final String CODE_MSG_FORMAT_ERROR = "1";

    /**
     * 响应码-用户未登录 走登录流程
     */

    public static final String CODE_UNLOGIN = "2";

    /**
     * 响应码-操作不支持 根据respMsg提示信息给出客户端提示
     */
    public static final String CODE_SUPPORT = "3";

    /**
     * 响应码-服务忙
     */
    public static final String CODE_SERVICE_BUSY = "4";
}
