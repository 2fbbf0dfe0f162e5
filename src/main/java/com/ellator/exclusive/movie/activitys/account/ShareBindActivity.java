/*
 * Share-binding screen for a Sina Weibo account. onResume labels the binding item "已绑定" or "绑定"
 * from sinaHelper.validToken(). Tapping the item starts authorization when a user id is stored and
 * the token is not valid. With no user id stored, it opens LoginActivity for a result with
 * jump=shareBind, and onActivityResult starts authorization when that same extra comes back.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.SinaWeiboHelper;
import com.ellator.exclusive.movie.util.FileUtil;

/**   
 * <ul>
 * <li>类描述: 分享绑定</li>
 * </ul>  
 */
public class ShareBindActivity extends Activity implements OnClickListener {

	
	private RelativeLayout backLayout;
	private ImageButton backBt;
	private TextView titleView;
	private RelativeLayout itemLayout;
	private TextView state_tx;
	/** 新浪微博支持帮助类 */
	protected SinaWeiboHelper sinaHelper;

	// 页面UI初始化函数
	private void initPageViews()
	{
		backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
		backLayout.setOnClickListener(this);
		backBt = (ImageButton) findViewById(R.id.header_left_bt);
		backBt.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("分享绑定");
		itemLayout = (RelativeLayout) findViewById(R.id.bind_item_layout);
		itemLayout.setOnClickListener(this);
		state_tx = (TextView) findViewById(R.id.bind_tx);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Authorization follows a login only when the returned Intent carries jump=shareBind; a
		// cancelled login with no data does nothing.
		if(data!=null&&data.getStringExtra("jump")!=null){
			String where = data.getStringExtra("jump");
			if(where!=null&&"shareBind".equals(where)){
				if (!sinaHelper.validToken())
				{
					sinaHelper.authorize();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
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
		case R.id.bind_item_layout:
			// A stored user id of -1 is treated as not logged in.
			if(FileUtil.getUserId(this)!=-1){
				if(!sinaHelper.validToken()){
					sinaHelper.authorize();
				}
			}else{
				Intent intent = new Intent(this,LoginActivity.class);
				intent.putExtra("jump", "shareBind");
				// requestCode is not checked in onActivityResult.
				startActivityForResult(intent,1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_share_binding_list);
		sinaHelper = new SinaWeiboHelper(this);
		initPageViews();
	}
	
	@Override
	protected void onResume() {
		// 微博绑定
		if (sinaHelper != null)
		{
			if (sinaHelper.validToken())
			{
				state_tx.setText("已绑定");
			}
			else
			{
				state_tx.setText("绑定");
			}
		}
		super.onResume();
	}
}
