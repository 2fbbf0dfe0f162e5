/*
 * Parses a user-info reply into QueryUserInfoData; when the head's errCode is "0" it copies 28
 * profile fields from the body, reading eight of them as ints and the rest as strings.
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.QueryUserInfoData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称 QueryUserInfoParse
 * 类描述  获取用户信息 
 */
public class QueryUserInfoParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		QueryUserInfoData queryUserInfo = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			queryUserInfo = new QueryUserInfoData();
			queryUserInfo = (QueryUserInfoData)getHeadParam(queryUserInfo, json.getJSONObject("head"));
			// "0".equals returns false for a null errCode, so no null check is needed before it.
			if ("0".equals(queryUserInfo.getErrCode())) {
				// Every key is required and read in order: the first missing or wrongly typed one
				// throws, is caught below, and leaves every later field unset. For example, with
				// "email" absent, userId through nickName are set and email onward are not.
				JSONObject jsonBody = json.getJSONObject("body");
				// userId, level, imageNo, sex, loginCount, isMobileValid, point and balance go
				// through getInt; birthday, lastTime and createTime are kept as strings, with no
				// date parsing.
				queryUserInfo.setUserId(   jsonBody.getInt("userId"));
				queryUserInfo.setLevel(    jsonBody.getInt("level"));
				queryUserInfo.setUsername( jsonBody.getString("username"));
				queryUserInfo.setMobile(   jsonBody.getString("mobile"));
				queryUserInfo.setNickName( jsonBody.getString("nickName"));
				queryUserInfo.setEmail(    jsonBody.getString("email"));
				queryUserInfo.setImageNo(  jsonBody.getInt("imageNo"));
				queryUserInfo.setImageUrl( jsonBody.getString("imageUrl"));
				queryUserInfo.setSex(      jsonBody.getInt("sex"));
				queryUserInfo.setBirthday( jsonBody.getString("birthday"));
				queryUserInfo.setProvinceNo(jsonBody.getString("provinceNo"));
				queryUserInfo.setProvinceName( jsonBody.getString("provinceName"));
				queryUserInfo.setCityNo(    jsonBody.getString("cityNo") );
				queryUserInfo.setCityName(  jsonBody.getString("cityName")  );
				queryUserInfo.setAreaNo(    jsonBody.getString("areaNo")  );
				queryUserInfo.setAreaName(  jsonBody.getString("areaName")  );
				queryUserInfo.setAddress(  jsonBody.getString("address")  );
				queryUserInfo.setLastTime( jsonBody.getString("lastTime")  );
				queryUserInfo.setLoginCount( jsonBody.getInt("loginCount") );
				queryUserInfo.setCreateTime( jsonBody.getString("createTime"));
				queryUserInfo.setIsMobileValid( jsonBody.getInt("isMobileValid"));
				queryUserInfo.setQQ(        jsonBody.getString("QQ")  );
				queryUserInfo.setMSN(       jsonBody.getString("MSN")  );
				queryUserInfo.setZipCode(   jsonBody.getString("zipCode")  );
				queryUserInfo.setRealName(  jsonBody.getString("realName")  );
				queryUserInfo.setIdentityCard(  jsonBody.getString("identityCard")  );
				queryUserInfo.setPoint(     jsonBody.getInt("point")  );
				// getInt truncates a fractional number, so a balance of 12.5 comes back as 12.
				queryUserInfo.setBalance(   jsonBody.getInt("balance")  );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return queryUserInfo;
	}

}
