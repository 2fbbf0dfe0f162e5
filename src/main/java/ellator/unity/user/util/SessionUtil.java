/*
 * Keeps one shared session holder, created eagerly in a static block, whose session id is gated by
 * a save flag that the login and register parses set on success.
 */
package ellator.unity.user.util;

/**
 * Session信息的保存与处理
 * 
 * 
 */
public class SessionUtil {

	private static SessionUtil session = null;

	//成功登陆后的session
	
	private String session_id = null;

	// 判断session是否可用状态
	private boolean session_save_status = false;

	static {
		session = new SessionUtil();
	}

	// 单例模式，获取实例
	public static SessionUtil getInstance() {
		return session;
	}

	// session_id的get与set方法
	public String getSession_id() {
	    
		// An id stored by setSession_id stays hidden until the flag is true; resetSession hides it
		// again without clearing it.
		return session_save_status ? session_id : null;
	}

	
	
	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	// session_save_status的get与set方法
	public boolean isSession_save_status() {
		return session_save_status;
	}

	public void setSession_save_status(boolean session_save_status) {
		this.session_save_status = session_save_status;
	}

	// 重置session
	public void resetSession() {
		session_save_status = false;
	}

}
