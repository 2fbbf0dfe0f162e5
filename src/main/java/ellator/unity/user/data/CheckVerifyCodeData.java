package ellator.unity.user.data;

/**
 * 验证验证码
 * 验证用户的验证码是否正确 
 */
public class CheckVerifyCodeData extends ResponseHeadData {


}
