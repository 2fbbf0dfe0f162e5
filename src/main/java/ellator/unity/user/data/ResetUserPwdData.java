package ellator.unity.user.data;

/**
 * 重置密码
*/
public class ResetUserPwdData extends ResponseHeadData {

	
}
