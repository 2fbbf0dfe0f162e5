package com.ellator.exclusive.movie.networker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

/**
 * Each call returns the server's reply as a JSON string. tradeId is the request serial number
 * placed in the head.
 */
public interface NetBussinessInterface {

	/**
	 * 获取APP ClientConfig
	 * 
	 * @param tradeId
	 * @return
	 * @throws IOException
	 */
	public String getAppClientConfig(String tradeId) throws IOException;
	
	/**
	 * 获取APP广告
	 * 
	 * @param tradeId
	 *            请求流水号
	 * @param syncTime
	 *            有广告的同步时间为服务器返回的Response 的timestamp;没有广告时，返回null
	 * @param posType
	 *            广告位置ad_pos_transaction(1:启动页)
	 * @param posNo
	 *            ad_pos_detail(格式：cinemaNo,f1,sw,sh
	 *            其中cinemaNo为影院编码、f为分辨率、sw为屏宽、sh为屏高)例如：hb001,f1,720,1280
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	public String getAds(String tradeId, String syncTime, int posType,
			String posNo) throws UnsupportedEncodingException, IOException, JSONException;
	
	/**
	 * 获取APP apps
	 * 
	 * @param tradeId
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getAppList(String tradeId) throws JSONException, UnsupportedEncodingException, IOException;

	/**
	 * 获取统一Token验证码(大类1:用户)
	 * 
	 * @param tradeId
	 * @param appKey
	 * @param userId
	 * @param timestamp
	 * @param token
	 * @param sign
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	public String exeTokenLogin(String tradeId, String appKey, String userId,
			String timestamp, String token, String sign) throws UnsupportedEncodingException, IOException, JSONException;
	
	/**
	 * 获取资讯列表
	 * 
	 * @param tradeId
	 * @param pageIndex
	 * @param rcount
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getMovieNews(String tradeId, int pageIndex, int rcount) throws JSONException,
			UnsupportedEncodingException, IOException;
	/**
	 * 获取预告片列表
	 * @param tradeId
	 * @param pageIndex
	 * @param rcount
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getTrailers(String tradeId, int pageIndex, int rcount) throws JSONException,
			UnsupportedEncodingException, IOException;
	/**
	 * 获取资讯明细
	 * 
	 * @param tradeId
	 * @param newsId
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getMovieNewDetail(String tradeId, String newsId) throws JSONException,
			UnsupportedEncodingException, IOException;
    /**
     * Gets the poster list by page; pageIndex and rcount are sent unchanged.
     */
    public String getPoster(String tradeId, int pageIndex, int rcount)throws JSONException,
                                                                    UnsupportedEncodingException, IOException;
	
	/**
	 * 获取活动列表
	 * @param tradeId
	 * @return
	 * @throws IOException 
	 * @throws UnsupportedEncodingException 
	 * @throws JSONException 
	 */
	public String getMovieActivities(String tradeId,
			int pageIndex, int rcount) throws JSONException,
			UnsupportedEncodingException, IOException;
	
	
	/**
	 *活动答题
	 * @param tradeId
	 * @param userId
	 * @param activityId
	 * @param qid
	 * @param answer
	 * @return
	 * @throws UnsupportedEncodingException 
	 * @throws JSONException 
	 * @throws IOException 
	 */
	public String submitActivityAnswer(String tradeId, String userId,
			String activityId, List<String> qid, List<String> answer)
			throws JSONException, UnsupportedEncodingException, IOException;
	
	/**
	 * 活动答题
	 * @param tradeId
	 * @param userId
	 * @param activityId
	 * @param answerNo
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String submitVoteActivityAnswer(String tradeId, String userId,
			String activityId, String answerNo) throws JSONException,
			UnsupportedEncodingException, IOException;
	
	/**
	 * 查看活动明细
	 * @param tradeId
	 * @return
	 * @throws IOException 
	 * @throws UnsupportedEncodingException 
	 * @throws JSONException 
	 */
	public String getMovieActivitiesDetail(String tradeId,
			String activityId) throws JSONException,
			UnsupportedEncodingException, IOException;
	/**
	 * 参加活动
	 * @param tradeId
	 * @param userId
	 * @param activityId
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
	 * @throws IOException
	 */
	public String attendActivitys(String tradeId, String userId, String activityId)throws JSONException, UnsupportedEncodingException, IOException;
	/**
	 * 参加投票活动
	 * @param tradeId
	 * @param userId
	 * @param activityId
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String atendsVoteActivity(String tradeId, String userId, String activityId)throws JSONException, UnsupportedEncodingException, IOException;
	
	
	/**
	 * 活动列表
	 * @param tradeId
	 * @param pageIndex
	 * @param rcount
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getUserActivities(String tradeId,
			int pageIndex, int rcount,String userId) throws JSONException,
			UnsupportedEncodingException, IOException;
	
	/**
	 * 获取抵用券列表信息
	 * @param tradeId
	 * @param userId
	 * @param syncTime
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getVouchers(String tradeId, String userId,String syncTime) throws JSONException, UnsupportedEncodingException, IOException;
	
	/**
	 * 意见反馈
	 * @param tradeId
	 * @param userId
	 * @param contact
	 * @param content
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String feedback(String tradeId, String userId, String contact,String content) throws JSONException, UnsupportedEncodingException, IOException;
	
	/**
	 * 获次幕后获取资讯
	 * @param tradeId
	 * @param pageIndex
	 * @param rcount
	 * @return
	 * @throws JSONException
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 */
	public String getBlooperList(String tradeId, int pageIndex, int rcount) throws JSONException,
			UnsupportedEncodingException, IOException;
	
	/**
	 * 上传文件
	 * 
	 * @param tradeId
	 * @param fileSize
	 * @param userId
	 * @param filePath
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	public String uploadFile(String tradeId, int fileSize, int userId,
			String filePath) throws UnsupportedEncodingException,
			IOException, JSONException;


	/**
	 * 上传图片
	 * 
	 * @param tradeId
	 * @param fileSize
	 * @param userId
	 * @param fileBytes
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	public String uploadFile(String tradeId, int fileSize, int userId,
			byte[] fileBytes) throws UnsupportedEncodingException,
			IOException, JSONException;

}
