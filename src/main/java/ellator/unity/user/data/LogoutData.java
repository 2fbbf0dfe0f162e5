package ellator.unity.user.data;

/**
 * 注销
 */
public class LogoutData extends ResponseHeadData {


}
