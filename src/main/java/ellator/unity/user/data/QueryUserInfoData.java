package ellator.unity.user.data;

/**
 * 查询的用户信息: the login fields plus the user's points and balance.
 */
public class QueryUserInfoData extends UserLoginData {

	/**
	 * Both read 0 when the reply does not set them.
	 */
	private int point;
	private int balance;

	public void setPoint(int point) {
		this.point = point;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
