/*
 * Reply to a token application. It carries the app key, user id, token and signature on top of the
 * common reply head. The app key, token and signature have getters; the user id can only be set.
 */
package ellator.unity.user.data;

/**
 * 申请Token; the timestamp is the inherited one, overwritten by the body's.
 */
public class ApplyTokenData extends ResponseHeadData {

	private String appKey;
	private int userId;
	private String token;
	private String sign;

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
