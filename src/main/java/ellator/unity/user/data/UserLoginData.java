/*
 * Holds the user profile that a login reply returns, on top of the common head. Every field is
 * filled through its setter. Only some fields have getters: id, mobile, nick name, email, image
 * number, sex, birthday and signature. QueryUserInfoData extends it with points and balance, and
 * UserRegisterData extends it unchanged, so those replies share these fields.
 */
package ellator.unity.user.data;

/**
 * 用户登录返回的用户信息 (register and queryUserInfo answer the same fields).
 */
public class UserLoginData extends ResponseHeadData {

	/**
	 * Numeric fields stay 0 and string fields null when a reply never sets them.
	 */
	private int userId;
	private int level;
	private String username;
	private String mobile;
	private String nickName;
	private String email;
	private int imageNo;
	private String imageUrl;
	/**
	 * Kept as a plain int code; nothing here maps it to a meaning.
	 */
	private int sex;
	private String birthday;
	private String provinceNo;
	private String provinceName;
	private String cityNo;
	private String cityName;
	private String areaNo;
	private String areaName;
	private String address;
	private String lastTime;
	private int loginCount;
	private String createTime;
	/**
	 * An int flag rather than a boolean, matching how the reply carries it.
	 */
	private int isMobileValid;
	private String QQ;
	private String MSN;
	private String zipCode;
	private String realName;
	private String identityCard;
	/**
	 * Read back with getSign; the test login helper stores it next to the session id after a
	 * login.
	 */
	private String sign;

	/**
	 * The test login helper passes this id on to the token login and stores it.
	 */
	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getImageNo() {
		return imageNo;
	}

	public void setImageNo(int imageNo) {
		this.imageNo = imageNo;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setProvinceNo(String provinceNo) {
		this.provinceNo = provinceNo;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setCityNo(String cityNo) {
		this.cityNo = cityNo;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public void setLoginCount(int loginCount) {
		this.loginCount = loginCount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setIsMobileValid(int isMobileValid) {
		this.isMobileValid = isMobileValid;
	}

	public void setQQ(String QQ) {
		this.QQ = QQ;
	}

	public void setMSN(String MSN) {
		this.MSN = MSN;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
