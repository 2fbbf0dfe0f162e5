/*
 * Wraps the legacy Weibo SDK so callers can read a post, a user's timeline, and a post's reposts
 * and comments, and can post, repost or comment. It works with two tokens: the signed-in user's
 * token, held in a static field that every helper shares, and a separate customer token. Each
 * request method first checks the token it needs. If the user token is invalid, the method starts
 * OAuth authorization instead, the request is not sent, and its listener is never called. The
 * AsCustomer variants use the customer token when it is valid and otherwise hand off to the
 * matching user-token method. API objects are built on first use and cached per token.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.util.StringUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.CommentsAPI;
import com.sina.weibo.sdk.openapi.legacy.StatusesAPI;
import com.sina.weibo.sdk.openapi.legacy.WeiboAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博助手
 * 用于实现包括发微博，转发，评论等功能
 */
public class SinaWeiboHelper {
	
	/**
	 * Filled from string resources in the constructor; SCREEN_NAME decides whose timeline
	 * getWeibos and getWeibosAsCustomer fetch.
	 */
	public String APP_KEY = "";
	
	public String SCREEN_NAME = "";
	
	public String APP_SECRET = "";
	
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	/**
	 * Comma-separated permission list with no spaces, handed to WeiboAuth together with the app
	 * key and redirect URL.
	 */
	public static final String SCOPE = 
			"email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	
	private Context mContext;
	private WeiboAuthListener authListener;
	/**
	 * Static, so every helper instance reads and replaces the same user token: each constructor
	 * reloads it from AccessTokenKeeper, and a completed authorization overwrites it.
	 */
	public static Oauth2AccessToken accessToken;
	
	/**
	 * Nothing in this class replaces this token after construction, so the customer API objects
	 * keep using the one read here.
	 */
	private Oauth2AccessToken customerAccessToken;
	
	private WeiboAuth mWeibo;
	
	/**
	 * Cached API objects built by the check methods; the first pair is bound to accessToken and
	 * the second pair to customerAccessToken.
	 */
	private StatusesAPI mStatusesAPI;
	private CommentsAPI mCommentsAPI;
	
	private StatusesAPI mCustomerStatusesAPI;
	private CommentsAPI mCustomerCommentsAPI;
	
	public SinaWeiboHelper(Context context){
		this.mContext = context;
		APP_KEY = mContext.getResources().getString(R.string.xinlang_appkey);
		SCREEN_NAME = mContext.getResources().getString(R.string.xinlang_name);
		APP_SECRET = mContext.getResources().getString(R.string.xinlang_secret);
		Log.e("新浪授权INFO：---", APP_KEY+REDIRECT_URL);
		mWeibo = new WeiboAuth(mContext,APP_KEY , REDIRECT_URL, SCOPE);
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		customerAccessToken = AccessTokenKeeper.getCustomerAccessToken();
		authListener = new AuthDialogListener();
	}
	
	/**
	 * A replacement listener takes over from AuthDialogListener, so after authorization it does
	 * not clear mStatusesAPI and mCommentsAPI or save the token unless it does so itself.
	 */
	public void setAuthListener(WeiboAuthListener listener){
		this.authListener = listener;
	}
	
	public boolean validToken(){
		return accessToken.isSessionValid();
	}
	
	public boolean validCustomerToken(){
		return customerAccessToken.isSessionValid();
	}
	
	/**
	 * 验证授权，在授权失效或需要重新登陆时调用
	 */
	public void authorize(){
		// The result arrives later through authListener rather than as a return value, so the
		// request that triggered this is not retried automatically.
		mWeibo.anthorize(authListener);
	}
	
	/**
	 * 解析错误信息
	 * 如果错误代码能够解析则直接返回错误信息，否则返回接口返回的错误描述
	 */
	public String getErrorMsg(WeiboException e){
		String errorMsg = null;
		try {
			// The exception message is parsed as a JSON body; if it doesn't parse, or error_code
			// or error is missing, the JSONException is caught and null is returned.
			JSONObject jsonObject = new JSONObject(e.getMessage());
			long errorCode = jsonObject.getLong("error_code");
			errorMsg = jsonObject.getString("error");
			String error = SinaWeiboError.getInstance().getErrorInfo(String.valueOf(errorCode));
			// The mapped text wins whenever it is non-empty, and the API's own text is kept only
			// when the mapping is empty and that text isn't; e.g. for
			// {"error_code":123,"error":"x"} the lookup key is "123", and with no mapping for it
			// the result is "x".
			if(!StringUtil.isEmpty(error) || StringUtil.isEmpty(errorMsg))
				errorMsg = error;
			return errorMsg;
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return errorMsg;
	}
	
	/**
	 * The API objects are created with the token current at that moment; a re-authorization
	 * through this helper drops mStatusesAPI and mCommentsAPI so they are made again with the new
	 * token.
	 */
	private void checkStatusesAPI(){
		if(mStatusesAPI == null)
			mStatusesAPI = new StatusesAPI(accessToken);
	}
	
	private void checkCommentsAPI(){
		if(mCommentsAPI == null)
			mCommentsAPI = new CommentsAPI(accessToken);
	}
	
	private void checkCustomerStatusesAPI(){
		if(mCustomerStatusesAPI == null)
			mCustomerStatusesAPI = new StatusesAPI(customerAccessToken);
	}
	
	private void checkCustomerCommentsAPI(){
		if(mCustomerCommentsAPI == null)
			mCustomerCommentsAPI = new CommentsAPI(customerAccessToken);
	}
	
	/**
	 * Weibo API
	 * 获取某一条微博详细
	 * 使用当前登录用户的授权
	 */
	public void getWeibo(long weiboId , RequestListener listener){
		// This pattern is shared by every user-token method: with an invalid token it authorizes
		// and drops the request, otherwise it creates the cached API object if needed and sends
		// the call.
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			mStatusesAPI.show(weiboId, listener);
		}
	}
	
	/**
	 * Weibo API
	 * 获取某一条微博详细
	 * 优先使用客户授权，授权无效时使用当前登录用户的授权
	 */
	public void getWeiboAsCustomer(long weiboId , RequestListener listener){
		// Falls back to getWeibo, which may itself start authorization instead of fetching.
		if(!validCustomerToken()){
			this.getWeibo(weiboId, listener);
		}else{
			checkCustomerStatusesAPI();
			mCustomerStatusesAPI.show(weiboId, listener);
		}
	}
	
	/**
	 * Weibo API
	 * 获取SCREEN_NAME对应用户发布的微博列表
	 * 使用当前登录用户的授权
	 */
	public void getWeibos(int count , int page , RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			// The timeline is always that of SCREEN_NAME, whoever owns the token; count and page
			// pass straight through.
			mStatusesAPI.userTimeline(SCREEN_NAME, 0, 0, count, page, false, WeiboAPI.FEATURE.ALL, false, listener);
		}
	}
	
	/**
	 * Weibo API
	 * 获取SCREEN_NAME对应用户发布的微博列表
	 * 优先使用客户授权，授权无效时使用当前登录用户的授权
	 */
	public void getWeibosAsCustomer(int count , int page , RequestListener listener){
		if(!validCustomerToken()){
			this.getWeibos(count, page, listener);
		}else{
			checkCustomerStatusesAPI();
			mCustomerStatusesAPI.userTimeline(SCREEN_NAME, 0, 0, count, page, false, WeiboAPI.FEATURE.ALL, false, listener);
		}
	}
	
	/**
	 * Weibo API转发微博
	 */
	public void repost(long id , String status , WeiboAPI.COMMENTS_TYPE commentType , RequestListener listener){
		Log.e("AAAAAAAAAAAAAAA", "");
		// Unlike the read methods, reposting has no customer variant and always needs the user's
		// own token.
		if(!validToken()){
			Log.e("BBBBBBBBBBB", "");
			authorize();
		}else{
			Log.e("CCCCCCCCCCC", "");
			checkStatusesAPI();
			Log.e("DDDDDDDDD", "");
			mStatusesAPI.repost(id, status, commentType, listener);
		}
	}
	
	/**
	 * Weibo API
	 * 获取某条微博的转发列表
	 */
	public void getReposts(long weiboId , int count ,int  page , RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			// AUTHOR_FILTER.ALL lists reposts by any author.
			mStatusesAPI.repostTimeline(weiboId, 0, 0, count, page, WeiboAPI.AUTHOR_FILTER.ALL, listener);
		}
	}
	
	/**
	 * Weibo API
	 * 获取某条微博的转发列表，优先使用客户授权
	 */
	public void getRepostsAsCustomer(long weiboId , int count ,int  page , RequestListener listener){
		if(!validCustomerToken()){
			this.getReposts(weiboId, count, page, listener);
		}else{
			checkCustomerStatusesAPI();
			Log.i("getRepostsAsCustomer", "id:"+weiboId+" count:"+count+" page:"+page);
			mCustomerStatusesAPI.repostTimeline(weiboId, 0, 0, count, page, WeiboAPI.AUTHOR_FILTER.ALL, listener);
		}
	}
	
	/**
	 * Weibo API 
	 * 发送一条微博
	 */
	public void update(String content , String latitude , String longitude , RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			mStatusesAPI.update(content, latitude, longitude, listener);
		}
	}
	
	/**
	 * Weibo API 
	 * 发送一条图片微博
	 */
	public void upload(String content , String filePath , String latitude , String longitude ,RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			mStatusesAPI.upload(content, filePath, latitude, longitude, listener);
		}
	}
	
	/**
	 * Weibo API 
	 * 发送一条图片链接微博
	 */
	public void uploadUrlText(String content , String picUrl , String latitude , String longitude ,String clientIP , RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkStatusesAPI();
			mStatusesAPI.uploadUrlText(content, picUrl, latitude, longitude, clientIP, listener);
		}
	}
	
	/**
	 * Comments API 
	 * 评论微博
	 */
	public void createComment(String comment , long id , boolean commentOrigin, RequestListener listener){
		// Like repost and the three posting methods, commenting always goes through the user
		// token.
		if(!validToken()){
			authorize();
		}else{
			checkCommentsAPI();
			mCommentsAPI.create(comment, id, commentOrigin, listener);
		}
	}
	
	/**
	 * Comments API 
	 * 微博评论列表
	 * 使用当前登录用户的授权
	 */
	public void getComments(long id , int count , int page ,RequestListener listener){
		if(!validToken()){
			authorize();
		}else{
			checkCommentsAPI();
			mCommentsAPI.show(id, 0, 0, count, page, WeiboAPI.AUTHOR_FILTER.ALL, listener);
		}
	}
	
	/**
	 * Comments API 
	 * 微博评论列表
	 * 优先使用客户授权，授权无效时使用当前登录用户的授权
	 */
	public void getCommentsAsCustomer(long id , int count , int page ,RequestListener listener){
		if(!validCustomerToken()){
			this.getComments(id, count, page, listener);
		}else{
			// Customer-token API objects are never cleared, because authorization only replaces
			// the user token.
			checkCustomerCommentsAPI();
			Log.i("getCommentsAsCustomer", "id:"+id+" count:"+count+" page:"+page);
			mCustomerCommentsAPI.show(id, 0, 0, count, page, WeiboAPI.AUTHOR_FILTER.ALL, listener);
		}
	}
	
	/**
	 * Installed by the constructor as the default listener; it reports only through toasts, so a
	 * caller that needs the outcome must pass its own listener to setAuthListener.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// Both values are read from the result bundle as strings and used to build the new
			// token.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			
			Log.e("AAAAAAA", System.currentTimeMillis()+"===="+expires_in);
			
			// The token is swapped and the user API objects are dropped even when the new token is
			// invalid; only a valid token is saved and announced.
			accessToken = new Oauth2AccessToken(token, expires_in);
			mStatusesAPI = null;
			mCommentsAPI = null;
			if(accessToken.isSessionValid()){
				AccessTokenKeeper.keepAccessToken(mContext, accessToken);
                Toast.makeText(mContext, "您已绑定新浪微博账号！",
                        Toast.LENGTH_SHORT).show();
            }
		}

		@Override
		public void onCancel() {
			Toast.makeText(mContext, "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.e("BBBBBBBBBB", e.getMessage());
			Toast.makeText(mContext,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
