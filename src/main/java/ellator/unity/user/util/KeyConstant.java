/*
 * Gathers, as public string constants, the JSON key names that the reply parses pass to org.json
 * lookups: HEAD and BODY pick the two top-level objects, and the user keys name the fields the
 * login and register parses read from the body when errCode is "0". Lookups match the value
 * exactly and case-sensitively, so each value must equal the key the server sends. If a body key
 * those parses read is changed, its strict getter throws, and the parse then returns null instead
 * of the user data. Most values are camelCase, but QQ and MSN are upper case, ANSWER holds
 * "ansWer" and LGON_COUNT holds "loginCount", so go by the value, not the constant name, when
 * matching a key seen in a reply.
 */
package ellator.unity.user.util;

/**
 * 公共参数配置
 * 
 * 
 */
public class KeyConstant {
	// 通用JSON字段定义
	/** HEAD **/
	public static final String HEAD = "head";
	/** 交易ID **/
	public static final String TRADE_ID = "tradeId";
	/** 扩展字段0 **/
	public static final String CODE = "code";
	/** 扩展字段1 **/
	public static final String DESC = "desc";
	/** 返回码 **/
	public static final String ERR_CODE = "errCode";
	/** 返回信息 **/
	public static final String ERR_MSG = "errMsg";
	/** BODY **/
	public static final String BODY = "body";
	/** 系统参数 **/
	public static final String MODE = "mode";
	/** 应用参数 **/
	public static final String APP_KEY = "appKey";
	/** 会话ID **/
	public static final String SESSION_ID = "sessionId";
	/** 终端时间戳 **/
	public static final String TIMESTAMP = "timestamp";

	// 用户登陆
	/** 用户名 **/
	public static final String USER_NAME = "username";
	/** 手机号码 **/
	public static final String MOBILE = "mobile";
	/** 用户密码 **/
	public static final String PASSWORD = "password";
	/** 签名 **/
	public static final String SIGN = "sign";
	/** 令牌 **/
	public static final String TOKEN = "token";

	// 用户登陆和注册
	/** 用户ID **/
	public static final String USER_ID = "userId";
	/** 用户级别 **/
	public static final String LEVEL = "level";
	/** 头像编号 **/
	public static final String IMAGE_NO = "imageNo";
	/** 头像路径 **/
	public static final String IMAGE_URL = "imageUrl";
	/** 性别 **/
	public static final String SEX = "sex";
	/** 生日 **/
	public static final String BIRTHDAY = "birthday";
	/** 省编号 **/
	public static final String PROVINCE_NO = "provinceNo";
	/** 省名称 **/
	public static final String PROVINCE_NAME = "provinceName";
	/** 市编号 **/
	public static final String CITY_NO = "cityNo";
	/** 市名称 **/
	public static final String CITY_NAME = "cityName";
	/** 区编号 **/
	public static final String AREA_NO = "areaNo";
	/** 区名称 **/
	public static final String AREA_NAME = "areaName";
	/** 通讯地址 **/
	public static final String ADDRESS = "address";
	/** 最后登录时间 **/
	public static final String LAST_TIME = "lastTime";
	/** 用户积分 **/
	public static final String POINT = "point";
	/** 移动电话是否验证 **/
	public static final String IS_MOBILE_VALID = "isMobileValid";
	/** MSN **/
	public static final String MSN = "MSN";
	/** QQ **/
	public static final String QQ = "QQ";
	/** 邮编 **/
	public static final String ZIP_CODE = "zipCode";
	/** 真实姓名 **/
	public static final String REAL_NAME = "realName";
	/** 身份证号码 **/
	public static final String IDENTITY_CARD = "identityCard";

	// 用户登陆和修改
	/** 用户昵称 **/
	public static final String NICK_NAME = "nickName";
	/** 电子邮件 **/
	public static final String EMAIL = "email";
	/** 累计登陆次数 **/
	public static final String LGON_COUNT = "loginCount";
	/** 用户注册时间 **/
	public static final String CREATE_TIME = "createTime";

	// 注册用户
	/** 验证码 **/
	public static final String VALID_CODE = "validCode";
	/** 头像数值 **/
	public static final String IMAGE_DATA = "imageData";

	// 获取验证码
	/** 电话号码 **/
	public static final String MOBILE_NO = "mobileNo";

	// 验证验证码
	/** 验证码唯一标识 **/
	public static final String VERIFY_CODE = "verifyCode";

	// 重置用户密码
	/** 新密码 **/
	public static final String NEW_PWD = "newPwd";

	// 安全问题答案
	/** 问题ID **/
	public static final String Q_ID = "qid";
	/** 答案信息 **/
	public static final String ANSWER = "ansWer";

	// 添加修改安全问题返回
	/** 问题列表 **/
	public static final String QUESTION_LIST = "questionList";
	/** 问题名称 **/
	public static final String QUESTION_NAME = "questionName";

	// 更新密码
	/** 旧密码 **/
	public static final String OLD_PWD = "oldPwd";

	// 版本更新
	/** 版本号 **/
	public static final String VER_CODE = "verCode";
	/** 版本名称 **/
	public static final String VER_NAME = "verName";
	/** 是否强制更新 **/
	public static final String FORCE_UPDATE = "forceUpdate";
	/** 更新版本标识 **/
	public static final String NEW_VER_CODE = "newVerCode";
	/**
	 * Matched character for character, so the key in a reply must be spelled "sofewareUrl" exactly
	 * as written here.
	 */
	public static final String SOFEWARE_URL = "sofewareUrl";

	// 用户账户
	public static final String BALANCE = "balance";
	/**
	 * Like BALANCE above it, this is only a key name for the account group; whatever reads it must
	 * use the same case, "queryNum", to find the field.
	 */
	public static final String QUERY_NUM = "queryNum";

}
