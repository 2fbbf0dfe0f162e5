/*
 * Collects a feedback message and an unchecked email address and submits them through
 * FeedBackActivityHelper. Each submission builds a fresh helper bound to feedBackHandler, shows a
 * progress dialog, and passes email then content as request parameters. The handler reports
 * success or failure by toast, closes the screen on success, and cancels the dialog.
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
import com.ellator.exclusive.movie.data.HeadInfo;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

/**
 * 反馈
 */
@SuppressLint("HandlerLeak")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	/** 返回 */
	private RelativeLayout backLayout;
	private ImageButton backBt;
	private TextView titleView;
	/** 电子邮箱eidt */
	private EditText emailEdit;
	/** 意见反馈 eidt*/
	private EditText contentEdit;
	/** "提交"button */
	private Button sumbitBt;
	private FeedBackActivityHelper feedBackHelper ;
	private ProgressDialog proDialog; 

	/** 初始化布局控件 */
	private void initPageViews(){
		backLayout = (RelativeLayout)findViewById(R.id.header_left_layout);
		backLayout.setOnClickListener(this);
		backBt = (ImageButton)findViewById(R.id.header_left_bt);
		backBt.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText("意见反馈");
		contentEdit = (EditText)findViewById(R.id.feedback_edit_input);
		emailEdit = (EditText)findViewById(R.id.emai_input);
		sumbitBt = (Button)findViewById(R.id.submit_bt);
		sumbitBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.header_left_layout:
		case R.id.header_left_bt:
			FeedBackActivity.this.finish();
			break;
			//提交反馈内容
		case R.id.submit_bt:
			submitFeedBackIdeal();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_idea_feedback_page);
		initPageViews();
	}

	Handler feedBackHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case BaseActRunnable.HANDLE_FINISH:
				// Casts msg.obj straight to HeadInfo, so this screen expects a HeadInfo result. A
				// respCode of "0" counts as success, and anything else, null included, as failure.
				HeadInfo feedBackInfo = (HeadInfo)msg.obj;
				if("0".equals(feedBackInfo.respCode)){
					Toast.makeText(FeedBackActivity.this, "提交反馈内容成功！", Toast.LENGTH_LONG).show();
					FeedBackActivity.this.finish();
				}else{
					Toast.makeText(FeedBackActivity.this, "提交反馈内容失败！", Toast.LENGTH_LONG).show();
				}
				break;
			// Cancels the dialog created in submitFeedBackIdeal. The null check covers a message
			// that arrives before any submission.
			case BaseActRunnable.HANDLE_FINNALLY:
				if(proDialog!=null){
					proDialog.cancel();
				}
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}

	};
	/**
	 * 提交反馈内容
	 */
	public void submitFeedBackIdeal(){
		String emaisStr = emailEdit.getText().toString();
		String contentStr = contentEdit.getText().toString();
		// Only an exactly empty string is refused, so content made only of spaces is still
		// submitted.
		if("".equals(contentStr)){
			Toast.makeText(this, "请输入您宝贵的意见再提交", Toast.LENGTH_SHORT).show();
		}else{
			// A new helper for every tap, each bound to the same feedBackHandler.
			feedBackHelper = new FeedBackActivityHelper(FeedBackActivity.this,feedBackHandler);
			proDialog = SystemUtil.createProgressDialog(this, "提交反馈", "正在提交数据，请稍后...");
			proDialog.show();
			// Argument order is email first, then content.
			feedBackHelper.initNetQuequestParam(emaisStr,contentStr);
		}
	}

}
