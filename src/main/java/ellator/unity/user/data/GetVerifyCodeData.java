/*
 * Reply carrying a verification code, set only.
 */
package ellator.unity.user.data;

/**
 * 获取验证码.
 */
public class GetVerifyCodeData extends ResponseHeadData {

	private String verifyCode;

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
