/*
 * Turns replies from a business web API into data objects for the app's screens, and passes
 * account actions (login, registration, verification codes, password and profile changes) on to
 * UnityUserService. Each business method gets a raw JSON string from the NetBussinessInterface
 * made in the constructor, hands it to a private parser that fills a fresh result object, and
 * returns that object. Replies for ads, related apps, and the first page of news, posters,
 * trailers and titbits are also stored through FileUtil, and the getLocal methods later parse the
 * stored copy with the same parser, with no request. Every parser reads the "head" block first and
 * reads "body" only when respCode is "0" and a body is present. One instance, made on the first
 * getInstance call, is reused by all callers.
 */
package com.ellator.exclusive.movie.networker;

import android.content.Context;
import android.util.Log;

import com.ellator.exclusive.movie.data.ActivityBean;
import com.ellator.exclusive.movie.data.ActivityInfo;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.data.AdvertBean;
import com.ellator.exclusive.movie.data.AppBean;
import com.ellator.exclusive.movie.data.AppConfigInfo;
import com.ellator.exclusive.movie.data.AppInfo;
import com.ellator.exclusive.movie.data.HeadInfo;
import com.ellator.exclusive.movie.data.ImageBean;
import com.ellator.exclusive.movie.data.ImageSetInfo;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.data.NewsInfo;
import com.ellator.exclusive.movie.data.PosterBean;
import com.ellator.exclusive.movie.data.PosterInfo;
import com.ellator.exclusive.movie.data.ThumbBean;
import com.ellator.exclusive.movie.data.TitbitsBean;
import com.ellator.exclusive.movie.data.TitbitsInfo;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.data.TrailerBean;
import com.ellator.exclusive.movie.data.TrailerInfo;
import com.ellator.exclusive.movie.data.TrailerSetBean;
import com.ellator.exclusive.movie.data.VoucherBean;
import com.ellator.exclusive.movie.data.VoucherInfo;
import com.ellator.exclusive.movie.networker.NetRequest.NetConfig;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.unityUser.UnityUserService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.QueryUserInfoData;
import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.data.UserRegisterData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkData {

	/**
	 * The one shared instance; it stays null until the first getInstance call creates it.
	 */
	private static NetWorkData netWorkData;

	/**
	 * Supplies the raw JSON reply for every business request in this class; set once in the
	 * constructor and never replaced.
	 */
	private NetBussinessInterface dataInterface;

	/**
	 * Private, so the only way to get an object is getInstance, which keeps the single
	 * dataInterface shared.
	 */
	private NetWorkData() {
		this.dataInterface = new NetBussinessInterfaceImpl();
	}

	// 公共部分数据解析
	private void getHeadInfo(JSONObject jsonObject, HeadInfo headInfo)
			throws JSONException {
		// Copies the four head fields into the given HeadInfo. getJSONObject and getString throw
		// JSONException when "head" or any of the four keys is missing, and every caller lets that
		// escape, so a reply without a full head fails the whole call instead of returning a
		// partial object. The JSON key is "timestamp" in lower case, stored in timeStamp.
		JSONObject headjsonObject = jsonObject.getJSONObject("head");
		headInfo.respCode = headjsonObject.getString("respCode");
		headInfo.respMsg = headjsonObject.getString("respMsg");
		headInfo.timeStamp = headjsonObject.getString("timestamp");
		headInfo.tradeId = headjsonObject.getString("tradeId");
	}

	public static NetWorkData getInstance() {

		// Created lazily, on the first call only; later calls return the same object.
		if (netWorkData == null) {
			netWorkData = new NetWorkData();
		}

		return netWorkData;
	}

	/**
	 * advertType is the posType the caller requested, and it picks where the raw reply is stored.
	 * Null or empty input leaves adertInfo untouched, with an empty adsList and default head
	 * fields. The stored string is the whole reply, head included, so
	 * parseAdsLocalListJSONToObject can read it back in the same format.
	 */
	private void parseAdsListJSONToObject(AdertInfo adertInfo,
			String strJsonArray, int advertType) throws JSONException {
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, adertInfo.headInfo);
			if ("0".equals(adertInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				// syncTime and items are both required once respCode is "0"; a body without either
				// throws JSONException.
				adertInfo.syncTime = bodyJsonObject.getString("syncTime");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				// The reply is stored only when it holds at least one item, so an empty list from
				// the server does not overwrite earlier stored ads.
				if (jsonArray.length() > 0) {
					// Type 3 goes to the advertAnim store; every other type, 2 included, writes
					// the shared advertList store. For example a reply for posType 1 followed by
					// one for posType 2 leaves only the posType 2 reply stored.
					if (advertType == 3) {
						FileUtil.storeLocalDataInformation("advertAnim",
								"advertAnimID", strJsonArray);
					} else if (advertType == 2) {
						FileUtil.storeLocalDataInformation("advertList",
								"advertID", strJsonArray);
					} else {
						FileUtil.storeLocalDataInformation("advertList",
								"advertID", strJsonArray);
					}

				}
				// Each item needs all five keys; if one is missing, JSONException stops the loop
				// and the beans added before it stay in adsList.
				for (int i = 0; i < jsonArray.length(); i++) {
					AdvertBean bean = new AdvertBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.adNo = paramsObject.getString("adNo");
					bean.posNo = paramsObject.getString("posNo");
					bean.adUrl = paramsObject.getString("url");
					bean.content = paramsObject.getString("content");
					bean.linkUrl = paramsObject.getString("linkUrl");
					adertInfo.adsList.add(bean);
				}
			}
			// Logged whenever the string was non-empty and parsed, whatever the respCode was.
			LogUtil.e("parseAdsList Data", "Success");
		}
	}

	/**
	 * Same parsing as parseAdsListJSONToObject without the storing step, since its input is the
	 * stored copy read back by getLocalAdsList. A missing store gives null or empty input, and the
	 * result is then an empty AdertInfo.
	 */
	private void parseAdsLocalListJSONToObject(AdertInfo adertInfo,
			String strJsonArray) throws JSONException {
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, adertInfo.headInfo);
			if ("0".equals(adertInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				adertInfo.syncTime = bodyJsonObject.getString("syncTime");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					AdvertBean bean = new AdvertBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.adNo = paramsObject.getString("adNo");
					bean.posNo = paramsObject.getString("posNo");
					bean.adUrl = paramsObject.getString("url");
					bean.content = paramsObject.getString("content");
					bean.linkUrl = paramsObject.getString("linkUrl");
					adertInfo.adsList.add(bean);
				}
			}

		}
	}

	// 获取影讯或关联APP配置信息url
	private void parseAppConfigJSONObject(AppConfigInfo appConfigInfo,
			String strJsonArray) throws JSONException {
		// Both URLs are optional: a missing key leaves that field of appConfigInfo at its default
		// rather than throwing.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, appConfigInfo.headInfo);
			if ("0".equals(appConfigInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				if (bodyJsonObject.has("activityListUrl")) {
					appConfigInfo.activityListUrl = bodyJsonObject.getString("activityListUrl");
				}
				if(bodyJsonObject.has("buyTicketUrl")){
					appConfigInfo.buyTicketUrl = bodyJsonObject.getString("buyTicketUrl");
				}
			}
		}
	}

	// 应用列表信息
	private void parseAppListJSONObject(AppInfo appInfo, String strJsonArray)
			throws JSONException {
		// Every item needs all nine keys; "size" is read as a long into appSize and "hot" as a
		// double. Used for both the network reply and the stored copy, so both must have this
		// shape.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, appInfo.headInfo);
			if ("0".equals(appInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					AppBean bean = new AppBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.appId = paramsObject.getString("appId");
					bean.appName = paramsObject.getString("appName");
					bean.iconUrl = paramsObject.getString("iconUrl");
					bean.version = paramsObject.getString("version");
					bean.appSize = paramsObject.getLong("size");
					bean.hot = paramsObject.getDouble("hot");
					bean.downloadUrl = paramsObject.getString("downloadUrl");
					bean.desc = paramsObject.getString("desc");
					bean.updateTime = paramsObject.getString("updateTime");
					appInfo.apps.add(bean);
				}
			}
		}
	}

	// 解析电影花絮信息
	private void parseBlooperJSONToObject(TitbitsInfo blooperInfo,
			String strJsonArray) throws JSONException {
		// Used for both the network reply (getBlooperList) and the stored first page
		// (getLocalBlooperList).
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, blooperInfo.headInfo);
			if ("0".equals(blooperInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				// pageCount and pageIndex are optional, read as strings and turned into ints with
				// Integer.parseInt. An empty string is skipped and leaves the default; a value
				// parseInt cannot read, such as "abc", throws NumberFormatException, which is
				// unchecked and not in the throws list.
				if (bodyJsonObject.has("pageCount")) {
					String strPageCount = bodyJsonObject.getString("pageCount");
					if (strPageCount != null && !"".equals(strPageCount)) {
						blooperInfo.pageCount = Integer.parseInt(strPageCount);
					}

				}
				if (bodyJsonObject.has("pageIndex")) {
					String strPageIndex = bodyJsonObject
							.getString("pageIndex");
					if (strPageIndex != null && !"".equals(strPageIndex)) {
						blooperInfo.pageIndex = Integer.parseInt(strPageIndex);
					}
				}
				// This reply keeps its list under "bloopers", not "items" as the other list
				// replies do.
				JSONArray jsonArray = bodyJsonObject.getJSONArray("bloopers");
				for (int i = 0; i < jsonArray.length(); i++) {
					TitbitsBean bean = new TitbitsBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.blooperId = paramsObject.getString("blooperId");
					bean.title = paramsObject.getString("title");
					bean.subTitle = paramsObject.getString("subTitle");
					bean.imageCount = paramsObject.getInt("imageCount");
					bean.thumbnail = paramsObject.getString("thumbnail");
					bean.publisher = paramsObject.getString("publisher");
					bean.createTime = paramsObject.getString("createTime");

					// Every blooper needs an imageSet object with desc, count and an "image"
					// array. count is copied from the JSON and is not worked out from the array,
					// so it can differ from the number of images added.
					JSONObject imageSetJsonObject = paramsObject
							.getJSONObject("imageSet");
					ImageSetInfo imageSetInfo = new ImageSetInfo();
					imageSetInfo.desc = imageSetJsonObject.getString("desc");
					imageSetInfo.count = imageSetJsonObject.getInt("count");
					JSONArray imageSetArray = imageSetJsonObject
							.getJSONArray("image");
					// Each image needs url, width, height, index and desc; width and height are
					// read as doubles, index as an int.
					for (int j = 0; j < imageSetArray.length(); j++) {
						ImageBean imageBean = new ImageBean();
						JSONObject imageBeanJsonObject = imageSetArray
								.getJSONObject(j);
						imageBean.url = imageBeanJsonObject.getString("url");
						imageBean.width = imageBeanJsonObject
								.getDouble("width");
						imageBean.height = imageBeanJsonObject
								.getDouble("height");
						imageBean.index = imageBeanJsonObject.getInt("index");
						imageBean.desc = imageBeanJsonObject.getString("desc");
						imageSetInfo.iamges.add(imageBean);
					}
					bean.imageSet = imageSetInfo;
					blooperInfo.bloopers.add(bean);
				}
			}
		}
	}

	// 解析电影活动信息
	private void parseMovieActivitiesJSONToObject(ActivityInfo activityInfo,
			String strJsonArray) throws JSONException {
		// Unlike the user activity parser, the page fields here are required and read with getInt,
		// and syncTime and rcount must be present too; rcount is kept as countPerPage. Each item
		// needs every key except "url", which is optional.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, activityInfo.headInfo);
			if ("0".equals(activityInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				activityInfo.syncTime = bodyJsonObject.getString("syncTime");
				activityInfo.pageCount = bodyJsonObject.getInt("pageCount");
				activityInfo.pageIndex = bodyJsonObject.getInt("pageIndex");
				activityInfo.countPerPage = bodyJsonObject.getInt("rcount");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					ActivityBean bean = new ActivityBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.activityId = paramsObject.getString("activityId");
					bean.activityType = paramsObject.getInt("activityType");
					bean.image = paramsObject.getString("image");
					bean.title = paramsObject.getString("title");
					bean.subTitle = paramsObject.getString("subTitle");
					bean.startTime = paramsObject.getString("startTime");
					bean.endTime = paramsObject.getString("endTime");
					bean.status = paramsObject.getInt("status");
					bean.createTime = paramsObject.getString("createTime");
					if (paramsObject.has("url")) {
						bean.url = paramsObject.getString("url");
					}
					activityInfo.activitys.add(bean);
				}
			}
		}
	}

	// 解析电影活动细则
	private void parseMovieActivityDetailJSONToObject(ActivityBean bean,
			String strJsonArray) throws JSONException {
		// The head goes into a local HeadInfo that is then dropped, so the caller gets only the
		// bean and cannot see respCode. On a non-"0" reply or a missing body the bean comes back
		// with its fields unchanged. activityId is not read from the body; content is read here
		// and not by the list parser.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			HeadInfo headInfo = new HeadInfo();
			getHeadInfo(jsonObject, headInfo);
			if ("0".equals(headInfo.respCode) && jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				bean.activityType = bodyJsonObject.getInt("activityType");
				bean.image = bodyJsonObject.getString("image");
				bean.title = bodyJsonObject.getString("title");
				bean.subTitle = bodyJsonObject.getString("subTitle");
				bean.content = bodyJsonObject.getString("content");
				bean.startTime = bodyJsonObject.getString("startTime");
				bean.endTime = bodyJsonObject.getString("endTime");
				bean.status = bodyJsonObject.getInt("status");
				bean.createTime = bodyJsonObject.getString("createTime");
			}
		}
	}

	// 解析电影资讯详情
	private void parseMovieNewsJSONToObject(NewsBean newsBean,
			String strJsonArray) throws JSONException {
		// Overload for one news item: the head is kept in a local HeadInfo and dropped, so a
		// failed reply returns the bean unchanged. This is the only news parser that reads
		// "content"; all nine keys are required.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			HeadInfo headInfo = new HeadInfo();
			getHeadInfo(jsonObject, headInfo);
			if ("0".equals(headInfo.respCode) && jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				newsBean.newsId = bodyJsonObject.getString("newsId");
				newsBean.newsType = bodyJsonObject.getInt("newsType");
				newsBean.title = bodyJsonObject.getString("title");
				newsBean.subTitle = bodyJsonObject.getString("subTitle");
				newsBean.content = bodyJsonObject.getString("content");
				newsBean.thumbnail = bodyJsonObject.getString("thumbnail");
				newsBean.hasVideo = bodyJsonObject.getInt("hasVideo");
				newsBean.publisher = bodyJsonObject.getString("publisher");
				newsBean.createTime = bodyJsonObject.getString("createTime");
			}
		}
	}

	// 解析电影资讯信息
	private void parseMovieNewsJSONToObject(NewsInfo newsInfo,
			String strJsonArray) throws JSONException {
		// Overload for a page of news, picked by the NewsInfo argument. The page fields are
		// optional strings handled as in parseBlooperJSONToObject; each item needs eight keys and
		// has no "content".
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, newsInfo.headInfo);
			if ("0".equals(newsInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				if (bodyJsonObject.has("pageCount")) {
					String strPageCount = bodyJsonObject.getString("pageCount");
					if (strPageCount != null && !"".equals(strPageCount)) {
						newsInfo.pageCount = Integer.parseInt(strPageCount);
					}

				}
				if (bodyJsonObject.has("pageIndex")) {
					String strPageIndex = bodyJsonObject.getString("pageIndex");
					if (strPageIndex != null && !"".equals(strPageIndex)) {
						newsInfo.pageIndex = Integer.parseInt(strPageIndex);
					}
				}

				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					NewsBean bean = new NewsBean();
					bean.newsId = paramsObject.getString("newsId");
					bean.newsType = paramsObject.getInt("newsType");
					bean.title = paramsObject.getString("title");
					bean.subTitle = paramsObject.getString("subTitle");
					bean.thumbnail = paramsObject.getString("thumbnail");
					bean.hasVideo = paramsObject.getInt("hasVideo");
					bean.publisher = paramsObject.getString("publisher");
					bean.createTime = paramsObject.getString("createTime");

					newsInfo.newsList.add(bean);
				}
			}
		}
	}

	/**
	 * The list sits under "posters"; each poster needs five string keys and a "thumbs" object with
	 * thumbnail, thumbWidth and thumbHeight, the last two read as doubles into one ThumbBean. Page
	 * fields are optional strings, as in parseBlooperJSONToObject.
	 */
	private void parsePostersJSONToObject(PosterInfo posterInfo,
			String strJsonArray) throws JSONException {
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, posterInfo.headInfo);
			if ("0".equals(posterInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				if (bodyJsonObject.has("pageCount")) {
					String strPageCount = bodyJsonObject.getString("pageCount");
					if (strPageCount != null && !"".equals(strPageCount)) {
						posterInfo.pageCount = Integer.parseInt(strPageCount);
					}

				}
				if (bodyJsonObject.has("pageIndex")) {
					String strPageIndex = bodyJsonObject.getString("pageIndex");
					if (strPageIndex != null && !"".equals(strPageIndex)) {
						posterInfo.pageIndex = Integer.parseInt(strPageIndex);
					}
				}
				JSONArray jsonArray = bodyJsonObject.getJSONArray("posters");
				for (int i = 0; i < jsonArray.length(); i++) {
					PosterBean bean = new PosterBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.posterId = paramsObject.getString("posterId");
					bean.desc = paramsObject.getString("desc");
					bean.image = paramsObject.getString("image");
					bean.publisher = paramsObject.getString("publisher");
					bean.createTime = paramsObject.getString("createTime");

					JSONObject imageSetJsonObject = paramsObject
							.getJSONObject("thumbs");
					ThumbBean thumbBean = new ThumbBean();
					thumbBean.thumbnail = imageSetJsonObject
							.getString("thumbnail");
					thumbBean.thumbWidth = imageSetJsonObject
							.getDouble("thumbWidth");
					thumbBean.thumbHeight = imageSetJsonObject
							.getDouble("thumbHeight");
					bean.thumb = thumbBean;

					posterInfo.posters.add(bean);
				}
			}
		}
	}

	// 客户端登录
	private void parseTokenLoginJSONObject(TokenLoginInfo tokenLoginInfo,
			String strJsonArray) throws JSONException {
		// sessionId and roleType are both optional; a "0" reply without them leaves the fields at
		// their defaults, so callers should check sessionId as well as respCode.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, tokenLoginInfo.headInfo);
			if ("0".equals(tokenLoginInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				if (bodyJsonObject.has("sessionId")) {
					tokenLoginInfo.sessionId = bodyJsonObject.getString("sessionId");
				}
				if (bodyJsonObject.has("roleType")) {
					tokenLoginInfo.roleType = bodyJsonObject.getInt("roleType");
				}
			}
		}
	}

	// 解析预告片
	private void parseTrailerJSONToObject(TrailerInfo trailerInfo,
			String strJsonArray) throws JSONException {
		// The list is under "items", and each set holds a nested "trailers" array whose entries
		// need videoId, format, duration (a string), url and desc. "publisher" is stored in the
		// field publiher. Page fields are optional strings, as in parseBlooperJSONToObject.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, trailerInfo.headInfo);
			if ("0".equals(trailerInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				if (bodyJsonObject.has("pageCount")) {
					String strPageCount = bodyJsonObject.getString("pageCount");
					if (strPageCount != null && !"".equals(strPageCount)) {
						trailerInfo.pageCount = Integer.parseInt(strPageCount);
					}

				}
				if (bodyJsonObject.has("pageIndex")) {
					String strPageIndex = bodyJsonObject.getString("pageIndex");
					if (strPageIndex != null && !"".equals(strPageIndex)) {
						trailerInfo.pageIndex = Integer.parseInt(strPageIndex);
					}
				}
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					TrailerSetBean bean = new TrailerSetBean();
					bean.trailerSetId = paramsObject.getString("trailerSetId");
					bean.desc = paramsObject.getString("desc");
					bean.thumbnail = paramsObject.getString("thumbnail");
					bean.publiher = paramsObject.getString("publisher");
					bean.createTime = paramsObject.getString("createTime");
					JSONArray trailerSetArray = paramsObject
							.getJSONArray("trailers");
					for (int j = 0; j < trailerSetArray.length(); j++) {
						JSONObject trailerBeanjsonObject = trailerSetArray
								.getJSONObject(j);
						TrailerBean trailerBean = new TrailerBean();
						trailerBean.videoId = trailerBeanjsonObject
								.getString("videoId");
						trailerBean.format = trailerBeanjsonObject
								.getString("format");
						trailerBean.duration = trailerBeanjsonObject
								.getString("duration");
						trailerBean.url = trailerBeanjsonObject
								.getString("url");
						trailerBean.desc = trailerBeanjsonObject
								.getString("desc");
						bean.trailers.add(trailerBean);
					}
					trailerInfo.movies.add(bean);

				}
			}
		}
	}

	// 用户活动
	private void parseUserActivitiesJSONToObject(ActivityInfo activityInfo,
			String strJsonArray) throws JSONException {
		// pageCount and pageIndex are required ints here, but every item field is optional, unlike
		// the movie activity list: a missing key leaves that bean field at its default, and the
		// bean is still added. syncTime and rcount are not read.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, activityInfo.headInfo);
			if ("0".equals(activityInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				activityInfo.pageCount = bodyJsonObject.getInt("pageCount");
				activityInfo.pageIndex = bodyJsonObject.getInt("pageIndex");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					ActivityBean bean = new ActivityBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					if (paramsObject.has("activityId")) {
						bean.activityId = paramsObject.getString("activityId");
					}
					if (paramsObject.has("activityType")) {
						bean.activityType = paramsObject.getInt("activityType");
					}
					if (paramsObject.has("image")) {
						bean.image = paramsObject.getString("image");
					}
					if (paramsObject.has("title")) {
						bean.title = paramsObject.getString("title");
					}
					if (paramsObject.has("subTitle")) {
						bean.subTitle = paramsObject.getString("subTitle");
					}
					if (paramsObject.has("startTime")) {
						bean.startTime = paramsObject.getString("startTime");
					}
					if (paramsObject.has("endTime")) {
						bean.endTime = paramsObject.getString("endTime");
					}
					if (paramsObject.has("status")) {
						bean.status = paramsObject.getInt("status");
					}
					if (paramsObject.has("createTime")) {
						bean.createTime = paramsObject.getString("createTime");
					}
					if (paramsObject.has("url")) {
						bean.url = paramsObject.getString("url");
					}

					activityInfo.activitys.add(bean);
				}
			}
		}
	}

	// 解析电子券数据
	private void parseVouchersJSONToObject(VoucherInfo voucherInfo,
			String strJsonArray) throws JSONException {
		// syncTime and each item's voucherId, voucherName, startTime, endTime, createTime,
		// barcodeUrl and content are required; voucherType and voucherStatus are optional.
		if (strJsonArray != null && !"".equals(strJsonArray)) {
			JSONObject jsonObject = new JSONObject(strJsonArray);
			getHeadInfo(jsonObject, voucherInfo.headInfo);
			if ("0".equals(voucherInfo.headInfo.respCode)
					&& jsonObject.has("body")) {
				JSONObject bodyJsonObject = jsonObject.getJSONObject("body");
				voucherInfo.syncTime = bodyJsonObject.getString("syncTime");
				JSONArray jsonArray = bodyJsonObject.getJSONArray("items");
				for (int i = 0; i < jsonArray.length(); i++) {
					VoucherBean bean = new VoucherBean();
					JSONObject paramsObject = jsonArray.getJSONObject(i);
					bean.voucherId = paramsObject.getString("voucherId");
					// voucherType is read as a string and parsed with Integer.parseInt, so "3" and
					// 3 both give 3; an empty string leaves the default.
					if (paramsObject.has("voucherType")) {
						String strVoucherType = paramsObject
								.getString("voucherType");
						if (strVoucherType != null
								&& !"".equals(strVoucherType)) {
							bean.voucherType = Integer
									.parseInt(strVoucherType);
						}

					}

					// voucherStatus is checked for emptiness in its string form and then read
					// again with getInt.
					if (paramsObject.has("voucherStatus")) {
						String strVoucherStatus = paramsObject
								.getString("voucherStatus");
						if (strVoucherStatus != null
								&& !"".equals(strVoucherStatus)) {
							bean.voucherStatus = paramsObject
									.getInt("voucherStatus");
						}
					}

					bean.voucherName = paramsObject.getString("voucherName");
					bean.startTime = paramsObject.getString("startTime");
					// endTime is stored in the field endTiem.
					bean.endTiem = paramsObject.getString("endTime");
					bean.createTime = paramsObject.getString("createTime");
					bean.barcodeUrl = paramsObject.getString("barcodeUrl");
					bean.content = paramsObject.getString("content");
					voucherInfo.voucherDetailInfoLists.add(bean);
				}
			}
		}
	}

	// 校验验证码后变更绑定账号
	public Object changeBindPhone(int userId, String newPhone,
			String verifyCode) {

		// Checks the code against the new phone first and binds only when the check's errCode is
		// "0". The Object return depends on the path: null when the check returned null, the
		// CheckVerifyCodeData when its errCode is not "0", and the binding's ResponseHeadData
		// otherwise, so callers must test the type before using it.
		CheckVerifyCodeData checkVerifyCodeData = new UnityUserService()
				.exeCheckVerifyCode(NetConfig.HTTP_USER_LOGIN_ADDRESS,
						NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY, newPhone,
						verifyCode);
		Object object = checkVerifyCodeData;
		if (checkVerifyCodeData != null) {
			if ("0".equals(checkVerifyCodeData.getErrCode())) {
				ResponseHeadData bindingData = new UnityUserService().exeBinding(
						NetConfig.HTTP_USER_LOGIN_ADDRESS,
						NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY, userId,
						newPhone);
				object = bindingData;
			}
		} else {
			object = null;
		}

		return object;
	}

	// 客户端登录
	public UserLoginData exeClientLogin(String phone, String pwd) {
		// Sends phone and pwd with the other arguments fixed at 0 or ""; the result is logged only
		// when it is not null and is returned as it came.
		UserLoginData userLoginData = new UnityUserService().exeUserLogin(
				NetConfig.HTTP_USER_LOGIN_ADDRESS, NetConfig.USER_KEY_VALUE,
				NetConfig.USER_KEY, 0, phone, "", pwd, 0, "");
		if (userLoginData != null) {
			LogUtil.e("exeClientLogin Response Data",
					userLoginData.toString());
		}
		return userLoginData;
	}

	// 客户端注册
	public UserRegisterData exeClientRegister(int userId, String userName,
			String password, String nickName, String verifyCode) {

		// Forwards userId, userName, password and nickName; all other arguments are fixed values.
		// The service result is returned unchanged.
		UserRegisterData userRegisterData = new UnityUserService().exeRegister(
				NetConfig.HTTP_USER_LOGIN_ADDRESS, NetConfig.USER_KEY_VALUE,
				NetConfig.USER_KEY, userId, userName, "", password, nickName,
				"", "", 0, "", 2, "");

		return userRegisterData;
	}

	// 客户端申请Token并登录
	public Object exeClientTokenApplyAndLogin(Context context, String tradeId,
			String userId) throws UnsupportedEncodingException, IOException,
			JSONException {

		// userId is turned into an int with Integer.parseInt before any request, so a non-numeric
		// id throws NumberFormatException here. The sign comes from FileUtil.getSign(context).
		ApplyTokenData applyTokenData = ApplyTokenUtil.exeApplyToken(
				NetConfig.HTTP_USER_LOGIN_ADDRESS, NetConfig.USER_KEY_VALUE,
				NetConfig.USER_KEY, Integer.parseInt(userId),
				FileUtil.getSign(context), context);
		Object object = applyTokenData;
		Log.e("TokenApply:------->", "Sign: " + (applyTokenData != null ? applyTokenData.getSign() : null));
		// Returns null when the token request returned null, the ApplyTokenData itself when its
		// errCode is not "0", and the TokenLoginInfo from exeClientTokenLogin otherwise, built
		// from the appKey, timestamp, token and sign in the token reply.
		if (applyTokenData != null) {
			if ("0".equals(applyTokenData.getErrCode())) {
				object = exeClientTokenLogin(tradeId, applyTokenData.getAppKey(),
						userId, applyTokenData.getTimestamp(),
						applyTokenData.getToken(), applyTokenData.getSign());
			}
		} else {
			object = null;
		}
		return object;

	}

	// 客户端登录
	public TokenLoginInfo exeClientTokenLogin(String tradeId, String appKey,
			String userId, String timeStamp, String token, String sign)
			throws UnsupportedEncodingException, IOException, JSONException {
		// Always returns a new TokenLoginInfo; with an empty reply its head and session fields
		// stay at their defaults instead of an exception being thrown.
		TokenLoginInfo tokenLoginInfo = new TokenLoginInfo();
		String jsonData = dataInterface.exeTokenLogin(tradeId, appKey, userId,
				timeStamp, token, sign);
		parseTokenLoginJSONObject(tokenLoginInfo, jsonData);
		return tokenLoginInfo;
	}

	// 通过用户手机号码来获取验证码
	public SendVerifyCodeData exeSendVerifyCode(String userName) {
		// Asks the service to send a code for userName; the reply is logged only when it is not
		// null.
		SendVerifyCodeData sendVerifyCodeData = new UnityUserService()
				.exeSendVerifyCode(NetConfig.HTTP_USER_LOGIN_ADDRESS,
						NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY, userName);
		if (sendVerifyCodeData != null) {
			LogUtil.e("exeSendVerifyCode Response Data",
					sendVerifyCodeData.toString());
		}
		return sendVerifyCodeData;
	}

	// 上传文件
	public HeadInfo executeUploadFile(String tradeId, int fileSize, int userId,
			String sourceFile) throws JSONException,
			UnsupportedEncodingException, IOException {
		// Only the head of the upload reply is parsed; a null or empty reply returns a HeadInfo
		// whose fields are all unset.
		HeadInfo headInfo = new HeadInfo();
		String uploadData = dataInterface.uploadFile(tradeId, fileSize, userId,
				sourceFile);
		if (uploadData != null && !"".equals(uploadData)) {
			JSONObject jsonObject = new JSONObject(uploadData);
			getHeadInfo(jsonObject, headInfo);
		}
		return headInfo;
	}

	// 上传文件数据
	public HeadInfo executeUploadFile(String tradeId, int fileSize, int userId,
			byte[] srcBytes) throws JSONException,
			UnsupportedEncodingException, IOException {
		// Same as the file-path overload, but the data is passed as bytes.
		HeadInfo headInfo = new HeadInfo();
		String uploadData = dataInterface.uploadFile(tradeId, fileSize, userId,
				srcBytes);
		if (uploadData != null && !"".equals(uploadData)) {
			JSONObject jsonObject = new JSONObject(uploadData);
			getHeadInfo(jsonObject, headInfo);
		}
		return headInfo;
	}

	// 消息反馈
	public HeadInfo feedback(String tradeId, String userId, String contact,
			String content) throws UnsupportedEncodingException, JSONException,
			IOException {
		// Builds the head inline rather than through getHeadInfo, and does not check for an empty
		// reply first, so an empty string throws JSONException from the JSONObject constructor.
		String strJsonArray = dataInterface
				.feedback(tradeId, userId, contact, content);
		HeadInfo headInfo = new HeadInfo();
		JSONObject jsonObject = new JSONObject(strJsonArray);
		JSONObject headjsonObject = jsonObject.getJSONObject("head");
		headInfo.respCode = headjsonObject.getString("respCode");
		headInfo.respMsg = headjsonObject.getString("respMsg");
		headInfo.timeStamp = headjsonObject.getString("timestamp");
		headInfo.tradeId = headjsonObject.getString("tradeId");
		return headInfo;
	}

	// 忘记密码,将电话发送到后台
	public Object forgetPassWord(String phone, String validateCode) {
		// 比较验证码
		CheckVerifyCodeData checkVerifyCodeData = new UnityUserService()
				.exeCheckVerifyCode(NetConfig.HTTP_USER_LOGIN_ADDRESS,
						NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY, phone,
						validateCode);
		// Returns null when the check returned null, the CheckVerifyCodeData when its errCode is
		// not "0", and the reset result when it is "0"; the reset call gets phone and "" as its
		// last two arguments.
		Object object = checkVerifyCodeData;
		if (checkVerifyCodeData != null && "0".equals(checkVerifyCodeData.getErrCode())) {
			object = new UnityUserService()
					.exeResetUserPwd(NetConfig.HTTP_USER_LOGIN_ADDRESS,
							NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY,
							phone, "");
		}

		return object;
	}

	// 查询广告列表
	public AdertInfo getAdsList(String tradeId, String syncTime, int posType,
			String posNo) throws JSONException, UnsupportedEncodingException,
			IOException {
		// posType is sent with the request and is also passed to the parser as the advert type
		// that picks the store.
		AdertInfo adertInfo = new AdertInfo();

		String jsonData = dataInterface.getAds(tradeId, syncTime, posType,
				posNo);
		LogUtil.e("getAdsList NetService Response Data--->",
				jsonData);
		parseAdsListJSONToObject(adertInfo, jsonData, posType);
		return adertInfo;
	}

	// 查询关联APP列表
	public AppInfo getAppList(String tradeId)
			throws UnsupportedEncodingException, JSONException, IOException {
		// The raw reply is stored before parsing, whatever its respCode, so a failed reply can
		// replace the stored list. getLocalAppList then finds no body in it and returns no apps.
		AppInfo appInfo = new AppInfo();
		String jsonData = dataInterface.getAppList(tradeId);
		if (jsonData != null && !"".equals(jsonData)) {
			FileUtil.storeLocalDataInformation("relevanceapp_list",
					"relevanceappID", jsonData);
		}

		parseAppListJSONObject(appInfo, jsonData);
		return appInfo;
	}

	// 获取电影花絮图片链接地址
	public TitbitsInfo getBlooperList(String tradeId, int index, int count)
			throws UnsupportedEncodingException, JSONException, IOException {
		// Only page 1 (index == 1) is stored, so the stored list always holds the first page, and
		// getLocalBlooperList can rebuild that page without a request.
		TitbitsInfo blooperInfo = new TitbitsInfo();
		String jsonData = dataInterface.getBlooperList(tradeId, index, count);
		if (jsonData != null && !"".equals(jsonData) && index == 1) {
			FileUtil.storeLocalDataInformation("titbits_list", "titbitsID",
					jsonData);
		}
		LogUtil.e("getBlooperList NetService Response --->",
				jsonData);
		parseBlooperJSONToObject(blooperInfo, jsonData);
		return blooperInfo;
	}

	// 获取影讯或关联APP配置信息
	public AppConfigInfo getClientAppConfig(String tradeId)
			throws IOException, JSONException {
		// Not stored locally; every call makes a request.
		AppConfigInfo appConfigInfo = new AppConfigInfo();
		String jsonData = dataInterface.getAppClientConfig(tradeId);
		parseAppConfigJSONObject(appConfigInfo, jsonData);
		return appConfigInfo;
	}

	// 查询本地广告数据
	public AdertInfo getLocalAdsList(int advertType) throws JSONException {
		// Types 1 and 2 read the same advertList store, which holds whichever of those two replies
		// was stored last; type 3 reads advertAnim. Any other value returns an empty AdertInfo
		// without reading a store.
		AdertInfo adertInfo = new AdertInfo();
		if (advertType == 3) {
			String jsonData = FileUtil.getLocalDataInformation(
					"advertAnim", "advertAnimID");
			parseAdsLocalListJSONToObject(adertInfo, jsonData);
		} else if (advertType == 1) {
			String jsonData = FileUtil.getLocalDataInformation(
					"advertList", "advertID");
			parseAdsLocalListJSONToObject(adertInfo, jsonData);
		} else if (advertType == 2) {
			String jsonData = FileUtil.getLocalDataInformation(
					"advertList", "advertID");
			parseAdsLocalListJSONToObject(adertInfo, jsonData);
		}
		return adertInfo;
	}

	// 获取本地应用列表
	public AppInfo getLocalAppList() throws JSONException {
		// Reads the reply stored by getAppList and parses it like a fresh one; nothing stored
		// gives an empty AppInfo.
		AppInfo appInfo = new AppInfo();
		String jsonData = FileUtil.getLocalDataInformation(
				"relevanceapp_list", "relevanceappID");
		parseAppListJSONObject(appInfo, jsonData);
		return appInfo;
	}

	// 获取本地电影花絮列表
	public TitbitsInfo getLocalBlooperList() throws JSONException {
		// Rebuilds page 1 of the titbits from the copy stored by getBlooperList.
		TitbitsInfo blooperInfo = new TitbitsInfo();
		String jsonData = FileUtil.getLocalDataInformation("titbits_list",
				"titbitsID");
		parseBlooperJSONToObject(blooperInfo, jsonData);
		return blooperInfo;
	}

	// 本地资讯列表
	public NewsInfo getLocalMovieNews() throws JSONException {
		// Rebuilds page 1 of the news list from the copy stored by getMovieNews.
		NewsInfo newsInfo = new NewsInfo();
		String jsonData = FileUtil
				.getLocalDataInformation("news_list", "newsID");
		parseMovieNewsJSONToObject(newsInfo, jsonData);
		return newsInfo;
	}

	// 本地海报
	public PosterInfo getLocalPosters() throws JSONException {
		// Rebuilds page 1 of the posters from the copy stored by getPosters.
		PosterInfo posterInfo = new PosterInfo();
		String jsonData = FileUtil.getLocalDataInformation("poster_list",
				"posterID");
		parsePostersJSONToObject(posterInfo, jsonData);
		return posterInfo;
	}

	// 获取本地预告片
	public TrailerInfo getLocalTrailers() throws JSONException {
		// Rebuilds page 1 of the trailers from the copy stored by getTrailers.
		TrailerInfo trailerInfo = new TrailerInfo();
		String jsonData = FileUtil.getLocalDataInformation("trailers_list",
				"trailersID");
		parseTrailerJSONToObject(trailerInfo, jsonData);
		return trailerInfo;
	}

	// 获取本地微博数据
	public String getLocalWeiBoData() {
		// Returns the stored string unparsed; no method in this class writes the weibo_list store.
		String jsonData = FileUtil.getLocalDataInformation("weibo_list",
				"weiboID");
		return jsonData;
	}

	// 获取电影活动列表
	public ActivityInfo getMovieActivities(String tradeId, int index, int count)
			throws UnsupportedEncodingException, JSONException, IOException {
		// index and count go to the request; the reply is not stored locally.
		ActivityInfo activityInfo = new ActivityInfo();
		String activityJsonData = dataInterface.getMovieActivities(tradeId,
				index, count);
		parseMovieActivitiesJSONToObject(activityInfo, activityJsonData);
		return activityInfo;

	}

	// 根据活动ID获取活动
	public ActivityBean getMovieActivitiesDetail(String tradeId,
			String activityId) throws UnsupportedEncodingException,
			JSONException, IOException {
		// A new bean is filled from the reply; the activityId argument is used only for the
		// request and is not copied into the bean.
		ActivityBean bean = new ActivityBean();
		String activityJsonData = dataInterface.getMovieActivitiesDetail(
				tradeId, activityId);
		parseMovieActivityDetailJSONToObject(bean, activityJsonData);
		return bean;
	}

	// 根据资讯ID获取资讯
	public NewsBean getMovieNewDetail(String tradeId, String newsId)
			throws UnsupportedEncodingException, JSONException, IOException {
		NewsBean bean = new NewsBean();
		String jsonData = dataInterface
				.getMovieNewDetail(tradeId, newsId);
		// Concatenating with "" lets a null reply be logged as the text "null".
		LogUtil.e("getMovieNewDetail Response Data:", "" + jsonData);
		parseMovieNewsJSONToObject(bean, jsonData);
		return bean;
	}

	// 获取电影资讯列表
	public NewsInfo getMovieNews(String tradeId, int index, int count)
			throws UnsupportedEncodingException, JSONException, IOException {
		NewsInfo newsInfo = new NewsInfo();
		String jsonData = dataInterface.getMovieNews(tradeId, index, count);
		// As in getBlooperList, only index 1 is stored, for getLocalMovieNews.
		if (jsonData != null && !"".equals(jsonData) && index == 1) {
			FileUtil.storeLocalDataInformation("news_list", "newsID",
					jsonData);
		}
		LogUtil.e("getMovieNews Response Data:", "" + jsonData);
		parseMovieNewsJSONToObject(newsInfo, jsonData);
		return newsInfo;
	}

	// 获取海报
	public PosterInfo getPosters(String tradeId, int index, int count)
			throws UnsupportedEncodingException, JSONException, IOException {
		PosterInfo posterInfo = new PosterInfo();
		String jsonStr = dataInterface.getPoster(tradeId, index, count);
		// Only page 1 is stored, for getLocalPosters.
		if (jsonStr != null && !"".equals(jsonStr) && index == 1) {
			FileUtil.storeLocalDataInformation("poster_list", "posterID",
					jsonStr);
		}
		LogUtil.e("getPosters NetService Response --->",
				jsonStr);
		parsePostersJSONToObject(posterInfo, jsonStr);
		return posterInfo;
	}

	// 获取预告片列表
	public TrailerInfo getTrailers(String tradeId, int index, int count)
			throws UnsupportedEncodingException, JSONException, IOException {
		TrailerInfo trailerInfo = new TrailerInfo();
		String jsonData = dataInterface.getTrailers(tradeId, index, count);
		// Only page 1 is stored, for getLocalTrailers.
		if (jsonData != null && !"".equals(jsonData) && index == 1) {
			FileUtil.storeLocalDataInformation("trailers_list", "trailersID",
					jsonData);
		}

		LogUtil.e("getTrailers NetService Response --->",
				jsonData);

		parseTrailerJSONToObject(trailerInfo, jsonData);
		return trailerInfo;
	}

	// 获取用户活动列表
	public ActivityInfo getUserActivities(String tradeId, int pageIndex,
			int pageSize, String userId)
			throws UnsupportedEncodingException, JSONException, IOException {
		// Uses the lenient user activity parser, where each item field is optional.
		ActivityInfo activityInfo = new ActivityInfo();
		String jsonData = dataInterface.getUserActivities(tradeId, pageIndex,
				pageSize, userId);
		parseUserActivitiesJSONToObject(activityInfo, jsonData);
		return activityInfo;
	}

	// 用户通过clientId来获取电子券消息
	public VoucherInfo getVouchers(String tradeId, String userId, String syncTime)
			throws UnsupportedEncodingException, JSONException, IOException {
		// userId and syncTime go to the request unchanged; the reply is parsed and not stored.
		VoucherInfo voucherInfo = new VoucherInfo();
		String jsonData = dataInterface.getVouchers(tradeId, userId, syncTime);
		parseVouchersJSONToObject(voucherInfo, jsonData);
		return voucherInfo;
	}

	// 客户端根据userId查询用户信息
	public QueryUserInfoData queryUserInfo(int userId) {
		// Returns the service reply for userId as it came.
		QueryUserInfoData queryUserInfoData = new UnityUserService()
				.exeQueryUserInfo(NetConfig.HTTP_USER_LOGIN_ADDRESS,
						NetConfig.USER_KEY_VALUE, NetConfig.USER_KEY, userId);
		return queryUserInfoData;
	}

	// 更新用户信息
	public Object updateUserInfo(int userId, String nickName, String email,
			int headImgNo, int sex, String birthday) {
		// Only the nickname, email, avatar number, sex and birthday given here are sent. The other
		// fields are null or "".
		Object modifyData = new UnityUserService().exeModify(
				NetConfig.HTTP_USER_LOGIN_ADDRESS, NetConfig.USER_KEY_VALUE,
				NetConfig.USER_KEY, userId, nickName, email, headImgNo, null, sex,
				birthday, null, null, null, null, null, null, null, null, "",
				null, "", null);
		return modifyData;
	}

	// 修改用户密码
	public Object updateUserPassWord(String userName, int userType,
			String oldPassWord, String newPassWord) {
		// 调用修改接口
		Object object = new UnityUserService().exeUpdatePwd(
				NetConfig.HTTP_USER_LOGIN_ADDRESS, NetConfig.USER_KEY_VALUE,
				NetConfig.USER_KEY, 1, userName, "", userType, oldPassWord,
				newPassWord);

		// Returns the exeUpdatePwd result unchanged; the 1 and "" before userName are fixed and do
		// not come from the parameters.
		return object;
	}


}
