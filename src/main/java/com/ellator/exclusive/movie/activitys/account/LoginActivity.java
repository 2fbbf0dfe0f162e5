/*
 * Runs a two-step sign-in screen. The phone number and password are checked locally, then a
 * LoginActivityHelper sends a "Login" request. When that returns error code "0", the same helper
 * sends a "TokenLogin" request with the returned user id. Results arrive as messages to
 * LoginHandler, which branches on the object's type; after the token step succeeds it saves
 * session and profile data through FileUtil and routes by the "jump" extra. A "finishLoginPage"
 * broadcast closes the screen from elsewhere.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.activity.ActivityDetail;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.util.SessionUtil;

/**
 * The lint warning is suppressed for LoginHandler, an anonymous inner Handler that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements View.OnClickListener
{

	private LoginActivityHelper loginHelper ;
	private String loginEditTxtStr ;
	private String loginPasswordStr ;
	private ImageView mLeftBtn;
	private TextView mHeaderTitle;
	private Button loginBtn;
	private TextView mForgotPassword;
	private EditText accountInput ;
	private EditText passWordInput ;
	private ProgressDialog progressDialog;	
	/**
	 * Closes this activity when a "finishLoginPage" broadcast arrives; it only receives while
	 * registered, which happens in onResume.
	 */
	private BroadcastReceiver finishLoginReceiver = new BroadcastReceiver() {  
	    @Override  
	    public void onReceive(Context context, Intent intent) {  
	    	if(intent.getAction().equals("finishLoginPage")){
	    		finish();
	    	}	
	    }  
	};  
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initPageViews();
	}
	
	/**
	 * 点击登陆按钮时候，检查用户名和密码检查输入框是否为空，为空显示文本，不为空时再网络请求
	 */
	private void immediatelyLogin() {
		loginEditTxtStr = accountInput.getText().toString();
		loginPasswordStr = passWordInput.getText().toString();

		// The only phone rule here is a length of at least 11 characters; the format is not
		// checked, so any 11-character text passes.
		if (loginEditTxtStr != null && loginEditTxtStr.length() >= 11) {
			// A password made only of whitespace counts as empty, and no request is sent.
			if (loginPasswordStr == null || "".equals(loginPasswordStr.trim())) {
				Toast.makeText(LoginActivity.this, R.string.put_pwd, Toast.LENGTH_SHORT)
				.show();
				return;
			}
			// A new helper bound to LoginHandler is made on each tap, and the token step later
			// reuses it through the loginHelper field.
			loginHelper = new LoginActivityHelper(this, LoginHandler);
			// The dialog is created before the request and dismissed by the HANDLE_FINNALLY case
			// of LoginHandler.
			progressDialog = SystemUtil.createProgressDialog(LoginActivity.this,
					LoginActivity.this.getResources().getString(R.string.prompt),
					LoginActivity.this.getResources().getString(R.string.loading));
			// The parameters are passed in the order type, account, password, matching the indices
			// 0, 1 and 2 that the helper's doInBackGround reads.
			loginHelper.initNetQuequestParam("Login",loginEditTxtStr, loginPasswordStr);
		} else {
			Toast.makeText(LoginActivity.this, R.string.put_phone, Toast.LENGTH_SHORT).show();
		}
	}
	Handler LoginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				if (msg.obj instanceof UserLoginData) {
					// Kept in a field rather than a local, because the TokenLogin branch runs on a
					// later message and still reads the user id, sex, icon and nickname from it.
					userLoginData = (UserLoginData) msg.obj;
					if (userLoginData != null) {
						String errCode = userLoginData.getErrCode();
						if ("0".equals(errCode)) {
							
							FileUtil.storeUserSessionId(LoginActivity.this, SessionUtil.getInstance().getSession_id());
							FileUtil.storeSign(LoginActivity.this, userLoginData.getSign());
							
						// The second step sends the user id as a string, which the helper reads as
						// its second request parameter.
						loginHelper.initNetQuequestParam("TokenLogin", String.valueOf(userLoginData.getUserId()));
							
						} else {
							Toast.makeText(LoginActivity.this, userLoginData.getErrMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				}else if(msg.obj instanceof TokenLoginInfo){

					TokenLoginInfo tokenLoginInfo = (TokenLoginInfo) msg.obj;
					if(tokenLoginInfo!=null){
					    //respCode == "0"时 登录成功
						if("0".equals(tokenLoginInfo.headInfo.respCode)){

						   
		                        Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_SHORT).show();
		                       // 把返回的client session id保存起来，赋给全局变量appSessionId
		            			MovieApplication.appSessionId = tokenLoginInfo.sessionId; 	           
							// 保存用户信息
		            			FileUtil.saveUserType(LoginActivity.this,tokenLoginInfo.roleType);
		            			FileUtil.storeClientSessionId(LoginActivity.this, tokenLoginInfo.sessionId);
								// Depends on userLoginData still holding the first step's result,
								// since the token response carries no user id of its own.
								FileUtil.storeUserId(LoginActivity.this, userLoginData.getUserId());
								FileUtil.storePhoneNum(LoginActivity.this, loginEditTxtStr);
								FileUtil.storeLoginPassword(LoginActivity.this, loginPasswordStr);
								FileUtil.storeSex(LoginActivity.this, userLoginData.getSex());
								FileUtil.storeUserIcon(LoginActivity.this, userLoginData.getImageNo());
								FileUtil.storeNickName(LoginActivity.this, userLoginData.getNickName());
								
								// The "jump" extra picks the destination. Three values set result
								// code 1 with an intent for the caller, and two start a list
								// screen directly. Any other value, or none, just closes this
								// screen.
								String jumpActivity = LoginActivity.this.getIntent().getStringExtra("jump");
								if (jumpActivity != null && jumpActivity.equals("activityjump")) {
									Intent intent = new Intent(LoginActivity.this, ActivityDetail.class);
									String webUrl = LoginActivity.this.getIntent().getStringExtra("web_url");
									// 会话只发给活动页所在的主机
									intent.putExtra("web_url", ActivityDetail.isOwnHost(LoginActivity.this, webUrl) ? webUrl + "&sid="
											+ FileUtil.getClientSessionId(LoginActivity.this) : webUrl);
									intent.putExtra("jump", jumpActivity);
									LoginActivity.this.setResult(1, intent);		
								} else if (jumpActivity != null && jumpActivity.equals("menu")) {
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									intent.putExtra("jump", jumpActivity);
									LoginActivity.this.setResult(1, intent);
								} else if (jumpActivity != null && jumpActivity.equals("shareBind")) {
									Intent intent = new Intent(LoginActivity.this, ShareBindActivity.class);
									intent.putExtra("jump", jumpActivity);
									LoginActivity.this.setResult(1, intent);
								} else if (jumpActivity != null && jumpActivity.equals("MyActivityList")) {
									Intent intent = new Intent(LoginActivity.this, MyActivityListActivity.class);
									LoginActivity.this.startActivity(intent);
								} else if (jumpActivity != null && jumpActivity.equals("MyMovieTicketList")) {
									Intent intent = new Intent(LoginActivity.this, MyMovieTicketListActivity.class);
									LoginActivity.this.startActivity(intent);
								}
								// Runs for every jump value, so any result set above is returned
								// to the caller.
								LoginActivity.this.finish();	
						}else {
							// Falls back to a generic failure message when respMsg is null or
							// empty.
							if(tokenLoginInfo.headInfo.respMsg!=null&&!("").equals(tokenLoginInfo.headInfo.respMsg)){
								
								Toast.makeText(LoginActivity.this, tokenLoginInfo.headInfo.respMsg, Toast.LENGTH_SHORT).show();
								
							}else Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
						}
					}
				}
			// The case above has no break, so a HANDLE_FINISH message of either type also reaches
			// this dismissal. The guard skips a null or already hidden dialog.
			case BaseActRunnable.HANDLE_FINNALLY:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			// Shows the network error notice only; the progress dialog is not dismissed on this
			// path.
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				// 网络错误提示
				LogUtil.showNetToast(getApplicationContext());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	private void initPageViews(){
		 mLeftBtn = (ImageView) findViewById(R.id.left_btn);
		 mHeaderTitle = (TextView) findViewById(R.id.header_title);
		 mLeftBtn.setImageResource(R.drawable.back_bt);
		 mLeftBtn.setOnClickListener(this);
		 mHeaderTitle.setText("登 录");
		 findViewById(R.id.tv3).setOnClickListener(this);
		 findViewById(R.id.tv4).setOnClickListener(this);
		 findViewById(R.id.douyou_icon_2).setOnClickListener(this);
		 mForgotPassword=(TextView) findViewById(R.id.login_forget_password);
		 mForgotPassword.setOnClickListener(this);
		 accountInput = (EditText) findViewById(R.id.login_username);
		 passWordInput = (EditText) findViewById(R.id.login_password);
		 loginBtn = (Button) findViewById(R.id.login_btn);
		 loginBtn.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.login_btn:
			immediatelyLogin();
			break;

		// tv3, tv4 and douyou_icon_2 fall through to the same code, so all three open
		// RegisterActivity.
		case R.id.tv3:
			
		case R.id.tv4:
			
		case R.id.douyou_icon_2:
			Intent i =new Intent();
			i.setClass(this, RegisterActivity.class);
			startActivity(i);
			break;
		// The forgot-password link only opens ForgotPasswordActivity; the typed fields are not
		// passed on.
		case R.id.login_forget_password:
			Intent intent =new Intent();
			intent.setClass(this, ForgotPasswordActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registration made in onResume.
		unregisterReceiver(finishLoginReceiver);
        super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction("finishLoginPage");
		// Registers on every resume, so the receiver is active while the screen is in the
		// foreground.
		this.registerReceiver(finishLoginReceiver, filter);
		super.onResume();
	}
	
	/**
	 * Holds the result of the first login step, shared between the two handler branches; it is
	 * null until a UserLoginData message arrives.
	 */
	UserLoginData userLoginData ;

	
}
