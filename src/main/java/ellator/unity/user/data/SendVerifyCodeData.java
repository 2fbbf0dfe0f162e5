package ellator.unity.user.data;

/**
 * 发送验证码
 * 发送验证码到指定的手机号码.
 */
public class SendVerifyCodeData extends ResponseHeadData {

	
}
