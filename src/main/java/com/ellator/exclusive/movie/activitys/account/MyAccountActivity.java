/*
 * Shows and edits the signed-in user's profile. Each time the screen starts, it runs a
 * MyAccountActivtiyHelper with "query" and the stored user id. The result arrives in theHandler,
 * which caches the fields through FileUtil, fills the inputs, rebuilds the birthday as yyyyMMdd
 * and picks the avatar drawable. The user changes sex in a single-choice dialog, the birthday in a
 * date picker and the avatar in a grid dialog. Save checks the inputs and runs a new helper with
 * "save" through the same handler. The fields imageNo and sexId carry the chosen values from the
 * query, the dialogs and the grid into the save request.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.MobileUtil;
import com.ellator.exclusive.movie.util.SystemUtil;
import com.ellator.exclusive.movie.views.UnderLineTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ellator.unity.user.data.ModifyData;
import ellator.unity.user.data.QueryUserInfoData;

@SuppressLint("HandlerLeak")
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mLeftBtn;
	private TextView bindMobileTx;
	private UnderLineTextView bindBt;
	private Button changeAccoutIconBt;
	private Button changePwdBt;
	private ImageView accountIcon;
	private EditText nickNameInput;
	private EditText registerEmailInput;
	private EditText sexInput;
	/**
	 * Index into the sex choice list: 0 is female, 1 is male, -1 is unknown. It is the checked
	 * item in choiceSex and the value sent on save; a server value of 2 is turned into -1 by
	 * sexShow.
	 */
	private int sexId = 0;
	private EditText birthdayInput;
	private TextView mHeaderTitle;
	private Button updateUserInfoBt;
	private GridView portraitGridView;
	private LayoutInflater layoutInflater;
	private RelativeLayout portrait_grid_view;
    /**
     * Created on first use in showPicDialog and then reused; a grid click cancels it.
     */
    AlertDialog dialog;
    /**
     * Filled by generateDataList; the grid click listener reads the drawable id for a position
     * from it.
     */
    ArrayList<Map<String, Integer>> list;
    
    /**
     * Holds the avatar number, not the grid position: 1–24 or 204–224, or -1 until the query or a
     * grid pick sets it.
     */
    private int imageNo = -1; // 选择头像编号 

	private MyAccountActivtiyHelper theHelper;
	private ProgressDialog progressDialog;

	// 显示头像并初始化
	private void initPageViews() {

		mLeftBtn = (ImageView) findViewById(R.id.left_btn);
		mHeaderTitle = (TextView) findViewById(R.id.header_title);
		mLeftBtn.setImageResource(R.drawable.back_bt);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAccountActivity.this.finish();
			}

		});

		mHeaderTitle.setText("个人信息维护");
		bindMobileTx = (TextView) findViewById(R.id.binded_phone);
		bindBt = (UnderLineTextView) findViewById(R.id.change_phone);
		bindBt.setOnClickListener(this);
		changeAccoutIconBt = (Button) findViewById(R.id.change_icon);
		changeAccoutIconBt.setOnClickListener(this);
		changePwdBt = (Button) findViewById(R.id.changePwd);
		changePwdBt.setOnClickListener(this);
		accountIcon = (ImageView) findViewById(R.id.user_icon);
		nickNameInput = (EditText) findViewById(R.id.nickname);
		registerEmailInput = (EditText) findViewById(R.id.register_email);
		sexInput = (EditText) findViewById(R.id.sex_input);
		sexInput.setOnClickListener(this);
		birthdayInput = (EditText) findViewById(R.id.birthday);
		birthdayInput.setOnClickListener(this);
		updateUserInfoBt = (Button) findViewById(R.id.save);
		updateUserInfoBt.setOnClickListener(this);
		
		layoutInflater = LayoutInflater.from(MyAccountActivity.this);
		// Inflated once with no parent so it can become the content view of the avatar dialog.
		portrait_grid_view = (RelativeLayout) layoutInflater.inflate(R.layout.portrait_grid_view, null);
		portraitGridView = (GridView) portrait_grid_view.findViewById(R.id.portraitGridView);
		SimpleAdapter adapter = new SimpleAdapter(this, generateDataList(),
				R.layout.grid_view_item, new String[] { "row1" },
				new int[] { R.id.imageView });
		portraitGridView.setAdapter(adapter);
		portraitGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 选中编号1-24的头像
				if(position>=0 && position<=23) {
					// Positions 0–23 map to numbers 1–24.
					imageNo = position+1;
				}
				// 选中编号204-224的头像
				if(position>=24 && position<=44) {
					// Positions 24–44 map to 204–224; for example, position 30 gives 30 + 180 =
					// 210.
					imageNo = position+204-24;
				}
				// Shows the picked drawable at once; the server only receives the number when the
				// user saves.
				accountIcon.setImageResource(list.get(position).get("row1"));
				dialog.cancel();
			}
		});
	}

	/**
	 * Builds one map per drawableIds entry under key "row1", which the SimpleAdapter binds to
	 * R.id.imageView, and keeps the list in the field for the click handler.
	 */
	public List<? extends Map<String, ?>> generateDataList() {
		list = new ArrayList<Map<String, Integer>>();
		for (int i = 0, count = drawableIds.length; i < count; i++) {
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			map.put("row1", drawableIds[i]);
			list.add(map);
		}
		return list;
	}

	/**
	 * Order matters: indices 0–23 hold numbers 1–24 and indices 24–44 hold 204–224. Both the grid
	 * click and the query result index into this array by that layout.
	 */
	public static int[] drawableIds = new int[] { R.drawable.ellator_1,
			R.drawable.ellator_2, R.drawable.ellator_3, R.drawable.ellator_4,
			R.drawable.ellator_5, R.drawable.ellator_6, R.drawable.ellator_7,
			R.drawable.ellator_8, R.drawable.ellator_9, R.drawable.ellator_10,
			R.drawable.ellator_11, R.drawable.ellator_12, R.drawable.ellator_13,
			R.drawable.ellator_14, R.drawable.ellator_15, R.drawable.ellator_16,
			R.drawable.ellator_17, R.drawable.ellator_18, R.drawable.ellator_19,
			R.drawable.ellator_20, R.drawable.ellator_21, R.drawable.ellator_22,
			R.drawable.ellator_23, R.drawable.ellator_24, R.drawable.ellator_204,
			R.drawable.ellator_205, R.drawable.ellator_206, R.drawable.ellator_207,
			R.drawable.ellator_208, R.drawable.ellator_209, R.drawable.ellator_210,
			R.drawable.ellator_211, R.drawable.ellator_212, R.drawable.ellator_213,
			R.drawable.ellator_214, R.drawable.ellator_215, R.drawable.ellator_215,
			R.drawable.ellator_217, R.drawable.ellator_218, R.drawable.ellator_219,
			R.drawable.ellator_221,R.drawable.ellator_221, R.drawable.ellator_222, R.drawable.ellator_223, R.drawable.ellator_224 };

	// Handler对UI数据进行再一次处理
	Handler theHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				Object object = msg.obj;
				if (object instanceof QueryUserInfoData) {
					QueryUserInfoData data = (QueryUserInfoData) object;
					// Only a response with errCode "0" updates the cache and the screen; other
					// query responses are ignored.
					if ("0".equals(data.getErrCode()) && data != null) {
						// 保存用户昵称
						FileUtil.storeNickName(MyAccountActivity.this, data.getNickName());
						// 保存用户邮箱
						FileUtil.storeEmail(MyAccountActivity.this, data.getEmail());
						// 保存用户出生日期
						FileUtil.storeBirth(MyAccountActivity.this, data.getBirthday());
						// 保存用户性别
						FileUtil.storeSex(MyAccountActivity.this, data.getSex());
						bindMobileTx.setText("已绑定的手机号码:" + data.getMobile());
						nickNameInput.setText(data.getNickName());
						registerEmailInput.setText(data.getEmail());
						sexId = data.getSex();
						sexShow(data.getSex());

						String birth;
						String year = "";
						String month = "";
						// Starts as the raw birthday. If it contains neither "-" nor "/", year and
						// month stay empty, parsing fails in the try block, and birth ends up as
						// the raw string.
						String day = data.getBirthday();
						/**
						 * 此处判断网络请求获取的出生日期格式，有的格式是 2000-01-01 00:00:00 
						 * 有的格式是 1900/2/20 0:00:00 进行截取；
						 */
						if (data.getBirthday() != null && !"".equals(data.getBirthday().trim())) {
							if (data.getBirthday().contains("-")) {
								// Takes the part before the first space and splits it on the
								// separator. For example, "2000-01-01 00:00:00" gives year "2000",
								// month "01" and day "01".
								String date = data.getBirthday().substring(0, data.getBirthday().indexOf(" "));
								String monthDay = date.substring(date.indexOf("-") + 1);
								day = monthDay.substring(monthDay.indexOf("-") + 1);
								year = date.substring(0, date.indexOf("-"));
								month = monthDay.substring(0, monthDay.indexOf("-"));
							} 
							else if (data.getBirthday().contains("/")) {
								// For example, "1900/2/20 0:00:00" gives year "1900", month "2"
								// and day "20"; the padding below turns this into "19000220".
								String date = data.getBirthday().substring(0, data.getBirthday().indexOf(" "));
								String monthDay = date.substring(date.indexOf("/") + 1);
								day = monthDay.substring(monthDay.indexOf("/") + 1);
								year = date.substring(0, date.indexOf("/"));
								month = monthDay.substring(0, monthDay.indexOf("/"));

							}
						} 
						else {
							// A blank birthday yields "0" + "00" + "00" = "00000" after padding.
							day = "0";
							year = "0";
							month = "0";
						}

						try {
							int iDay = Integer.parseInt(day);
							int iMonth = Integer.parseInt(month);
							// Pads a one-digit month or day so the text matches the yyyyMMdd form
							// that onDateSet writes.
							if (iMonth < 10 && month.length() < 2) {
								month = "0" + month;
							}
							if (iDay < 10 && day.length() < 2) {
								day = "0" + day;
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						// No separators between the parts, the same format that is sent on save.
						birth = year + month + day;
						birthdayInput.setText(birth);

						imageNo = data.getImageNo();
						// 保存用户头像
						FileUtil.storeUserIcon(MyAccountActivity.this, imageNo);
						// 根据已保存texture 显示头像
						if(imageNo >= 1 && imageNo <= 24) {
							accountIcon.setImageResource(drawableIds[imageNo - 1]);
						} else if (imageNo >= 204 && imageNo <= 224) {
							accountIcon.setImageResource(drawableIds[imageNo - 1 - 179]);
						} else {
							accountIcon.setImageResource(R.drawable.user_icon);
						}
					}
				
				} else if (object instanceof ModifyData) {
					ModifyData modifyData = (ModifyData) object;
					// On success, the chosen avatar number and the typed nickname become the
					// cached values and the screen closes; on failure, the server message is shown
					// and the screen stays open.
					if ("0".equals(modifyData.getErrCode())) {
						Toast.makeText(MyAccountActivity.this, "修改用户信息成功！", Toast.LENGTH_SHORT).show();
						// 保存用户头像
						FileUtil.storeUserIcon(MyAccountActivity.this, imageNo);
						FileUtil.storeNickName(MyAccountActivity.this, nickNameInput.getText().toString());
						finish();
					} 
					else {
						Toast.makeText(MyAccountActivity.this, modifyData.getErrMsg(), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case BaseActRunnable.HANDLE_FINNALLY:
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				super.handleMessage(msg);
				return;
			default:
				super.handleMessage(msg);
				return;
			}
			// The result (0) and end (1) messages reach this point and close the progress dialog.
			// Code 2 shows the network toast and returns; the end message after it closes the dialog.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Creates a new helper for each request and keeps the progress dialog in a field so the
	 * handler can dismiss it.
	 */
	private void startQueryUserInfo() {
		theHelper = new MyAccountActivtiyHelper(this, theHandler);
		progressDialog = SystemUtil.createProgressDialog(this, getResources()
				.getString(R.string.prompt), getResources().getString(
				R.string.loading));
		// The action word comes first; the helper reads the user id back from index 1 with
		// Integer.parseInt.
		theHelper.initNetQuequestParam("query", FileUtil.getUserId(this) + "");
	}

	public void updateUserInfo(String nick, String email, int texture,
			int sex, String birth) {
		// The checks run in order: nickname not blank, email not blank, then email format. Any
		// failure shows a toast and sends no request.
		if (nick == null || "".equals(nick.trim())) {
			Toast.makeText(MyAccountActivity.this, R.string.put_nick,
					Toast.LENGTH_SHORT).show();
		} 
		else if (email == null || "".equals(email.trim())) {
			Toast.makeText(MyAccountActivity.this, R.string.put_email,Toast.LENGTH_SHORT).show();
		} 
		else {
			// 验证邮箱格式是否正确
			if(!MobileUtil.checkEmail(email)){
		           Toast.makeText(MyAccountActivity.this, R.string.put_format_email, Toast.LENGTH_SHORT).show();
				return;
			}
			theHelper = new MyAccountActivtiyHelper(MyAccountActivity.this, theHandler);
			progressDialog = SystemUtil.createProgressDialog(MyAccountActivity.this, getResources().getString(R.string.prompt), getResources().getString(R.string.loading));
			// Positional parameters: 0 action, 1 user id, 2 nick, 3 email, 4 texture, 5 sex, 6
			// birth. The helper parses indices 1, 4 and 5 as ints, so this order must match
			// doInBackGround.
			theHelper.initNetQuequestParam("save", FileUtil.getUserId(this) + "", nick, email, texture + "", sex + "", birth);
			Log.e("update user info", nick + email + texture + sex + birth);
		}
	}
	
	// 选择头像对话框
	private void showPicDialog(){
		// Built once around the same grid view and shown again on later taps.
		if (dialog == null) {
			dialog = new AlertDialog.Builder(MyAccountActivity.this)
					.setTitle(R.string.select_head).setView(portrait_grid_view).create();
	          }		
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_layout);
		initPageViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onStart() {
		// The query runs on every start, so the profile reloads when the user comes back from the
		// phone or password screens.
		startQueryUserInfo();
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.change_phone) {
			startActivity(new Intent(MyAccountActivity.this,
					ChangePhoneNumActivity.class));
		} else if (id == R.id.change_icon) {
			showPicDialog();
		} else if (id == R.id.changePwd) {
			startActivity(new Intent(MyAccountActivity.this,
					UpdateUserPasswordActivity.class));
		} else if (id == R.id.save) {
			String nick = nickNameInput.getText().toString();
			String email = registerEmailInput.getText().toString();
			String birth = birthdayInput.getText().toString().trim();
			// Sends the state held in imageNo and sexId, not the text shown in sexInput.
			updateUserInfo(nick, email, imageNo, sexId, birth);
		} else if (id == R.id.birthday) {
			// The picker always opens at 1 January 1990 (the month argument is 0-based), not at
			// the current birthday.
			new DatePickerDialog(this, dateSetListener, 1990, 0, 1).show();
		} else if (id == R.id.sex_input) {
			choiceSex();
		}
	}

	private void choiceSex() {
		// The array index matches sexId; when sexId is -1, no item is checked.
		String[] items = { "女", "男" };
		new AlertDialog.Builder(this).setSingleChoiceItems(items, sexId, 
				new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sexId = which;
				sexShow(sexId);
				dialog.dismiss();
			}
		}).show();
	}

	private void sexShow(int sex) {
		switch (sex) {
		case -1:
			sexInput.setText("未知");
			break;

		case 0:
			sexInput.setText("女");
			break;

		case 1:
			sexInput.setText("男");
			break;
			
		// A server value of 2 is shown as unknown and stored as -1, so the choice dialog opens
		// with nothing checked. Values not listed leave the text unchanged.
		case 2:
			sexInput.setText("未知");
			sexId = -1;
			break;

		default:
			break;
		}
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
				int dayOfMonth) {
			// monthOfYear is 0-based; for example, (1990, 0, 1) gives "19900101".
			String month = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : String.valueOf(monthOfYear + 1);
			String day = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
			birthdayInput.setText(String.valueOf(year) + month + day);
		}
	};
	


	
}
