/*
 * Reply to a token login, carrying the user id.
 */
package ellator.unity.user.data;

/**
 * Token登录.
 */
public class TokenLoginData extends ResponseHeadData {

	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
