package ellator.unity.user.data;

/**
 * 用户注册返回的用户信息: the same fields as a login.
 */
public class UserRegisterData extends UserLoginData {
}
