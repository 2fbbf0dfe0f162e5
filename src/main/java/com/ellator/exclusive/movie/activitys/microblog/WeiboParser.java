/*
 * Turns JSON text from a microblog API into WeiboBean, WeiboUserBean and WeiboCommentBean objects,
 * and reformats its date strings. The public readers build a JSONObject and pass it, or each
 * element of a named array, to private create methods that fill beans field by field and call each
 * other for nested users, statuses and reposts. JSON errors are caught in the public readers, so
 * callers get a list, possibly empty or partial, or null, instead of an exception.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.data.WeiboCommentBean;
import com.ellator.exclusive.movie.data.WeiboUserBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboParser {

	/**
	 * Keyed by pattern only, so a pattern used as source in one call and as destination in another
	 * shares one instance; this works because both roles get the same locale and time zone.
	 */
	private static Map<String, SimpleDateFormat> formatMap = new HashMap<String, SimpleDateFormat>();

	//json解析wb评论
	private static WeiboCommentBean createComment(JSONObject json) throws JSONException {
		WeiboCommentBean comment = new WeiboCommentBean();
		// The status object is required and parsed in full, so each comment gets its own bean for
		// the commented post and its user; any missing required key throws JSONException up to
		// readCommentsFromJson.
		comment.id = json.getLong("id");
		comment.text = json.getString("text");				    		    //评论内容                       
		comment.created_at = json.getString("created_at");				//时间                       
		comment.user  = createUser(json.getJSONObject("user"));
		comment.status = createWeiboBean(json.getJSONObject("status"));				//微博
		comment.source = json.getString("source");
		return comment;
	}
	
	//json解析wb用户信息
	private static WeiboUserBean createUser(JSONObject json) throws JSONException {
		WeiboUserBean user = new WeiboUserBean();
		user.id = json.getLong("id");
		user.profile_image_url = json.getString("profile_image_url");      
		user.screen_name = json.getString("screen_name");			
		return user;
	}
	
	//json解析wb详细信息
	private static WeiboBean createWeiboBean(JSONObject json) throws JSONException {
		WeiboBean weibo = new WeiboBean();
		weibo.id = json.getLong("id");
		weibo.text = json.getString("text");
		weibo.created_at = json.getString("created_at");
		weibo.user  = createUser(json.getJSONObject("user"));			//用户信息
		weibo.source = json.getString("source");				           
		// isNull is true for both an absent key and a JSON null, so posts without images leave
		// these fields at the bean's default.
		if (!json.isNull("thumbnail_pic")) {
			weibo.thumbnail_pic = json.getString("thumbnail_pic");
		}
		if (!json.isNull("bmiddle_pic")) {
			weibo.bmiddle_pic = json.getString("bmiddle_pic");
		}
		if (!json.isNull("original_pic")) {
			weibo.original_pic = json.getString("original_pic");
		}
		// Recurses for the reposted post, which needs the same required keys as its parent.
		if (!json.isNull("retweeted_status")) {
			weibo.retweeted_status = createWeiboBean(json.getJSONObject("retweeted_status"));				//被转发的微博
		}
		weibo.reposts_count = json.getInt("reposts_count");                 
		weibo.comments_count = json.getInt("comments_count");                 
		weibo.attitudes_count = json.getInt("attitudes_count");                          
		return weibo;
	}
	
	public static String parseDate(String dateString) {
		// Reads an English weekday, month, day, time, zone and year string and writes month-day
		// hour:minute.
		return parseDate(dateString,"EEE MMM dd HH:mm:ss z yyyy","MM-dd HH:mm");
	}
	
	public static String parseDate(String dateString,String format) {
		return parseDate(dateString,"EEE MMM dd HH:mm:ss z yyyy",format);
	}
	
	public static String parseDate(String dateString,String sourcePattern,String destPattern) {
		// Null or empty input gives null, while a parse failure gives back the input.
		if(dateString == null || "".equals(dateString)){
			return null;
		}
		// 解析失败时原样返回
		String result = dateString;  
		SimpleDateFormat sourceFormat = formatMap.get(sourcePattern);  
		SimpleDateFormat destFormat = formatMap.get(destPattern);  
		if (sourceFormat == null) {  
			// Locale.ENGLISH lets English day and month names parse whatever the device locale is;
			// both formats use GMT+8, so output shows GMT+8 clock time whatever zone the input
			// names.
			sourceFormat = new SimpleDateFormat(sourcePattern, Locale.ENGLISH);
			sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			formatMap.put(sourcePattern, sourceFormat);  
		}  
		if (destFormat == null) {  
			destFormat = new SimpleDateFormat(destPattern, Locale.ENGLISH);
			destFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
			formatMap.put(destPattern, destFormat);  
		}  
		try {  
			// SimpleDateFormat keeps mutable state while parsing and formatting, so both steps run
			// under the source format's lock.
			synchronized (sourceFormat) {
				Date date = sourceFormat.parse(dateString);  
				result = destFormat.format(date);
			}
		} catch (ParseException e) {  
		}  
		return result;
	}
	
	
	
	public static ArrayList<WeiboCommentBean> readCommentsFromJson(String json){
		ArrayList<WeiboCommentBean> comments = new ArrayList<WeiboCommentBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// In org.json a missing comments key throws JSONException, giving an empty list; a bad
			// element ends the loop and keeps only the comments parsed before it.
			JSONArray jsonArray = jsonObject.getJSONArray("comments");
			if(jsonArray != null) {
				int length = jsonArray.length();
				for(int i = 0; i < length; i++) {
					comments.add(createComment(jsonArray.getJSONObject(i)));
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;
	}
	
	public static ArrayList<WeiboBean> readRepostListFromJson(String json){
		return readWeiboListFromJson(json, "reposts");
	}
	
	public static WeiboUserBean readUserFromJson(String json){
		// Unlike the other readers this catches every Exception without printing, returning null
		// for any bad input.
		WeiboUserBean user = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			user = createUser(jsonObject);
		}catch (Exception e) {
		}
		return user;
	}
	
	public static WeiboBean readWeiboFromJson(String json){
		WeiboBean weibo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			weibo = createWeiboBean(jsonObject);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return weibo;
	}
	
	//wb详细信息
	public static ArrayList<WeiboBean> readWeiboListFromJson(String json){
		return readWeiboListFromJson(json, "statuses");
	}
	
	private static ArrayList<WeiboBean> readWeiboListFromJson(String json,String field){
		// Shared by the statuses and reposts readers; on a JSON error it returns whatever was
		// parsed before it.
		ArrayList<WeiboBean> weibos = new ArrayList<WeiboBean>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray jsonArray = jsonObject.getJSONArray(field);
			if(jsonArray != null) {
				int length = jsonArray.length();
				for(int i = 0; i < length; i++) {
					weibos.add(createWeiboBean(jsonArray.getJSONObject(i)));
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return weibos;
	}
}
