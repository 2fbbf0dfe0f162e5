/*
 * Reply telling whether a user exists, via a user id.
 */
package ellator.unity.user.data;

/**
 * 用户是否存在.
 */
public class IsExistsUserData extends ResponseHeadData {

	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
