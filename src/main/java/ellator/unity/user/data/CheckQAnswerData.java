package ellator.unity.user.data;

/**
 * 验证密保答案
 * 用于验证用户填写的密保答案是否正确
 */
public class CheckQAnswerData extends ResponseHeadData {

}
