/*
 * Provides the app's local storage helpers. It builds paths under an external-storage cache folder
 * named by the cache_directory string resource, measures and formats that folder's size, reads and
 * writes cached text per data name and timestamp, saves network streams into the video cache, and
 * offers generic path, file-name, read and write helpers. A long run of paired store/get methods
 * each keeps one value in a single private SharedPreferences file, and every get supplies its own
 * default for a key never written. getBuyTicketRealURL chains getBuyTicketUrl, getContent and the
 * stored user id, nickname and phone number into a signed URL. ReadNetConfig copies resource
 * strings into NetRequest.NetConfig, and getNetConfigByName reads an asset properties file.
 */
package com.ellator.exclusive.movie.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.networker.NetRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Properties;

/**
 * Every member is static, so no instance is needed. The only in-class mutable state is the two
 * public encoding strings; everything else persists in the preferences file or on external
 * storage.
 */
public class FileUtil {

	/**
	 * Folder names under the cache root, passed as the type argument of getCurrentPath;
	 * writeVideoToFile creates and fills the VIDEO_CACHE folder.
	 */
	public static final String IMAGE_CACHE = "ellatorMovieImage";
	public static final String VIDEO_CACHE = "ellatorMovieVideo";
	public static final String ZIP_UPLOADPATH = "zipUploadPath";
	public static final String ADVERT_LIST = "advertList";
	public static final String ADVERT_ID = "advertID";
	public static final String POSTER_LIST = "poster_list";
	public static final String POSTER_ID = "posterID";
	public static final String NEWS_LIST = "news_list";
	public static final String NEWS_ID = "newsID";
	public static final String TITBITS_LIST = "titbits_list";
	public static final String TITBITS_ID = "titbitsID";
	public static final String TRAILERS_LIST = "trailers_list";
	public static final String TRAILERS_ID = "trailersID";
	public static final String WEIBO_LIST = "weibo_list";
	public static final String WEIBO_ID = "weiboID";
	public static final String RELEVANCEAPP_LIST = "relevanceapp_list";
	public static final String RELEVANCEAPP_ID = "relevanceappID";
	public static final String ADVERT_ANIM = "advertAnim";
	public static final String ADVERT_ANIM_ID = "advertAnimID";
	
	
	//文件默认写入的编码
	public static String FILE_WRITING_ENCODING = "UTF-8";
	//文件默认读取时的编码
	public static String FILE_READING_ENCODING = "UTF-8";
	
	/**
	 * 判断SDCard是否存在
	 * 
	 * @return
	 */
	public static boolean isSDCardExist() {
		// Only the MEDIA_MOUNTED state counts, so a read-only mount or any other state returns
		// false and the storage-based methods treat storage as absent.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/***
	 * 得到SDCard大小
	 * 
	 * @return
	 */
	public static String getCacheSize() {
		// With no mounted storage this returns the bare text "0" with no unit, whereas
		// formatFileSize(0) would give "0.00B".
		if (!isSDCardExist()) {
			return "0";
		}
		// Measures the whole cache root, so the image, video and per-dataName cache folders are
		// all included in the total.
		File sdCardFile = new File(Environment.getExternalStorageDirectory()+ File.separator+ MovieApplication.getStringValue(R.string.cache_directory));
		return formatFileSize(getFileSize(sdCardFile));
	}

	/**
	 * SDCard容量转换
	 * 
	 * @param size
	 * @return
	 */
	public static String formatFileSize(long size) {
		// Two fixed decimals with powers-of-1024 thresholds. Example: 1536 is not below 1024 but
		// is below 1048576, so 1536/1024 = 1.5 formats as "1.50KB"; 500 gives "500.00B".
		DecimalFormat df = new DecimalFormat("#0.00");
		String fileSizeString = "";
		if (size < 1024) {
			// 小于1K
			fileSizeString = df.format((double) size) + "B";
		} else if (size < Math.pow(1024, 2)) {
			// 大于1K，小于1M
			fileSizeString = df.format((double) size / 1024) + "KB";
		} else if (size < Math.pow(1024, 3)) {
			// 大于1M,小于1G
			fileSizeString = df.format((double) size / Math.pow(1024, 2)) + "MB";
		} else {
			// 大于1G
			fileSizeString = df.format((double) size / Math.pow(1024, 3)) + "GB";
		}
		return fileSizeString;
	}

	/**
	 * 
	 * @Title: getFileSize
	 * @Description: 获取目录下所有文件大小
	 * @param: @param file
	 * @param: @return
	 * @return: long
	 */
	public static long getFileSize(File file) {
		// 默认需要初始化值为0
		long size = 0;
		// Sums plain-file lengths recursively, and directory entries add nothing themselves. A
		// path that does not exist is not a directory, and File.length gives 0 for it, so the
		// result is 0.
		if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (File fildir : fileList) {
				// 判断是否为文件夹，是则递归调用
				if (fildir.isDirectory()) {
					size = size + getFileSize(fildir);
					// 如果是文件则直接累加其字节数
				} else {
					size = size + fildir.length();
				}
			}
		} else {
			// A plain file passed in directly just contributes its own length.
			size = size + file.length();
		}
		return size;
	}

	/**
	 * 
	 * @Title: getCurrentPath
	 * @Description: 根据目录类型（图片、音频），生成SDCard缓存路径。
	 * @param: @param type
	 * @param: @param fileName
	 * @return: String
	 */
	public static String getCurrentPath(String type, String fileName) {
		// When storage is not mounted nothing is appended, so the caller receives an empty string
		// rather than some fallback location.
		StringBuilder sb = new StringBuilder();
		if (isSDCardExist()) {
			sb.append(Environment.getExternalStorageDirectory().getPath())
					.append(File.separator)
					.append(MovieApplication
							.getStringValue(R.string.cache_directory))
					.append(File.separator).append(type);
			// An empty fileName returns the folder path with no trailing separator. Example: type
			// VIDEO_CACHE and name a.mp4 gives root/cacheDir/VIDEO_CACHE-folder/a.mp4.
			if (!"".equals(fileName)) {
				sb.append(File.separator).append(fileName);
			}
		}
		return sb.toString();
	}

	/**
	 * 
	 * @Title: storeClientSessionId
	 * @Description: 存储客户端SessionId
	 * @param: @param context
	 * @param: @param clientSessionId
	 * @return: void
	 */
	public static void storeClientSessionId(Context context, String clientSessionId) {
		// Every store method opens the same private preferences file and calls commit, which
		// writes synchronously and blocks until the value is persisted. The matching get must use
		// the identical key string, or it only ever sees its default.
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_clientSessionId", clientSessionId);
		editor.commit();
	}
	
	/**
	 * 
	 * @Title: getClientSessionId
	 * @Description: 获取客户端SessionId
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getClientSessionId(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Gives an empty string until storeClientSessionId has written a value.
		String clientSessionId = mSharedPreferences.getString(
				"_clientSessionId", "");
		return clientSessionId;
	}
	
	/**
	 * 
	 * @Title: storeUserSessionId
	 * @Description: 存储用户SessionId
	 * @param: @param context
	 * @param: @param userSessionId
	 * @return: void
	 */
	public static void storeUserSessionId(Context context, String userSessionId) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("userSessionId", userSessionId);
		editor.commit();
	}

	/**
	 * 
	 * @Title: getUserSessionId
	 * @Description: 获取用户SessionId
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getUserSessionId(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		String userSessionId = mSharedPreferences.getString(
				"userSessionId", "");
		return userSessionId;
	}

	/**
	 * 
	 * @Title: storeUserId
	 * @Description: 存储用户ID
	 * @param: @param context
	 * @param: @param userId
	 * @return: void
	 */
	public static void storeUserId(Context context, int userId) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as an int; getUserId reads it back and yields -1 when nothing was stored.
		editor.putInt("_userID", userId);
		editor.commit();
	}
	
	
	/**
	 * 
	 * @Title: saveUserType
	 * @Description: 存储用户类型
	 * @param: @param context
	 * @param: @param UserType
	 * @return: void
	 */
	public static void saveUserType(Context context, int UserType) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_userType", UserType);
		editor.commit();
	}
	
	/**
	 * @Description: 获取用户类型
	 * @param: @param context
	 * @param: @return
	 * @return: int
	 */
	public static  int getUserType(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Gives 0 until saveUserType has run.
		int userType = mSharedPreferences.getInt("_userType",  0);
		return userType;
	}

	/**
	 * 
	 * @Title: getUserId
	 * @Description: 获取用户ID
	 * @param: @param context
	 * @param: @return
	 * @return: int
	 */
	public static int getUserId(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// -1 stands for no stored id. getContent turns it into the text "-1" rather than an empty
		// string.
		int userId = mSharedPreferences.getInt("_userID", -1);
		return userId;
	}

	/**
	 * 
	 * @Title: storeUserIcon
	 * @Description: 存储用户头像编号
	 * @param: @param context
	 * @param: @param imageNo
	 * @return: void
	 */
	public static void storeUserIcon(Context context, int imageNo) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_ImageNo", imageNo);
		editor.commit();
	}

	/**
	 * 
	 * @Title: getUserIcon
	 * @Description: 获取用户头像编号
	 * @param: @param context
	 * @param: @return
	 * @return: int
	 */
	public static int getUserIcon(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Gives -1 when no icon number was stored.
		int userImageNo = mSharedPreferences.getInt("_ImageNo",
				-1);
		return userImageNo;
	}
	
	/**
	 * 
	 * @Title: storeNickName
	 * @Description: 存储用户昵称
	 * @param: @param context
	 * @param: @param nickName
	 * @return: void
	 */
	public static void storeNickName(Context context, String nickName) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_nickName", nickName);
		editor.commit();
	}
	
	/**
	 * 
	 * @Title: getNickName
	 * @Description: 获取用户昵称
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getNickName(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		String nickName = mSharedPreferences.getString(
				"_nickName", "");
		return nickName;
	} 
	
	/**
	 * @Description: 存储验证码登录的密码
	 * @param: @param context
	 * @param: @param pw
	 * @return: void
	 */
	public static void storeLoginPassword(Context context, String pw){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_pw", pw);
		editor.commit();
	}
	
	/**
	 * @Description: 获取验证码登录的密码
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getLoginPassword(Context context){
		String password;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		password  = preferences.getString("_pw", "");
		return password;
	}
	
	/**
	 * @Description: 存储手机号码
	 * @param: @param context
	 * @param: @param phone
	 * @return: void
	 */
	public static void storePhoneNum(Context context, String phone){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_phoneNum", phone);
		editor.commit();
	}
	
	/**
	 * @Description: 获取手机号码
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getPhoneNum(Context context){
		String phoneNum;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Gives an empty string when absent; getContent depends on this value being non-empty.
		phoneNum  = preferences.getString("_phoneNum", "");
		return phoneNum;
	}
	/**
	 * @Description: 存储设备mac
	 * @param: @param context
	 * @param: @param mac
	 * @return: void
	 */
	public static void saveMobileMac(Context context, String mac){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_mac", mac);
		editor.commit();
	}
	
	/**
	 * @Description: 获取设备mac
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getMobileMac(Context context){
		String mac;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		mac  = preferences.getString("_mac", "");
		return mac;
	}
	
	/**
	 * @Description: 存储广告同步时间
	 * @param: @param context
	 * @param: @param adsTime
	 * @return: void
	 */
	public static void saveVideoAdsSyncTime(Context context, String adsTime){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_ads_syncTime", adsTime);
		editor.commit();
	}
	
	/**
	 * @Description: 获取广告同步时间
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getVideoAdsSyncTime(Context context){
		String adsSync;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Handled as an opaque string; this class never parses or compares the time value.
		adsSync  = preferences.getString("_ads_syncTime", "");
		return adsSync;
	}
	
	/**
	 * @Description: 存储优惠券同步时间
	 * @param: @param context
	 * @param: @param vouchersTime
	 * @return: void
	 */
	public static void storeVouchersSyncTime(Context context, String vouchersTime){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_vouchers_syncTime", vouchersTime);
		editor.commit();
	}
	
	/**
	 * @Description: 获取优惠券同步时间
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getVouchersSyncTime(Context context){
		String vouchersSync;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		vouchersSync  = preferences.getString("_vouchers_syncTime", "");
		return vouchersSync;
	}
	
	/**
	 * @Description: 存储是否第一次安装
	 * @param: @param context
	 * @param: @param flag
	 * @return: void
	 */
	public static void storeFirstIn(Context context, int flag){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("IS_FIRST_USE", flag);
		editor.commit();
	}
	
	/**
	 * @Description: 获取是否是第一次安装
	 * @param: @param context
	 * @param: @return
	 * @return: int
	 */
	public static int getFirstIn(Context context){
		int isFirst;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Gives 0 until storeFirstIn writes something else, so a fresh install reads 0.
		isFirst  = preferences.getInt("IS_FIRST_USE", 0);
		return isFirst;
	}
	
	/**
	 * @Description: 存储会员生日
	 * @param: @param context
	 * @param: @param birth
	 * @return: void
	 */
	public static void storeBirth(Context context, String birth){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_birth", birth);
		editor.commit();
	}
	
	/**
	 * @Description: 获取会员生日
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getBirth(Context context){
		String birth;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		birth  = preferences.getString("_birth", "");
		return birth;
	}
	
	/**
	 * @Description: 存储会员邮箱
	 * @param: @param context
	 * @param: @param email
	 * @return: void
	 */
	public static void storeEmail(Context context, String email){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_email", email);
		editor.commit();
	}
	
	/**
	 * @Description: 获取会员邮箱
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getEmail(Context context){
		String email;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		email  = preferences.getString("_email", "");
		return email;
	}
	
	/**
	 * @Description: 存储会员个性签名
	 * @param: @param context
	 * @param: @param sign
	 * @return: void
	 */
	public static void storeSign(Context context, String sign){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_sign", sign);
		editor.commit();
	}
	
	/**
	 * @Description: 获取会员个性签名
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getSign(Context context){
		String sign;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		sign  = preferences.getString("_sign", "");
		return sign;
	}
	
	/**
	 * @Description: 存储会员性别
	 * @param: @param context
	 * @param: @param sex
	 * @return: void
	 */
	public static void storeSex(Context context, int sex){
		
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_sex", sex);
		editor.commit();
	}
	
	public static int getSex(Context context){
		int sex;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Defaults to 2 when nothing was stored.
		sex  = preferences.getInt("_sex", 2);
		return sex;
	}
	
	/**
	 * 存储消息通知设置值
	 * @param context   上下文
	 * @param value 通知设置值
	 */
	public static void storeNotifySet(Context context,int value){
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_notify", value);
		editor.commit();
	}
	
	/**
	 * 获取设置的消息通知值
	 * @param context  上下文 
	 * @return
	 */
	public static int getNotifySet(Context context){
		int notifySet;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Defaults to 1 when unset, so the setting reads as 1 before storeNotifySet is ever
		// called.
		notifySet  = preferences.getInt("_notify", 1);
		return notifySet;
	}
	
	/**
	 * 存储摇一摇截屏分享设置值
	 * @param context   上下文
	 * @param value 截屏分享设置值
	 */
	public static void storeShakeSet(Context context,int value){
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_shake", value);
		editor.commit();
	}
	
	/**
	 * 获取设置的摇一摇截屏分享值
	 * @param context  上下文 
	 * @return
	 */
	public static int getShakeSet(Context context){
		int shakeSet;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Defaults to 1 when unset, like the notify setting.
		shakeSet = preferences.getInt("_shake", 1);
		return shakeSet;
	}
	
	/**
	 * 存储wifi自动播放设置值
	 * @param context   上下文
	 * @param value wifi自动播放设置值
	 */
	public static void storeWifiAutoSet(Context context,int value){
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("_wifi_set", value);
		editor.commit();
	}
	
	/**
	 * 获取设置的wifi自动播放值
	 * @param context  上下文 
	 * @return
	 */
	public static int getWifiAutoSet(Context context){
		int wifiAotoSet;
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Defaults to 1 when unset.
		wifiAotoSet  = preferences.getInt("_wifi_set", 1);
		return wifiAotoSet;
	}
	/**
	 * 
	 * @Title: getLocalDataInformation
	 * @Description: 获取本地缓存的网络数据
	 * @param: @param dataName
	 * @param: @param timestampName
	 * @param: @return
	 * @return: String
	 */
	public static String getLocalDataInformation(String dataName,String timestampName) {
		// Reads root/cacheDir/dataName/timestampName as text. It gives an empty string when
		// storage is unmounted, the file is missing, or opening fails.
		String data = "";
		if(isSDCardExist()){
			String filePathAllName =   Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +  MovieApplication.getStringValue(R.string.cache_directory) + File.separator + dataName+File.separator+timestampName;
			File file = new File(filePathAllName);
			if (file.exists()) {
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(file);
					// Conversion is left to FormatUtil; the stream is closed in the finally block
					// below whether or not that call succeeds.
					data = FormatUtil.formatInputStreamToString(fis);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return data;
	}

	/**
	 * 
	 * @Title: storeLocalDataInformation
	 * @Description: 存储本地数据信息
	 * @param: @param dataName
	 * @param: @param timestampName
	 * @param: @param value
	 * @return: void
	 */
	public static void storeLocalDataInformation(String dataName,String timestampName, String value) {
		// Unlike the readers, this writer does not check isSDCardExist. Without storage, opening
		// the temp file fails and the FileNotFoundException is only printed.
		String filePathAllName = "";
		String tempPath = "";
		String floderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
						MovieApplication.getStringValue(R.string.cache_directory) + File.separator + dataName;
		File  filePath = new File(floderPath);
		
		// A plain file sitting at the folder path is deleted so that mkdirs can create the
		// directory there. mkdirs on an existing directory just returns false and changes nothing.
		if (filePath.exists() && !filePath.isDirectory() ) {
				filePath.delete();
				filePath.mkdirs();
		} else {
				filePath.mkdirs();
		}	
		filePathAllName =  filePath.getAbsolutePath() + File.separator+timestampName;
		// The temp file lives in the same folder as the target, so the later renameTo moves it
		// within one directory. All timestamps of one dataName share this single temp name.
		tempPath = filePath.getAbsolutePath() + File.separator+"temp";
		File tempFile = new File(tempPath);
		// Removes any temp file left by an earlier interrupted write before new bytes go in.
		if(tempFile.exists()){
			tempFile.delete();
		}
		// 先写入临时文件，写完后再重命名为目标文件
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(tempFile);
			// Encodes as UTF-8, matching the UTF-8 default the class uses for reading.
			byte[] buff = value.getBytes("UTF-8");
			fos.write(buff, 0, buff.length);
			fos.flush();
			// Because bytes go to the temp file first, a reader of the target path sees either the
			// previous file or the complete new content, never a half-written file.
			tempFile.renameTo(new File(filePathAllName));	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * 
	 * @Title: isExistData
	 * @Description: 判断文件是否在本地已经缓存
	 * @param: @param dataName
	 * @param: @param timestampName
	 * @param: @return
	 * @return: boolean
	 */
	public static boolean isExistData(String dataName,String timestampName) {
		// Only existence is tested, so an empty or truncated file still counts as cached.
		boolean isExist = false;
		if(isSDCardExist()){
			String filePathAllName =   Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
					MovieApplication.getStringValue(R.string.cache_directory) + File.separator + dataName+File.separator+timestampName;
			File file = new File(filePathAllName);
			if (file.exists()) {
				isExist =  true;
			}
		}
		return isExist;
	}

	/**
	 * 
	 * @Title: storeActivityListUrl
	 * @Description: 存储活动列表的url
	 * @param: @param context
	 * @param: @param url
	 * @return: void
	 */
	public static void storeActivityListUrl(Context context, String url) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("_act_url", url);
		editor.commit();
	}

	/**
	 * 
	 * @Title: getActivityListUrl
	 * @Description: 获取活动列表的url
	 * @param: @param context
	 * @param: @return
	 * @return: String
	 */
	public static String getActivityListUrl(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"ellator_movie_app", Context.MODE_PRIVATE);
		// Falls back to a built-in default address when no URL was stored.
		String url = preferences.getString("_act_url",
				"http://203.0.113.10:6556/html5/index.html?clientType=1");
		return url;
	}
	
	/**
	 * 设置摇一摇默认值
	 * @param context  上下文 
	 */
	public static void storeRockSetValue(Context context, boolean isCheck) {
		SharedPreferences preferences = context.getSharedPreferences("ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("rock_set_value_name", isCheck);
		editor.commit();
	}

	/**
	 * 获取摇一摇默认值
	 * @param context  上下文 
	 * @return
	 */
	public static boolean getRockSetValue(Context context) {
		SharedPreferences preferences = context
				.getSharedPreferences("ellator_movie_app", Context.MODE_PRIVATE);
		// Defaults to true when nothing was stored.
		boolean isAutoRockSet = preferences.getBoolean("rock_set_value_name", true);
		return isAutoRockSet;
	}
	
	/**
	 * 储存网络购票地址
	 * @param context
	 * @param url
	 */
	public static void storeBuyTicketUrl(Context context, String url) {
		SharedPreferences preferences = context.getSharedPreferences("ellator_movie_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("buy_ticket_url", url);
		editor.commit();
	}
	
	/**
	 * 获取网络购票地址
	 * @param context
	 * @return
	 */
	public static String getBuyTicketUrl(Context context){
		SharedPreferences preferences = context.getSharedPreferences("ellator_movie_app", Context.MODE_PRIVATE);
		// Gives an empty string when none is stored; getBuyTicketRealURL turns that case into an
		// exception.
		return preferences.getString("buy_ticket_url", "");
	}
	
	/**
	 * 获取带签名和加密用户信息的网络购票地址
	 * @param context
	 * @return
	 */
	public static String getBuyTicketRealURL(Context context) throws  Exception {
		// Builds url + "&sign=" + sign + "&content=" + encoded content. Only '&' separators are
		// appended, so the stored URL is expected to already contain a '?' query part.
		String url = getBuyTicketUrl(context);
		if(StringUtil.isEmpty(url)){
			throw new Exception("购票地址为空") ;
		}
		String content = getContent(context);
		// The signature covers the un-encoded content with a fixed key string appended. A receiver
		// must URL-decode content first and then hash it the same way to match.
		String sign = FormatUtil.formatStringToMD5(content + "YOUR_KEY");
		// The one-argument URLEncoder.encode uses the platform default charset. It escapes the
		// Base64 characters '+', '/' and '=' as %2B, %2F and %3D, so the receiver gets the exact
		// Base64 text.
		String realURL = url+"&sign="+sign+"&content="+ URLEncoder.encode(content);
		return realURL ;
	}
	
	/**
	 * Joins userID#nickname#phone, where the nickname is Base64 of its UTF-8 bytes or empty. The
	 * whole string is passed through DesUtil.encrypt and then Base64-encoded. Example: id 42, no
	 * nickname, phone 555 gives "42##555" before encryption.
	 */
	private  static  String getContent(Context context) throws  Exception {
		String  content = "" ;
		String  userID = Integer.toString(FileUtil.getUserId(context)) ;
		String  nickName= FileUtil.getNickName(context) ;
		String  phoneNum = FileUtil.getPhoneNum(context) ;
		// Integer.toString never yields an empty string, even "-1" for an unset id. In practice,
		// therefore, only an empty stored phone number raises the not-logged-in exception.
		if(StringUtil.isEmpty(userID)||StringUtil.isEmpty(phoneNum)){
			throw new Exception("用户未登录") ;
		}
		String base64EncodeNickName;
		if(StringUtil.isEmpty(nickName)){
			base64EncodeNickName = "" ;
		}else{
			// Base64 output never contains '#', so a '#' typed in the nickname cannot add a fourth
			// field to the '#'-separated content.
			base64EncodeNickName = Base64.encode(nickName.getBytes("UTF-8")) ;
		}
		content = userID+"#"+base64EncodeNickName+"#"+phoneNum ;
		LogUtil.i("BuyTicket", "nickname:"+nickName+";base64 encode:"+base64EncodeNickName) ;
		//des加密
		String desEncodeContent = Base64.encode(DesUtil.encrypt(content.getBytes("UTF-8"),"YOUR_KEY".getBytes("UTF-8"))) ;
		LogUtil.i("BuyTicket", "content before encode:"+content) ;
		LogUtil.i("BuyTicket", "content after des base64 encode:"+desEncodeContent) ;
		return  desEncodeContent;
	}
	
	
	/**
	 * 新建目录
	 * 
	 * @param directoryPath
	 *            目录路径
	 * @param isAbsolutePath
	 *            是否同时创建不存在的父目录
	 * @return 是否创建成功（目录已存在也返回true）
	 */
	public static boolean makeDir(String directoryPath, boolean isAbsolutePath) {
		// mkdir and mkdirs return false when the directory already exists, so the exists()
		// fallback turns that case into true. It also returns true if a plain file already
		// occupies the path.
		boolean result;
		File directory = new File(directoryPath);
		if (isAbsolutePath) {
			result = directory.mkdirs();
		} else {
			result = directory.mkdir();
		}
		if (!result) {
			result = directory.exists();
		}
		return result;
	}
	
	/**
	 * 提取文件名
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 没有路径的文件名
	 */
	public static String extractFileName(String filePath) {
		return extractFileName(filePath, File.separator);
	}
	
	/**
	 * With a null separator it searches for the platform separator, then the other slash style.
	 * Example: on a '/' system "C:\dir\a.txt" has no '/', so the last '\' is used and "a.txt"
	 * returned. A path with no separator comes back unchanged.
	 */
	public static String extractFileName(String filePath, String separator) {
		int pathSeparatorIndex;
		if (separator == null) {
			pathSeparatorIndex = filePath.lastIndexOf(File.separatorChar);
			if (pathSeparatorIndex < 0) {
				// The ternary picks the opposite slash as a char widened to int, which
				// lastIndexOf(int) treats as a character to find.
				int index = File.separatorChar == '/' ? '\\' : '/';
				pathSeparatorIndex = filePath.lastIndexOf(index);
			}
		} else {
			pathSeparatorIndex = filePath.lastIndexOf(separator);
		}

		if (pathSeparatorIndex >= 0) {
			filePath = filePath.substring(pathSeparatorIndex + 1);
		}
		return filePath;
	}
	
	/**
	 * Keeps the trailing separator: "/sd/cache/a.txt" gives "/sd/cache/". '\' is searched only
	 * when no '/' exists, and a bare name gives an empty string.
	 */
	public static String extractFilePath(String filePath) {
		int pathSeparatorIndex = filePath.lastIndexOf('/');
		if (pathSeparatorIndex < 0) {
			pathSeparatorIndex = filePath.lastIndexOf('\\');
		}

		if (pathSeparatorIndex >= 0) {
			filePath = filePath.substring(0, pathSeparatorIndex + 1);
		} else {
			filePath = "";
		}
		return filePath;
	}
	
	/**
	 * 读取文件不带扩展名的文件名
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 没有扩展名的文件名
	 */
	public static String extractMainFileName(String filePath) {
		filePath = extractFileName(filePath);
		int extensionIndex = filePath.lastIndexOf('.');
		// The > 0 test keeps dot-files whole: ".nomedia" stays ".nomedia", while "a.b.mp4" becomes
		// "a.b" because only the last dot is split off.
		return extensionIndex > 0 ? filePath.substring(0, extensionIndex) : filePath;
	}

	public static String extractFileExt(String filePath) {
		// A null path gives an empty string. A leading dot counts as an extension start, so
		// ".nomedia" yields "nomedia"; no dot gives an empty string.
		int extensionIndex = filePath == null ? -1 : filePath.lastIndexOf('.');
		return extensionIndex >= 0 ? filePath.substring(extensionIndex + 1) : "";
	}
	
	/**
	 * Depth-first removal: children go before their directory because File.delete does not remove
	 * a non-empty directory. A path that does not exist is left alone.
	 */
	public static void deleteFile(File f) {
        if (f.exists()) { // 判断是否存在
            if (f.isDirectory()) { // 判断是否是目录
                File[] ff = f.listFiles(); // 先删除该目录下的所有目录文件
                for (int i = 0; i < ff.length; i++) {
                    deleteFile(ff[i]);
                }
            }
            f.delete(); // 然后删除此文件
        }
    }

	public static boolean fileExists(String filePath) {
		return new File(filePath).exists();
	}
	
	/**
	 * Tests the folder part of the path, e.g. "/a/b/c.txt" checks "/a/b/". A path already ending
	 * in a separator is tested as is, because extractFilePath returns it unchanged.
	 */
	public static boolean pathExists(String filePath) {
		return fileExists(extractFilePath(filePath));
	}
	
	/**
	 * 保存网络文件
	 * @param path  文件的网络地址
	 * @param fileName 文件的名字
	 * @return 如果保存成功则返回true,保存失败则返回false
	 */
	public static boolean loadNetFileToLocal(String path, String fileName) {
		// Stays false for a malformed URL, any connection or read failure, or a failed write. The
		// result of writeVideoToFile is passed through otherwise.
		boolean mCacheFileResponse = false ;
		URL url = null;
		InputStream is = null;
		try {
			url = new URL(path);
			URLConnection conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();
			if (is != null) {
				// writeVideoToFile closes the stream itself; the close in the finally block below
				// then acts on an already closed stream.
				mCacheFileResponse =  FileUtil.writeVideoToFile(is, fileName);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mCacheFileResponse;
	}
	/**
	 * 
	 * @Title: writeVideoToFile
	 * @Description: 将输入流中的视频写入本地文件
	 * @param: @param is
	 * @param: @param fileName
	 * @return: boolean
	 */
	public synchronized static boolean writeVideoToFile(InputStream is, String fileName) {
		// As a synchronized static method it locks the FileUtil class, the same lock writeFile
		// uses, so the two never write at the same time.
		boolean mCacheFileResponse = false ; 
		byte[] buff = new byte[512];
		File filePath = new File(Environment
				.getExternalStorageDirectory().getPath() + File.separator+MovieApplication.getStringValue(R.string.cache_directory)+File.separator+VIDEO_CACHE);
		// The folder is created first so the stream can open. When storage is unmounted,
		// getCurrentPath gives no usable path, opening fails with an IOException, and false is
		// returned.
		if(!filePath.exists()){
			filePath.mkdirs();
		}
		String filePathAllName = getCurrentPath(FileUtil.VIDEO_CACHE, fileName);
		
		File file = new File(filePathAllName);
		int len = 0;
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			// Copies in chunks of at most 512 bytes and stops on a read count of 0 as well as on
			// -1 at end of stream.
			while ((len = is.read(buff)) > 0) {
				fos.write(buff, 0, len);
			}
			fos.flush();
			// Set only after every byte is copied and flushed. If copying fails partway, the
			// partial file stays on disk and false is returned.
			mCacheFileResponse = true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mCacheFileResponse;
	}
	/**
	 * 读取文件的内容转化为字节数组
	 * 
	 * @param name
	 *            文件名
	 * @return 读取的文件内容
	 * @throws IOException 文件不存在或者读取失败
	 */
	public static byte[] readFile2byteArray(String name) throws IOException  {
		// Loads the whole file into memory in 1 KB chunks. A missing file surfaces as
		// FileNotFoundException, an IOException, to the caller.
		FileInputStream in = new FileInputStream(name);
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(1024);
		byte[] temp = new byte[1024];
		int size = 0;
        while ((size = in.read(temp)) != -1) {
        	arrayOutputStream.write(temp, 0, size);
        }
        in.close();
        return arrayOutputStream.toByteArray();
	}
	/**
	 * 写字符串到文件（方法内会自动关闭写操作流）
	 * 
	 * @param path
	 *            文件完整路径
	 * @param value
	 *            写入的数据
	 * @param charset
	 *            编码字符集
	 * @throws Exception 
	 */
	public synchronized  static boolean writeFile(String path, String value, String charset) throws Exception {
		// Either returns true or throws an Exception wrapping the cause, so callers never see
		// false. The parent folder is created on demand first.
		FileOutputStream fileOutputStream = null;
		OutputStreamWriter output = null;

		// The extracted folder already ends in a separator, so pathExists applies extractFilePath
		// again and tests this same folder.
		String filePath = extractFilePath(path);
		if (!pathExists(filePath)) {
			makeDir(filePath, true);
		}

		// A null or empty charset falls back to FILE_WRITING_ENCODING, a public non-final field
		// that other code may reassign.
		if (charset == null || "".equals(charset)) {
			charset = FILE_WRITING_ENCODING;
		}

		try {
			fileOutputStream = new FileOutputStream(path);
			output = new OutputStreamWriter(fileOutputStream, charset);
			output.write(value);
			return true;
		} catch (Exception e) {
			Log.e("FileUtil", "写文件[" + path + "]发生异常");
			throw new Exception("写文件错误", e);
		} finally {
			try {
				if (output != null) {
					// Flushing the writer pushes its buffered characters into the file stream
					// before either is closed. Exceptions raised while closing are ignored.
					output.flush();
					output.close();
				}

				if (null != fileOutputStream) {
					fileOutputStream.close();
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * 
	 * @Title: readNetConfig
	 * @Description: 读取网络配置对象
	 * @param: @param context
	 * @return: void
	 */
	public   static  void ReadNetConfig(Context context){
		// Overwrites six NetRequest.NetConfig static fields with string resources. Later reads of
		// those fields see these values, and calling this again simply overwrites them.
		Resources res = context.getResources();
		NetRequest.NetConfig.REQUEST_URL=res.getString(R.string.request_url);
		NetRequest.NetConfig.CLIENT_KEY= res.getString(R.string.client_key);
		NetRequest.NetConfig.CLIENT_KEY_VALUE= res.getString(R.string.client_key_value);
		NetRequest.NetConfig.HTTP_USER_LOGIN_ADDRESS = res.getString(R.string.user_request_url);
		NetRequest.NetConfig.USER_KEY=res.getString(R.string.user_key);
		NetRequest.NetConfig.USER_KEY_VALUE=res.getString(R.string.user_key_value);
	}
	
	/**
	 * 通过key获取配置项
	 * @param context
	 * @param name 要获取配置的key
	 * @return 返回配置的值
	 */
	 public static String getNetConfigByName(Context context,String name){  
          // Returns null when the key is absent or the asset file cannot be opened or read.
          String value = null;  
          try {  
               InputStream inputStream =  context.getAssets().open("netparams.properties");  
               Properties properties = new Properties();  
                 
               properties.load(inputStream);  
               // Properties.get returns Object, and the String cast holds because load stores only
               // String keys and values.
               value = (String) properties.get(name);  
          } catch (IOException e) {  
               e.printStackTrace();  
          }  
            
          return value;  
    }  
}
