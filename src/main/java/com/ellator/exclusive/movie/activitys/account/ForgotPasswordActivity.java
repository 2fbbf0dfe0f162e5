/*
 * Resets a forgotten password by phone. The user requests a verification code for a mobile number,
 * prefilled from the stored one, and then submits the number and the code. Requests go through
 * ForgotPasswordActivityHelper, built once in onCreate with netDataHeadler, using the tags
 * "getVerify" and "RestPassword". The handler shows server errors, closes the screen after a
 * successful reset, and cancels the progress dialog. A 60-second Handler countdown (timeRunnable,
 * currentTime) locks the code button between requests, and onDestroy stops it. The class extends
 * Activity directly, not BaseActivity.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.ResetUserPwdData;

/**
 * 忘记密码
 */
@SuppressLint("HandlerLeak")
public class ForgotPasswordActivity extends Activity implements View.OnClickListener {
	private ImageView mLeftBtn;
	private TextView mHeaderTitle;
	private EditText mobileInput;
	private EditText validCodeInput;
	private Button getValidCodeBt;
	private Button okBt;
	/** 请求Act */
	private ForgotPasswordActivityHelper theActHelper;
	/** 新手机号码 */
	private String newPhoneNumStr;
	/** 验证码 */
	private String verificationCodeStr;
	/** 进度条 */
	private ProgressDialog progressDialog;
	/** 验证码请求提示时间 */
	private TextView verification_code_intention, verification_code_intention2, verification_code_intention3;
	/**
	 * Created during instantiation on the main thread, so the countdown ticks can update views
	 * directly.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * Seconds remaining. Each tick decrements first, and the value is put back to 60 after it
	 * passes zero.
	 */
	private int currentTime = 60;
	/** 验证倒计时 */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			// Keeping the button disabled on every tick stops a second request, and a second
			// reposting runnable, during the countdown.
			getValidCodeBt.setEnabled(false);
			getValidCodeBt.setBackgroundResource(R.drawable.ellator_movie_button_pressed);
			currentTime--;
			// Pads single digits, so 5 is shown as "05".
			if (currentTime >= 0 && currentTime < 10) {
				verification_code_intention2.setText("0" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			} else if (currentTime < 0) {
				// At -1 the hints hide, the button is re-enabled, and returning without reposting
				// ends the loop.
				verification_code_intention2.setText("");
				verification_code_intention2.setVisibility(View.GONE);
				verification_code_intention.setVisibility(View.GONE);
				verification_code_intention3.setVisibility(View.GONE);
				getValidCodeBt.setEnabled(true);
				getValidCodeBt.setBackgroundResource(R.drawable.register_get_valid_code_bt_effect);
				currentTime = 60;
				return;
			} else {
				verification_code_intention2.setText("" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			// Reposts itself every second, so the button unlocks about 60 seconds after the click.
			timeHandler.postDelayed(this, 1000);
		}
	};
	/** 获取验证码 */
	private void getVerificationCode() {
		newPhoneNumStr = mobileInput.getText().toString();
		// Needs at least 11 characters. The same rule is repeated in resetPwd.
		if (newPhoneNumStr == null || newPhoneNumStr.length() < 11) {
			Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		// Unlike resetPwd, no progress dialog is created for this request.
		theActHelper.initNetQuequestParam("getVerify", newPhoneNumStr);
		// The first tick runs later from the queue, so "60" set below shows before it turns into
		// "59".
		timeHandler.post(timeRunnable);
		verification_code_intention2.setText("" + currentTime);
		verification_code_intention2.setVisibility(View.VISIBLE);
		verification_code_intention.setVisibility(View.VISIBLE);
		verification_code_intention3.setVisibility(View.VISIBLE);
	}
	private void initPageViews(){
		mLeftBtn = ( ImageView )findViewById( R.id.left_btn );
		mHeaderTitle = ( TextView )findViewById( R.id.header_title );
		mLeftBtn.setImageResource( R.drawable.back_bt );
		// The back arrow gets its own listener that just finishes the activity.
		mLeftBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				ForgotPasswordActivity.this.finish();
			}
		} );
		mHeaderTitle.setText( "忘记密码" );

		mobileInput = ( EditText )findViewById( R.id.phone_num );
		// Prefills the field with the locally stored phone number.
		mobileInput.setText(FileUtil.getPhoneNum(this));
		validCodeInput = ( EditText )findViewById( R.id.valid_code );
		verification_code_intention2 = (TextView) findViewById(R.id.verification_code_intention2);
		verification_code_intention = (TextView) findViewById(R.id.verification_code_intention);
		verification_code_intention3 = (TextView) findViewById(R.id.verification_code_intention3);
		getValidCodeBt = ( Button )findViewById( R.id.get_valid_code_btn );
		getValidCodeBt.setOnClickListener( this );
		okBt = ( Button )findViewById( R.id.ok_bt );
		okBt.setOnClickListener( this );
	}
	private void resetPwd() {
		newPhoneNumStr = mobileInput.getText().toString();
		verificationCodeStr = validCodeInput.getText().toString();
		// 判断手机号码
		if (newPhoneNumStr == null || newPhoneNumStr.length() < 11) {
			Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断验证码
		if (verificationCodeStr == null || "".equals(verificationCodeStr.trim())) {
			Toast.makeText(this, R.string.put_code, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = SystemUtil.createProgressDialog(
				this,
				this.getResources().getString(R.string.prompt),
				this.getResources().getString(R.string.loading));
		// The tag must equal the string that ForgotPasswordActivityHelper compares. The parameters
		// are the number and then the code.
		theActHelper.initNetQuequestParam("RestPassword", newPhoneNumStr, verificationCodeStr);
	}
	/**
	 * Turns the helper's messages into UI updates. The class of msg.obj tells a code-request
	 * result from a reset result.
	 */
	Handler netDataHeadler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case BaseActRunnable.HANDLE_FINISH:
				Object obj = msg.obj;
				if (obj instanceof CheckVerifyCodeData) {
					CheckVerifyCodeData checkData = (CheckVerifyCodeData) obj;
					// Any error code other than "0", null included, is shown as the server's
					// message. A successful code request stays silent.
					if (!"0".equals(checkData.getErrCode())) {
						Toast.makeText(ForgotPasswordActivity.this, checkData.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				}else if (obj instanceof ResetUserPwdData) {
					ResetUserPwdData resetData = (ResetUserPwdData) obj;
					if ("0".equals(resetData.getErrCode())) {
						Toast.makeText(ForgotPasswordActivity.this, R.string.reset_pwd_ok, Toast.LENGTH_SHORT).show();
						// Closes the screen only after a reset that returns "0".
						ForgotPasswordActivity.this.finish();
					} else {
						Toast.makeText(ForgotPasswordActivity.this, resetData.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case BaseActRunnable.HANDLE_FINNALLY:
				// Cancels the dialog from the last resetPwd call, if any.
				if(progressDialog!=null){
					progressDialog.cancel();
				}
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.get_valid_code_btn:
			getVerificationCode();
			break;	
		case R.id.ok_bt:
			resetPwd();
			break;
		}
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.forgot_password_layout );
		initPageViews();
		// Created after the views, once per activity instance, and shared by both request methods.
		theActHelper = new ForgotPasswordActivityHelper(this, netDataHeadler);
	}

	@Override
	protected void onDestroy() {
		// Drops a pending tick so the countdown stops touching views after destruction.
		timeHandler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}
}
