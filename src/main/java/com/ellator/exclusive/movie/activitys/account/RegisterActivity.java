/*
 * Registration screen: the user enters a phone number, requests an SMS code, types a password
 * twice and submits. Both network calls run through a new RegisterActivityHelper each time, and
 * their results come back to registerHandler, which tells them apart by the result type.
 * timeHandler and timeRunnable form a 60-second countdown that keeps the code button disabled
 * between requests. A successful registration saves the returned account details through FileUtil,
 * opens MyAccountActivity and closes this screen.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.SessionUtil;

/**
 * <p>注册界面</p>
 */
@SuppressLint("HandlerLeak") 
public class RegisterActivity extends BaseActivity implements OnClickListener {

	private TextView mHeaderTitle;
	private TextView mTv3;
	private TextView mTv4;
	private ProgressDialog progressDialog;
	private EditText mobileInput;
	private EditText verificationCodeInput;
	private EditText firstPassWord;
	private EditText secondPassWord;
	/**
	 * Snapshot of the inputs, taken when register is tapped; the success branch of registerHandler
	 * stores phoneNumStr and passwordStr, so these fields must still hold the values that were
	 * sent.
	 */
	private String phoneNumStr;
	private String verificationCodeStr;
	private String passwordStr;
	private String passwordConfirmStr;
	private Button getVerficationBt;
	private Button registerBt;
	private ImageView mLeftBtn;
	private ImageView mDouyouIcon;
	/**
	 * Replaced by a fresh helper for every request, whether for a code or for registration.
	 */
	private RegisterActivityHelper registerHelper;

	// 数据请求后回调函数更新UI
	Handler registerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				// Both request kinds report through this one handler, so the type of msg.obj
				// decides which branch runs.
				if (msg.obj instanceof UserRegisterData) {
					UserRegisterData userData = (UserRegisterData) msg.obj;
					// An error code of "0" means the server accepted the request; any other value
					// shows the server's message instead.
					if("0".equals(userData.getErrCode())){
						Toast.makeText(RegisterActivity.this, R.string.register_ok,
								Toast.LENGTH_SHORT).show();
						// The session id is read from the SessionUtil singleton rather than from
						// userData.
						FileUtil.storeUserSessionId(RegisterActivity.this,SessionUtil.getInstance().getSession_id());
						FileUtil.storeSign(RegisterActivity.this,userData.getSign());
						FileUtil.storeUserId(RegisterActivity.this,userData.getUserId());
						FileUtil.storePhoneNum(RegisterActivity.this, phoneNumStr);
						FileUtil.storeLoginPassword(RegisterActivity.this, passwordStr);
						FileUtil.storeSex(RegisterActivity.this,userData.getSex());
						startActivity(new Intent().setClass(RegisterActivity.this, MyAccountActivity.class));
						// The broadcast goes out before finish() so a screen that listens for
						// "finishLoginPage" can close as well.
						sendBroadcast(new Intent("finishLoginPage"));
						finish();
					}else{
						Toast.makeText(RegisterActivity.this,userData.getErrMsg(),Toast.LENGTH_SHORT).show();
						
					}
				}else if(msg.obj instanceof SendVerifyCodeData){
					SendVerifyCodeData sendVerifyCodeData = (SendVerifyCodeData) msg.obj;
					if("0".equals(sendVerifyCodeData.getErrCode())){
						Toast.makeText(RegisterActivity.this,"验证码获取成功，请注意查收短信。",Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(RegisterActivity.this,sendVerifyCodeData.getErrMsg(),Toast.LENGTH_SHORT).show();
					}
				}
			case BaseActRunnable.HANDLE_FINNALLY:
				if (progressDialog != null) {
					progressDialog.cancel();
				}
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 标题栏点击监听事件
	private OnClickListener LoginOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	// 页面UI初始化
	private void initPageViews() {
		mLeftBtn = (ImageView) findViewById(R.id.left_btn);
		mHeaderTitle = (TextView) findViewById(R.id.header_title);
		mLeftBtn.setImageResource(R.drawable.back_bt);
		mLeftBtn.setOnClickListener(this);
		mHeaderTitle.setText("注 册");
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv3.setText("使用");
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv4.setText("账号登录");
		mDouyouIcon = (ImageView) findViewById(R.id.douyou_icon_2);
		mTv3.setOnClickListener(LoginOnClickListener);
		mTv4.setOnClickListener(LoginOnClickListener);
		mDouyouIcon.setOnClickListener(LoginOnClickListener);
		mobileInput = (EditText) findViewById(R.id.phone_num);
		verificationCodeInput = (EditText) findViewById(R.id.valid_code);
		getVerficationBt = (Button) findViewById(R.id.get_valid_code_btn);
		getVerficationBt.setOnClickListener(this);
		firstPassWord = (EditText) findViewById(R.id.register_password);
		secondPassWord = (EditText) findViewById(R.id.register_re_password);
		registerBt = (Button) findViewById(R.id.register_btn);
		registerBt.setOnClickListener(this);
	}

	// 页面按钮点击监听事件
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.get_valid_code_btn:
			getVerificationCode();
			break;
		case R.id.register_btn:
			immediatelyRegister();
			break;

		}
	}

	// 立即注册
	private void immediatelyRegister() {
		phoneNumStr = mobileInput.getText().toString();
		verificationCodeStr = verificationCodeInput.getText().toString();
		passwordStr = firstPassWord.getText().toString();
		passwordConfirmStr = secondPassWord.getText().toString();
		// The checks run in order: phone, code, password, confirmation, then equality. Only the
		// first failing check shows its toast, and the phone check is length only, so a
		// 10-character entry is rejected.
		if (phoneNumStr != null && phoneNumStr.length() >= 11) {
			if (verificationCodeStr != null && !"".equals(verificationCodeStr.trim())) {
				if (passwordStr != null && !"".equals(passwordStr.trim())) {
					if (passwordConfirmStr != null && !"".equals(passwordConfirmStr.trim())) {
						// trim() is used only to reject blank fields; the comparison uses the raw
						// text, so "abc " and "abc" count as different.
						if(!passwordStr.equals(passwordConfirmStr)){
							Toast.makeText(this, R.string.pwd_fail, Toast.LENGTH_SHORT).show();
						}else{
							// The helper starts the request with type 4. The argument order must
							// match the indices that RegisterActivityHelper reads.
							registerHelper= new RegisterActivityHelper(this,registerHandler);
							progressDialog = SystemUtil.createProgressDialog(this, getResources().getString(R.string.prompt), getResources().getString(R.string.loading));
							registerHelper.initNetQuequestParam("register","4",phoneNumStr,passwordStr,verificationCodeStr,"");
						}
					} else {
						Toast.makeText(this, R.string.put_fix_pwd, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, R.string.put_pwd, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, R.string.put_code, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
		}

	}
	
	private Handler timeHandler = new Handler();
	/**
	 * Seconds left in the countdown. It returns to 60 when the countdown ends so the next request
	 * starts from a full minute.
	 */
	private int currentTime = 60;
	private Runnable timeRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Each tick takes one second off. From 60 the first tick shows "59秒"; values 9 through
			// 0 are padded, as in "09秒". At -1 the label is reset, the button is enabled again and
			// no further tick is posted.
			getVerficationBt.setEnabled(false);
			currentTime -- ;
			if(currentTime>=0&&currentTime<10){
				getVerficationBt.setText("0"+currentTime+"秒");
			}else if(currentTime<0){
				getVerficationBt.setText("获取验证码");
				getVerficationBt.setEnabled(true);
				currentTime = 60;
				return;
			}else{
				getVerficationBt.setText(currentTime+"秒");
			}
			timeHandler.postDelayed(RegisterActivity.this.timeRunnable, 1000);
		}
	};

	/**
	 * 获取验证码
	 */
	private void getVerificationCode() {
		if(mobileInput.getText().toString()!=null&&mobileInput.getText().toString().length()>=11){
			registerHelper= new RegisterActivityHelper(this,registerHandler);
			registerHelper.initNetQuequestParam("verification_code",mobileInput.getText().toString());
			// The runnable is queued, so the label set on the next line shows "60秒" until the
			// first tick replaces it with "59秒".
			timeHandler.post(timeRunnable);
			getVerficationBt.setText(currentTime + "秒");
		}else{
			Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		initPageViews();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending tick so the runnable does not update the button after the screen is
		// gone.
		timeHandler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}
}
