/*
 * Screen for changing the password. changePwd checks that the old, new and confirmation fields are
 * not blank and that the new entries match. It then hands the stored phone number, the stored user
 * id as text and both passwords to UpdateUserPasswordActivityHelper. theActHandler receives the
 * result: on success it saves the new password through FileUtil and closes the screen; otherwise
 * it shows the server's message or a generic failure toast.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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

import ellator.unity.user.data.UpdatePwdData;

/**
 * <p>修改用户密碼界面</p>
 */
@SuppressLint("HandlerLeak") 
public class UpdateUserPasswordActivity extends BaseActivity implements OnClickListener {
	
	private RelativeLayout backLayout;
	private ImageButton backBt;
	private TextView titleView;
	private EditText oldPwd;
	private EditText newPwd;
	private EditText newPwdConfirm;
	/**
	 * Kept as fields so the handler can store newPwdStr after the server confirms the change.
	 */
	private String oldPwdStr;
	private String newPwdStr;
	private String newPwdConfirmStr;
	private Button ChangeConfirm;
	private ProgressDialog progressDialog;
	
	
	private UpdateUserPasswordActivityHelper theActHelper;
	
	// 数据请求后回调函数更新UI
		Handler theActHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case BaseActRunnable.HANDLE_FINISH:
					UpdatePwdData data = (UpdatePwdData) msg.obj;
					// A null result means no response data; a result with an error code other than
					// "0" carries the server's own message.
					if(data!=null){
						if("0".equals(data.getErrCode())){
							Toast.makeText(UpdateUserPasswordActivity.this, R.string.pwd_change_ok,
									Toast.LENGTH_SHORT).show();
							FileUtil.storeLoginPassword(UpdateUserPasswordActivity.this, newPwdStr);
							finish();
						}else{
							Toast.makeText(UpdateUserPasswordActivity.this, data.getErrMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(UpdateUserPasswordActivity.this, "修改密码失败！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case BaseActRunnable.HANDLE_FINNALLY:
					// Dismissed only when the dialog exists and is showing, so a finish message
					// with no open dialog is harmless.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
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
		
	

	private void changePwd(){
		oldPwdStr = oldPwd.getText().toString();
		newPwdStr = newPwd.getText().toString();
		newPwdConfirmStr = newPwdConfirm.getText().toString();
		// Checks run old, new, confirmation, then equality, and only the first failure is
		// reported. Blank means empty after trimming, but the equality check compares the
		// untrimmed text.
		if(oldPwdStr!=null&&!"".equals(oldPwdStr.trim())){
			if(newPwdStr!=null&&!"".equals(newPwdStr.trim())){
				if(newPwdConfirmStr!=null&&!"".equals(newPwdConfirmStr.trim())){
					if(!newPwdStr.equals(newPwdConfirmStr)){
						Toast.makeText(this, R.string.pwd_fail, Toast.LENGTH_SHORT).show();
					}else{
						theActHelper = new UpdateUserPasswordActivityHelper(this, theActHandler);
						progressDialog = SystemUtil.createProgressDialog(this, getResources().getString(R.string.prompt), getResources().getString(R.string.loading));
						// The user id is turned into text here and parsed back to an int by the
						// helper, so it must stay a plain decimal number.
						theActHelper.initNetQuequestParam(FileUtil.getPhoneNum(this), String.valueOf(FileUtil.getUserId(UpdateUserPasswordActivity.this)), oldPwdStr, newPwdStr);
					}
				}else{
					Toast.makeText(this, R.string.put_fix_pwd, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, R.string.put_new_pwd, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(this, R.string.put_old_pwd, Toast.LENGTH_SHORT).show();
		}
	}

	// 页面UI初始化函数
	private void initPageViews()
	{
		backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
		backLayout.setOnClickListener(this);
		backBt = (ImageButton) findViewById(R.id.header_left_bt);
		backBt.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("修改密码");
		oldPwd = (EditText) findViewById(R.id.oldPwd);
		newPwd = (EditText) findViewById(R.id.newPwd);
		newPwdConfirm = (EditText) findViewById(R.id.newPwdConfirm);
		ChangeConfirm = (Button) findViewById(R.id.change_confirm);
		ChangeConfirm.setOnClickListener(this);
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		// 顶部栏返回
		case R.id.header_left_layout:
		case R.id.header_left_bt:
			finish();
			break;
		case R.id.change_confirm:
			changePwd();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_change_pwd);
		initPageViews();
	}
}
