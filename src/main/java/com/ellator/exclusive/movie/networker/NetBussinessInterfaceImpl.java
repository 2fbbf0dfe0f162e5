/*
 * Implements each business call by building a JSON body from its arguments and passing it, with
 * the caller's tradeId, to the shared NetRequest instance; the reply text comes back unparsed.
 * Most calls ask for a plain reply, but getMovieActivitiesDetail and atendsVoteActivity ask for a
 * Base64 GZIP one. No method catches exceptions, so JSON and I/O failures reach the caller.
 */
package com.ellator.exclusive.movie.networker;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call posts to the same REQUEST_URL with type 1; the endpoint is chosen only by tradeId.
 * The isZip flag must match how the server encodes each reply.
 */
public class NetBussinessInterfaceImpl implements NetBussinessInterface {

	/**
	 * 获取APP Client config
	 * 
	 */
	@Override
	public String getAppClientConfig(String tradeId) throws IOException {
		// No body is sent, so the envelope carries only the head; the last argument is null
		// because no bytes go with it.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL,
						tradeId, null,false, 1,null);
		return response;
	}
	
	/**
	 * 获取APP广告
	 * 
	 */
	@Override
	public String getAds(String tradeId, String syncTime, int posType,
			String posNo) throws UnsupportedEncodingException, IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
			// With Android's JSONObject a null syncTime leaves the key out of the body rather than
			// sending a null value.
			jsonObject.put("syncTime", syncTime);
			jsonObject.put("posType", posType);
			jsonObject.put("posNo", posNo);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL,
						tradeId, jsonObject,false, 1,null);
		return response;
	}
	
	/**
	 * 获取APP app
	 * 
	 */
	@Override
	public String getAppList(String tradeId) throws JSONException, UnsupportedEncodingException, IOException {
		// Same request as getAppClientConfig; only the tradeId tells the two apart.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL,
						tradeId, null,false, 1,null);
		return response;
	}
	

	/**
	 * 获取资讯列表
	 * 
	 */
	@Override
	public String getMovieNews(String tradeId,
			int pageIndex, int rcount) throws JSONException, UnsupportedEncodingException, IOException {

		JSONObject jsonObject = new JSONObject();
		// getTrailers, getPoster, getMovieActivities and getBlooperList build this same
		// pageIndex/rcount body; they differ only by tradeId.
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("rcount", rcount);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	/**
	 * 获取预告片列表
	 */
	@Override
	public String getTrailers(String tradeId, int pageIndex, int rcount)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("rcount", rcount);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	/**
	 * 获取资讯明细
	 * 
	 */
	@Override
	public String getMovieNewDetail(String tradeId, String newsId) throws JSONException, UnsupportedEncodingException, IOException {

		JSONObject jsonObject = new JSONObject();
		// A null newsId drops the key, so the body is then empty.
		jsonObject.put("newsId", newsId);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}

    @Override
    public String getPoster(String tradeId, int pageIndex, int rcount)
            throws JSONException, UnsupportedEncodingException, IOException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("rcount", rcount);
        String response = NetRequest.getNetRequestInstance()
                .getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
                        jsonObject,false, 1,null);
        return response;
    }
	/**
	 * 获取活动列表
	 */
	@Override
	public String getMovieActivities(String tradeId, int pageIndex, int rcount)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("rcount", rcount);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}

	/**
	 * 查看活动明细
	 */
	@Override
	public String getMovieActivitiesDetail(String tradeId, String activityId)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		// The activity id is sent under the key newsId, and the reply is asked for zipped, so it
		// is Base64-decoded and gunzipped before it is returned.
		jsonObject.put("newsId", activityId);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,true, 1,null);
		return response;
	}
	
	/**
	 * 活动答题
	 */
	@Override
	public String submitActivityAnswer(String tradeId, String userId,
			String activityId, List<String> questionIds, List<String> answers)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("activityId", activityId);
		JSONArray jsonQid = new JSONArray();
		// Questions and answers are paired by index, so answers needs at least as many entries as
		// questionIds or get throws, and extra answers are ignored. For example, ids [q1, q2] with
		// answers [A, C] send items [{qid:q1,answer:A},{qid:q2,answer:C}].
		for (int i = 0; i < questionIds.size(); i++) {
			JSONObject qid = new JSONObject();
			qid.put("qid", questionIds.get(i));
			qid.put("answer", answers.get(i));
			jsonQid.put(qid);
		}
		// items is set after the loop, so an empty questionIds list sends an empty array.
		jsonObject.put("items", jsonQid);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	
	/**
	 * 投票活动
	 */
	@Override
	public String submitVoteActivityAnswer(String tradeId, String userId, String activityId, String answerNo)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		// userId and activityId go out as JSON strings.
		jsonObject.put("userId", userId);
		jsonObject.put("activityId", activityId);
		jsonObject.put("answerNo", answerNo);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}

	/**
	 * 参加活动
	 */
	@Override
	public String attendActivitys(String tradeId, String userId,
			String activityId) throws JSONException,
			UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("activityId", activityId);
		// Same body as atendsVoteActivity, but this reply is asked for plain, not zipped.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	/**
	 * 参加投票活动
	 */
	@Override
	public String atendsVoteActivity(String tradeId, String userId,
			String activityId) throws JSONException,
			UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userId", userId);
		jsonObject.put("activityId", activityId);
		// Unlike attendActivitys, this reply is asked for zipped.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,true, 1,null);
		return response;
	}
	/**
	 * 获取用户活动列表
	 * 
	 */
	@Override
	public String getUserActivities(String tradeId, int pageIndex, int rcount,String userId)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("rcount", rcount);
		// Adds userId to the usual paging body.
		jsonObject.put("userId", userId);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}


	@Override
	public String getVouchers(String tradeId, String userId,String syncTime) throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		// As in getAds, a null syncTime leaves the key out.
		jsonObject.put("syncTime", syncTime);
		jsonObject.put("userId", userId);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}

	@Override
	public String feedback(String tradeId, String userId, String contact,
			String content) throws JSONException,
			UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		// A null contact or content drops that key from the body.
		jsonObject.put("userId", userId);
		jsonObject.put("contact", contact);
		jsonObject.put("content", content);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	
	}
	

	/**
	 * 幕后资讯
	 */
	@Override
	public String getBlooperList(String tradeId, int pageIndex, int rcount)
			throws JSONException, UnsupportedEncodingException, IOException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("pageIndex", pageIndex);
		jsonObject.put("rcount", rcount);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	

	/**
	 * Token 登录
	 * 
	 * @throws JSONException
	 */
	@Override
	public String exeTokenLogin(String tradeId, String appKey, String userId,
			String timestamp, String token, String sign) throws UnsupportedEncodingException, IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		// Each argument is sent under a key of the same name.
		jsonObject.put("appKey", appKey);
		jsonObject.put("userId", userId);
		jsonObject.put("timestamp", timestamp);
		jsonObject.put("token", token);
		jsonObject.put("sign", sign);
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,null);
		return response;
	}
	
	/**
	 * 上传图片
	 * @param tradeId
	 * @param fileSize
	 * @param userId
	 * @param filePath
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	@Override
	public String uploadFile(String tradeId, int fileSize, int userId,
			String filePath) throws UnsupportedEncodingException, IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("fileSize", fileSize);
		// userId is sent as a string here, while the byte upload sends it as a number.
		jsonObject.put("userId",String.valueOf(userId));
		// The file path reaches the transport's uploadFile through getNetDataInformationByFile.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformationByFile(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,filePath);
		return response;
	}

	/**
	 * 上传图片(比特数组图片)
	 * @param tradeId
	 * @param fileSize
	 * @param userId
	 * @param fileBytes
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws IOException
	 * @throws JSONException
	 */
	@Override
	public String uploadFile(String tradeId, int fileSize, int userId,
			byte[] fileBytes) throws UnsupportedEncodingException, IOException, JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("fileSize", fileSize);
		// userId is put as an int, so it appears as a JSON number.
		jsonObject.put("userId",userId);
		// Uses the normal request path with the bytes as the memory argument, not
		// getNetDataInformationByFile.
		String response = NetRequest.getNetRequestInstance()
				.getNetDataInformation(NetRequest.NetConfig.REQUEST_URL, tradeId,
						jsonObject,false, 1,fileBytes);
		return response;
	}

}
