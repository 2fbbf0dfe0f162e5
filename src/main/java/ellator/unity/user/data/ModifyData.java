package ellator.unity.user.data;

/**
 * 常规编辑用户资料
 */
public class ModifyData extends ResponseHeadData {


}
