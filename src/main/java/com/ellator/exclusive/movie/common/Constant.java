/*
 * Shared constants: the page size for list requests, two tab indices, SharedPreferences keys and
 * file names, web page keys and addresses, and image size strings.
 */
package com.ellator.exclusive.movie.common;

public class Constant {
	/**
	 * 网络请求数据设置分页大小
	 */
	public final static int PAGE_SIZE = 10;

    /**
     * Tab index constants 0 and 1, one for reposts and one for comments.
     */
    public final static int SINA_WEIBO_DETAIL_REPOST_TAB = 0;

    public final static int SINA_WEIBO_DETAIL_COMMENT_TAB = 1;

    /**
     * session id key保存在共享参数中
     */
    public static final String SHAREPREFERENCE_USER_SESSION_ID = "userSessionId";
    /**
     * Keys are plain strings, so renaming one makes values saved under the old key unreachable.
     */
    public static final String SHAREPREFERENCE_PHONE_NUM = "_phoneNum";
    public static final String SHAREPREFERENCE_USER_ID = "_userID";
    public static final String SHAREPREFERENCE_PW = "_pw";
    public static final String SHAREPREFERENCE_MAC = "_mac";
    public static final String SHAREPREFERENCE_SIGN = "_sign";
    public static final String REFRESH_TIME_FILE_NAME = "refresh";
    public static final String APP_SHAREPREFERNCE_NAME = "ellator_movie_app";
    public static final String IS_FIRSTIN = "IS_FIRST_USE";
    public static final String DISPLAY_CONTENT = "displayContent";
    public static final String SEX = "_sex";//性别
    public static final String NOTIFY_SET = "_notify";//是否通知
    public static final String SHAKE_SET = "_shake";//是否震动
    public static final String WIFI_SET = "_wifi_set";//是否wifi
    public static final String ACTIVITY_WEB_URL ="_act_url";
    public static final String BUY_TICKET_WEB_URL ="buy_ticket_url";
    /**
     * Holds only a file name; the code that uses it picks the directory.
     */
    public static final String ADS_VIDEO_FILENAME ="animad.mp4";
    /**
     * Fixed activity page address that carries a client type query parameter.
     */
    public static final String ACTIVITY_URL ="http://203.0.113.10:6556/html5/index.html?clientType=1";
    /**
     * Each size string is two numbers joined by x, and each image kind has an X and an H variant.
     */
    public static final String POSTER_X_SIZE = "360x0";
    public static final String POSTER_H_SIZE = "240x0";
    public static final String TITBITS_X_SIZE = "720x320";
    public static final String TITBITS_H_SIZE = "480x240";
    public static final String NEWS_X_SIZE = "170x120";
    public static final String NEWS_H_SIZE = "125x90";
    public static final String NEWS_TOP_X_SIZE = "720x400";
    public static final String NEWS_TOP_H_SIZE = "480x300";
    public static final String BUY_TICKET_KEY = "BUY_TICKET_KEY_PLACEHOLDER";
}
