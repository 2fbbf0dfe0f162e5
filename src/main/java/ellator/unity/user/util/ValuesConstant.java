/*
 * Holds the tradeId values that name each server operation, a connection timeout of 30000, and
 * three mutable static fields for the current user. The tradeId values are plain strings compared
 * as written, so TOKEN_LOGIN_TRADE_ID keeps its leading capital, "TokenLogin", unlike the others.
 */
package ellator.unity.user.util;

/**
 * 通用常量
 * 
 * 
 */
public class ValuesConstant {

	// 连接超时时间
	public static final int CONNECTION_TIME_OUT = 30000;

	// 交易ID赋值
	/** 用户登陆 **/
	public static final String LOGIN_TRADE_ID = "login";
	/** 用户登出 **/
	public static final String LOGOUT_TRADE_ID = "logout";
	/** 用户注册 **/
	public static final String REGISTER_TRADE_ID = "register";
	/** 获取验证码 **/
	public static final String GET_VERIFY_CODE_TRADE_ID = "getVerifyCode";
	/** 发送验证码 **/
	public static final String SEND_VERIFY_CODE_TRADE_ID = "sendVerifyCode";
	/** 验证验证码 **/
	public static final String CHECK_VERIFY_CODE_TRADE_ID = "checkVerifyCode";
	/** 重置用户密码 **/
	public static final String RESET_USER_PWD_TRADE_ID = "resetUserPwd";
	/** 验证用户安全问题答案 **/
	public static final String CHECK_Q_ANSWER_TRADE_ID = "checkQAnswer";
	/** 获取用户安全问题列表 **/
	public static final String GET_QUESTION_LIST_TRADE_ID = "getQuestionList";
	/** 添加修改安全问题 **/
	public static final String ADD_OR_EDIT_QUESTION_TRADE_ID = "addOrEditQuestion";
	/** 令牌申请 **/
	public static final String APPLY_TOKEN_TRADE_ID = "applyToken";
	/** 令牌登陆 **/
	public static final String TOKEN_LOGIN_TRADE_ID = "TokenLogin";
	/** 用户信息查询 **/
	public static final String QUERY_USER_INFO_TRADE_ID = "queryUserInfo";
	/** 用户判断是否存在 **/
	public static final String IS_EXISTS_USER_TRADE_ID = "isExistsUser";
	/** 更新用户密码 **/
	public static final String UPDATE_PWD_TRADE_ID = "updatePwd";
	/** 版本更新 **/
	public static final String CHECK_UPDATE_TRADE_ID = "checkUpdate";
	/** 用户基本信息修改 **/
	public static final String MODIFY_TRADE_ID = "modify";
	
	/** 手机绑定 **/
	public static final String BINDING_TRADE_ID = "binding";
	

	// 用户相关变量
	public static String username;
	/**
	 * Starts at 0 and, like username and sign, keeps its value for the whole process until some
	 * code reassigns it.
	 */
	public static int user_id;
	/**
	 * Null until assigned; separate from KeyConstant.SIGN, which is only the JSON key name "sign".
	 */
	public static String sign;

}
