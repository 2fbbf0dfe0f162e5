/*
 * Lets the stored user move their account to a new phone number. The user requests a verification
 * code for the new number, types it in, and confirms. Both buttons pass a tagged parameter list to
 * ChangePhoneNumActivityHelper, which onResume builds with theActHeadler. That handler turns
 * outcome messages into toasts, stores the new number and closes the screen on success, and
 * cancels the progress dialog. A 60-second Handler countdown (timeRunnable, currentTime) locks the
 * code button between requests, and onDestroy cancels it.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import ellator.unity.user.data.BindingData;
import ellator.unity.user.data.CheckVerifyCodeData;

/**
 * 更换手机号码Activity
 */
@SuppressLint("HandlerLeak")
public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout leftBtnLayout;
	private ImageButton left_button;
	private TextView top_bar_middle_text;
	/** 新手机号码 */
	private EditText newPhoneNum;
	/** 验证码 */
	private EditText verificationCode;
	/** 获取验证码 */
	private Button getVerificationCodeBtn;
	/** 确定修改 */
	private Button confirmBtn;
	/** 验证码请求提示时间 */
	private TextView verification_code_intention, verification_code_intention2, verification_code_intention3;
	/** 请求Act */
	private ChangePhoneNumActivityHelper theActHelper;
	/** 进度条 */
	private ProgressDialog progressDialog;
	/** 新手机号码 */
	private String newPhoneNumStr;
	/** 验证码 */
	private String verificationCodeStr;
	/**
	 * Created while the activity is instantiated, so it posts timeRunnable on the main thread and
	 * every countdown tick may touch views directly.
	 */
	private Handler timeHandler = new Handler();
	/**
	 * Seconds left in the countdown. Each tick decrements before displaying, and the value is put
	 * back to 60 once it drops below zero, so the next request starts from a full minute.
	 */
	private int currentTime = 60;
	/** 验证倒计时 */
	private Runnable timeRunnable = new Runnable() {
		@Override
		public void run() {
			// Disabling the button on every tick stops a second code request, and with it a second
			// self-reposting runnable, from starting while the countdown runs.
			getVerificationCodeBtn.setEnabled(false);
			getVerificationCodeBtn.setBackgroundResource(R.drawable.ellator_movie_button_pressed);
			currentTime--;
			// Single-digit values are zero-padded: 9 shows as "09", while 10 shows as "10" through
			// the last branch.
			if (currentTime >= 0 && currentTime < 10) {
				verification_code_intention2.setText("0" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			} else if (currentTime < 0) {
				// Below zero the countdown ends: the hint views hide, the button is re-enabled,
				// and returning without reposting breaks the loop.
				verification_code_intention2.setText("");
				verification_code_intention2.setVisibility(View.GONE);
				verification_code_intention.setVisibility(View.GONE);
				verification_code_intention3.setVisibility(View.GONE);
				getVerificationCodeBtn.setEnabled(true);
				getVerificationCodeBtn.setBackgroundResource(R.drawable.register_get_valid_code_bt_effect);
				currentTime = 60;
				return;
			} else {
				verification_code_intention2.setText("" + currentTime);
				verification_code_intention2.setVisibility(View.VISIBLE);
				verification_code_intention.setVisibility(View.VISIBLE);
				verification_code_intention3.setVisibility(View.VISIBLE);
			}
			// Reschedules itself one second later. The first tick shows 59 and the tick that
			// unlocks the button is the one where currentTime reaches -1, about 60 seconds after
			// the click.
			timeHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * 更换手机号码逻辑
	 */
	private void changePhone() {
		// Only blank input is rejected here. The 11-character length check is applied only in
		// getVerificationCode.
		newPhoneNumStr = newPhoneNum.getText().toString();
		verificationCodeStr = verificationCode.getText().toString();
		// 判断手机号码
		if (newPhoneNumStr == null || "".equals(newPhoneNumStr.trim())) {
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
		// The order must match ChangePhoneNumActivityHelper: tag, user id as decimal text, new
		// number, code. For example, user id 42 is sent as "42" and parsed back to 42.
		theActHelper.initNetQuequestParam("changeBindPhone", String.valueOf(FileUtil.getUserId(this)), newPhoneNumStr, verificationCodeStr);
	}

	/** 获取验证码 */
	private void getVerificationCode() {
		newPhoneNumStr = newPhoneNum.getText().toString();
		// Input shorter than 11 characters is refused. Longer input passes unchanged.
		if (newPhoneNumStr == null || newPhoneNumStr.length() < 11) {
			Toast.makeText(this, R.string.put_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		progressDialog = SystemUtil.createProgressDialog(
				this,
				this.getResources().getString(R.string.prompt),
				this.getResources().getString(R.string.loading));
		theActHelper.initNetQuequestParam("getVerify", newPhoneNumStr);
		// post queues the first tick, so the "60" set just below shows first and that tick then
		// replaces it with "59".
		timeHandler.post(timeRunnable);
		verification_code_intention2.setText("" + currentTime);
		verification_code_intention2.setVisibility(View.VISIBLE);
		verification_code_intention.setVisibility(View.VISIBLE);
		verification_code_intention3.setVisibility(View.VISIBLE);
	}

	/** 初始化布局控件 */
	private void initPageViews() {
		top_bar_middle_text = (TextView) findViewById(R.id.title);
		top_bar_middle_text.setText("更换手机号");
		leftBtnLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
		leftBtnLayout.setOnClickListener(this);
		left_button = (ImageButton) findViewById(R.id.header_left_bt);
		left_button.setOnClickListener(this);

		newPhoneNum = (EditText) findViewById(R.id.phoneNum);
		verificationCode = (EditText) findViewById(R.id.verificationCode);
		verification_code_intention2 = (TextView) findViewById(R.id.verification_code_intention2);
		verification_code_intention = (TextView) findViewById(R.id.verification_code_intention);
		verification_code_intention3 = (TextView) findViewById(R.id.verification_code_intention3);
		getVerificationCodeBtn = (Button) findViewById(R.id.getVerificationCodeBtn);
		getVerificationCodeBtn.setOnClickListener(this);
		confirmBtn = (Button) findViewById(R.id.confirmBtn);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_layout:
		case R.id.header_left_bt:
			this.finish();
			break;
		case R.id.getVerificationCodeBtn:
			getVerificationCode();
			break;
		case R.id.confirmBtn:
			changePhone();
			break;
		}
	}

	/**
	 * Receives the helper's outcome messages. A finished request's result arrives in msg.obj, and
	 * its type tells which request it answers.
	 */
	Handler theActHeadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				Object obj = msg.obj;
				if (obj instanceof CheckVerifyCodeData) {
					CheckVerifyCodeData checkData = (CheckVerifyCodeData) obj;
					// "0".equals also treats a null error code as failure. A successful code
					// request shows nothing because the countdown is already running.
					if (!"0".equals(checkData.getErrCode())) {
						Toast.makeText(ChangePhoneNumActivity.this,
								checkData.getErrMsg(), Toast.LENGTH_SHORT)
								.show();
					}

				} else if (obj instanceof BindingData) {
					BindingData bindingData = (BindingData) obj;
					if ("0".equals(bindingData.getErrCode())) {
						Toast.makeText(ChangePhoneNumActivity.this, R.string.change_phone_ok, Toast.LENGTH_SHORT).show();
						// Stores newPhoneNumStr, the field set by the most recent click, as the
						// account's phone number before closing.
						FileUtil.storePhoneNum(ChangePhoneNumActivity.this, newPhoneNumStr);
						ChangePhoneNumActivity.this.finish();
					} else {
						Toast.makeText(ChangePhoneNumActivity.this,
								bindingData.getErrMsg(), Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;
			// Cancels whichever dialog the last request created. The null check covers a message
			// that arrives before any request has made one.
			case BaseActRunnable.HANDLE_FINNALLY:
				if (progressDialog != null) {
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_change_bind_phone);
		initPageViews();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so it cannot touch the views of a destroyed activity.
		timeHandler.removeCallbacks(timeRunnable);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Built on each resume rather than in onCreate. Both request methods use theActHelper, so
		// they rely on onResume having run first.
		theActHelper = new ChangePhoneNumActivityHelper(this, theActHeadler);
		super.onResume();
	}
}
