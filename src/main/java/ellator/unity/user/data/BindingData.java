package ellator.unity.user.data;

/**
 * 手机绑定
 * 绑定手机号码.
 */
public class BindingData extends ResponseHeadData {


}
