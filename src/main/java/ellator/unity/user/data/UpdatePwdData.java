package ellator.unity.user.data;

/**
 * 修改密码
 */
public class UpdatePwdData extends ResponseHeadData {


}
