/*
 * Lets the user add a description and more pictures to a first picture, then uploads them together
 * as one zip. The first path comes from the intent's picpath extra, and each picture taken or
 * picked is appended to the same images list. Upload runs uploadRunnable on a new thread. That
 * thread writes the description file, zips it with every image, posts the zip and passes the reply
 * to mHandler on the main thread. The handler shows the result, deletes the temporary files and
 * closes the screen.
 */
package com.ellator.exclusive.movie.activitys.image;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.data.HeadInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.ZipFileUtil;
import com.ellator.exclusive.movie.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppUploadPicActivity extends BaseActivity implements
											View.OnClickListener {
	
	private static final String DESC_FILE_NAME = "desc.properties";
	private ImageView leftBtn;
	private ImageView rightBtn;
	private TextView headerTitle;
	private EditText picDesc;
	private TextView canInputNum;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	/**
	 * Files placed in the zip: the description file first, then each picture in images order.
	 */
	private List<File> oFiles = new ArrayList<File>();
	/**
	 * Local picture paths to upload. The intent's picture is at index 0 and later picks follow in
	 * the order chosen.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * Set on the first upload tap and not cleared in this class, so further taps only show a toast
	 * until the screen closes.
	 */
	private boolean isUploading = false;
	/**
	 * Both paths are assigned by the upload thread before it sends message 1, and mHandler reads
	 * them to delete the files.
	 */
	private String sDescFile;
	private String sZipFile;
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			textCountSet();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			textCountSet();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			textCountSet();
		}

	};
	
	private ProgressDialog dialog = null;
	
	/**
	 * Runs on the main thread. Message 0 shows the progress dialog, and message 1 carries the
	 * HeadInfo reply, which is null when the request threw.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					dialog.show();
					break;
				case 1:
					dialog.dismiss();
					HeadInfo info = (HeadInfo) msg.obj;
					String tip = "上传失败！";
					if(info != null){
						// A respCode of "0" means success and any other code shows respMsg. A null
						// reply keeps the plain failure text.
						if("0".equals(info.respCode)){
							tip = "上传成功";
						}else{
							tip = "上传失败:"+info.respMsg;
						}
					}
					Toast.makeText(getApplicationContext(), tip, Toast.LENGTH_SHORT).show();
					FileUtil.deleteFile(new File(sDescFile));
					FileUtil.deleteFile(new File(sZipFile));
					AppUploadPicActivity.this.finish();
					break;
			}
			super.handleMessage(msg);
		}
	};
	
	private Runnable uploadRunnable = new Runnable() {

		@Override
		public void run() {
			// The dialog is shown through the handler because this code runs off the main thread.
			mHandler.sendEmptyMessage(0);
			String sDesc = picDesc.getText().toString().trim();
			String sContent = makeDesc(sDesc);
			sDescFile = FileUtil.getCurrentPath("zipUploadPath",DESC_FILE_NAME);
			try {
				FileUtil.writeFile(sDescFile, sContent, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The description file is added before the pictures, so it is the first entry in the
			// zip list.
			oFiles.add(new File(sDescFile));
			for(int i=0; i < images.size(); i++){
				oFiles.add(new File(images.get(i)));
			}
			String sZipFileName = "upload"+System.currentTimeMillis();
			ZipFileUtil.fileToZip(oFiles, sZipFileName);
			// The size lookup, the upload and the cleanup all read the zip from this path, which
			// is built from the zipUploadPath key and the timestamped name plus .zip.
			sZipFile = FileUtil.getCurrentPath("zipUploadPath",sZipFileName+".zip");
			int iZipFileLen = (int) FileUtil.getFileSize(new File(sZipFile));
			int userId = FileUtil.getUserId(AppUploadPicActivity.this);
			HeadInfo info = null;
			try {
				info = NetWorkData.getInstance().executeUploadFile("uploadBlooper", iZipFileLen, userId, sZipFile);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Both checked exceptions are caught above, so a failed request still reaches the
			// handler, with a null reply.
			Message msg = mHandler.obtainMessage(1);
			msg.obj = info;
			mHandler.sendMessage(msg);
		}
		
	};
	
	SelectPicPopupWindow menuWindow;
	private View main;
	
	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener selectPicDialogItemsOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The popup closes before the camera or album screen starts. The picture comes back
			// through onActivityResult.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				SelectPicHelper.getImageFromCamera(AppUploadPicActivity.this);
				break;
			case R.id.btn_pick_photo:
				SelectPicHelper.getImageFromAlbum(AppUploadPicActivity.this);
				break;
			default:
				break;
			}
		}

	};	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picked from the album, or taken with the camera (not when the camera was cancelled)
		if (requestCode == SelectPicHelper.REQUEST_CODE_PICK_IMAGE && data != null) {
			Uri uri = data.getData();
			String sPicPath = SelectPicHelper.getFilePathFromUri(uri, this);
			if (sPicPath != null) {
		        images.add(sPicPath);
		        // Each new picture replaces the thumbnail in img2, but every path stays in images
		        // and is uploaded.
		        addThumb(uri,img2);
			}
		} else if (requestCode == SelectPicHelper.REQUEST_CODE_CAPTURE_CAMERA && resultCode == RESULT_OK) {
			Log.i("onActivityResult", "file:"+SelectPicHelper.capturePath);
	        images.add(SelectPicHelper.capturePath);
	        addThumb(Uri.fromFile(new File(SelectPicHelper.capturePath)),img2);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_pic_layout);
		initPageViews();
		setData();
	}



	private void addThumb(Uri uri, ImageView imv) {
        imv.setImageURI(uri);
	}

	private void initPageViews(){
		main = findViewById(R.id.upload_layout);
		leftBtn = (ImageView)findViewById(R.id.left_btn);
		rightBtn = (ImageView)findViewById(R.id.right_btn);
		headerTitle = (TextView)findViewById(R.id.header_title);
		picDesc = (EditText)findViewById(R.id.pic_des);
		canInputNum = (TextView)findViewById(R.id.length);
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		img3 = (ImageView)findViewById(R.id.img3);
		leftBtn.setImageResource(R.drawable.jchx_detail_return_btn);
		leftBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.upload_bt);
		rightBtn.setOnClickListener(this);
		img3.setOnClickListener(this);
		headerTitle.setText("预览");
		picDesc.addTextChangedListener(watcher);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在上传...");  
		dialog.setIndeterminate(false);
		// Because the dialog is cancelable, Back can close it. The upload thread keeps running,
		// and the handler still shows the result and closes the screen.
		dialog.setCancelable(true);
	}
	
	/**
	 * Builds key=value lines. For a description of "hi" with two images, the result is desc=hi,
	 * imageCount=2 and groupName with the blooper_down string, each on its own line.
	 */
	private String makeDesc(String sDesc) {
		StringBuffer sb = new StringBuffer();
		sb.append("desc=").append(sDesc);
		sb.append("\nimageCount=").append(images.size());
		sb.append("\ngroupName=").append(getString(R.string.blooper_down));
		return sb.toString();
	}

	private void setData() {
		Intent intent = getIntent();
		String sImgPath = intent.getStringExtra("picpath");
        // The picpath extra must be present, because new File(null) throws a NullPointerException.
        images.add(sImgPath);
        addThumb(Uri.fromFile(new File(sImgPath)), img1);
	}

	private void textCountSet(){
		int numCount = picDesc.getText().toString().length();
		// Shows how many characters remain out of 140. The count is not clamped here, so 150
		// characters shows -10.
		canInputNum.setText(String.valueOf(140-numCount));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.left_btn:
				finish();
				break;
			case R.id.right_btn:
				upload();
				break;
			case R.id.img3:
				// The popup is created on first use and reused after that.
				if (menuWindow == null) {
					menuWindow = new SelectPicPopupWindow(this,selectPicDialogItemsOnClickListener);
				}
				menuWindow.showAtLocation(main, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}

	private void upload(){
		if(isUploading){
			Toast.makeText(getApplicationContext(), "正在上传", Toast.LENGTH_SHORT).show();
		}else{
			isUploading = true;
			new Thread(uploadRunnable).start();
		}
	}
}
