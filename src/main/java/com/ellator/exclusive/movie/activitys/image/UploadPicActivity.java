/*
 * Lets the user pick pictures from the camera or album, add a description of up to 140 characters,
 * and upload them as one zip. Each picked image goes through onActivityResult and
 * dealwithImagePath, which adds its path to images, fills the next thumbnail slot and moves the
 * add button to the slot after it. The upload button starts uploadRunnable on a worker thread. The
 * worker writes a properties description file, resizes every image, zips them all and posts the
 * zip. If the response code is not "0", it does a token login and retries the upload once. The
 * worker reaches the UI only through mHandler: message 0 shows the progress dialog, and message 1
 * reports the result, deletes the temporary files and finishes the activity.
 */
package com.ellator.exclusive.movie.activitys.image;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.data.HeadInfo;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.BitmapUtil;
import com.ellator.exclusive.movie.util.DensityUtil;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.StringUtil;
import com.ellator.exclusive.movie.util.ZipFileUtil;
import com.ellator.exclusive.movie.widget.SelectPicPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Handles clicks only for the header back and upload buttons; thumbnail slots use their own
 * listener fields.
 */
public class UploadPicActivity extends FragmentActivity implements
        View.OnClickListener {

    // 字段配置文件名称
    private static final String DESC_FILE_NAME = "desc.properties";
    // 待压缩上传的文件列表
    private List<File> oFiles = new ArrayList<File>();
    /**
     * Checked only when the add slot is tapped; ten ImageView slots give room for nine thumbnails
     * plus one add-button slot.
     */
    public static final int UPLOAD_MAX_SIZE = 9;
    // 送图片列表
    private List<String> images = new ArrayList<String>();
    /**
     * Paths of the compressed copies, rebuilt on the worker thread at the start of each upload
     * run.
     */
    private List<String> resizeImages = new ArrayList<String>();
    /**
     * Set in upload() before the thread starts, so a second tap during an upload only shows a
     * toast.
     */
    private boolean isUploading = false;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private TextView headerTitle;
    private EditText picDesc;
    private TextView canInputNum;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView img6;
    private ImageView img7;
    private ImageView img8;
    private ImageView img9;
    private ImageView img10;
    /**
     * All three callbacks recompute the counter, so it follows the trimmed text length at every
     * edit stage.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            textCountSet();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            textCountSet();
        }

        @Override
        public void afterTextChanged(Editable s) {
            textCountSet();
        }
    };
    private ProgressDialog dialog = null;

    SelectPicPopupWindow menuWindow; // 自定义的选图弹出框

    private View main; // 这个界面的最外层布局View

    private String sDescFile;

    private String sZipFile;

    /**
     * Created during activity construction on the main thread, so handleMessage runs there and may
     * touch views for the worker.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    dialog.show();
                    break;
                case 1:
                    dialog.dismiss();
                    // headInfo is null when the upload threw before assigning it, and that case is
                    // reported as a plain failure.
                    HeadInfo headInfo = (HeadInfo) msg.obj;
                    String result = null;
                    if (headInfo == null) {
                        result = "上传失败！";
                    } else if ("0".equals(headInfo.respCode)) {
                        result = "上传成功";
                    } else {
                        result = "上传失败:" + headInfo.respMsg;
                    }
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                    // 清理垃圾文件
                    FileUtil.deleteFile(new File(sDescFile));
                    FileUtil.deleteFile(new File(sZipFile));
                    // The activity closes whether the upload succeeded or not.
                    finish();
                    break;

            }
            super.handleMessage(msg);
        }

    };

    /**
     * Remaining characters, 140 minus the trimmed length; 150 typed characters give -10, which
     * upload() rejects.
     */
    private int mCanInputNum = 140;

    private View.OnClickListener startSelectPicOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Once nine images are shown, slot 10 holds the add button, and tapping it ends up in
            // this branch.
            if (images.size() >= UPLOAD_MAX_SIZE) {
                Toast.makeText(getApplicationContext(), "最多只能上传"
                        + UPLOAD_MAX_SIZE + "张图片", Toast.LENGTH_SHORT).show();

            } else {
                // The popup is built lazily on first use and reused after that.
                if (menuWindow == null) {
                    // 实例化SelectPicPopupWindow
                    menuWindow = new SelectPicPopupWindow(UploadPicActivity.this,
                            selectPicDialogItemsOnClickListener);
                }
                // 显示窗口
                menuWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            }

        }
    };

    private Runnable uploadRunnable = new Runnable() {

        // For each selected path, writes a compressed copy into the same directory, named "cmp"
        // plus the main file name, a dot and the extension, and records that copy in order.
        private void resizeImageFiles() {
            resizeImages.clear();
            for (int i = 0; i < images.size(); i++) {
                String imgPath = images.get(i);
                String path = FileUtil.extractFilePath(imgPath);
                String fileName = FileUtil.extractMainFileName(imgPath);
                String fileExt = FileUtil.extractFileExt(imgPath);

                String dstFilePath = path + File.separator + "cmp" + fileName + "."
                        + fileExt;
                BitmapUtil.transImage(imgPath, dstFilePath, 640, 960, 30);
                resizeImages.add(dstFilePath);
            }
        }

        // Runs off the UI thread; apart from reading picDesc, every UI change goes through
        // mHandler messages.
        public void run() {
            mHandler.sendEmptyMessage(0);
            // 文件描述内容
            String sDesc = picDesc.getText().toString().trim();
            // imageCount in the description comes from images.size(), which is the same count that
            // resizeImageFiles walks.
            String sDescContent = makeDesc(sDesc);
            // 生成文件
            sDescFile = FileUtil.getCurrentPath("zipUploadPath", DESC_FILE_NAME);
            // A write failure is only printed, and the description path is still added to the zip
            // list.
            try {
                FileUtil.writeFile(sDescFile, sDescContent, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The description file goes first, followed by the resized images in the order they
            // were selected.
            oFiles.add(new File(sDescFile));
            resizeImageFiles();
            // 动态获取添加图片路径
            for (int i = 0; i < resizeImages.size(); i++) {
                oFiles.add(new File(resizeImages.get(i)));
            }
            // 生成压缩文件
            String zipFileName = "upload" + System.currentTimeMillis();
            ZipFileUtil.fileToZip(oFiles, zipFileName);
            // Rebuilt from the same folder name and zipFileName plus ".zip", so it must match
            // where fileToZip writes.
            sZipFile = FileUtil.getCurrentPath("zipUploadPath", zipFileName + ".zip");
            int contentLength = (int) FileUtil.getFileSize(new File(sZipFile));
            HeadInfo headInfo = null;
            try {
                int userId = FileUtil.getUserId(UploadPicActivity.this);
                headInfo = NetWorkData
                        .getInstance()
                        .executeUploadFile(
                                "uploadBlooper", contentLength,
                                userId, sZipFile);

                // 判断session是否有效
                if (!"0".equals(headInfo.respCode)) {
                    // 令牌登录
                    Object object = NetWorkData.getInstance().exeClientTokenApplyAndLogin(
                            UploadPicActivity.this,
                            "tokenLogin",
                            String.valueOf(userId));
                    TokenLoginInfo tokenLoginInfo = null;
                    // The token call returns Object, so the instanceof check leaves tokenLoginInfo
                    // null for any other result.
                    if (object instanceof TokenLoginInfo) {
                        tokenLoginInfo = (TokenLoginInfo) object;
                    }
                    if (tokenLoginInfo != null
                            && "0"
                            .equals(tokenLoginInfo.headInfo.respCode)) {
                        MovieApplication.appSessionId = tokenLoginInfo.sessionId;
                        FileUtil.storeClientSessionId(
                                UploadPicActivity.this,
                                tokenLoginInfo.sessionId);
                        headInfo = NetWorkData
                                .getInstance()
                                .executeUploadFile(
                                        "uploadBlooper",
                                        contentLength, userId, sZipFile);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent even after a caught exception, so the dialog is always dismissed and the
            // activity finishes.
            Message msg = mHandler.obtainMessage(1);
            msg.obj = headInfo;
            mHandler.sendMessage(msg);
        }

    };

    // 为弹出窗口实现监听类
    private View.OnClickListener selectPicDialogItemsOnClickListener = new View.OnClickListener() {

        // The popup is hidden before the camera or album is launched.
        public void onClick(View v) {
            // 隐藏弹出窗口
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // 拍照
                    SelectPicHelper.getImageFromCamera(UploadPicActivity.this);
                    break;
                case R.id.btn_pick_photo:
                    // 相册选择图片
                    SelectPicHelper.getImageFromAlbum(UploadPicActivity.this);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 101: 相册选择, 100: 拍照
        if (requestCode == SelectPicHelper.REQUEST_CODE_PICK_IMAGE) {
            // 照片的原始资源地址
            String filePath = null;
            if (intent != null) {
                Uri uri = intent.getData();
                filePath = SelectPicHelper.getFilePathFromUri(uri, UploadPicActivity.this);
            }
            dealwithImagePath(filePath);
        } else if (requestCode == SelectPicHelper.REQUEST_CODE_CAPTURE_CAMERA) {
            dealwithImagePath(SelectPicHelper.capturePath);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Records the path only after a 67dp-square thumbnail decodes. For example, with two images
     * already added, a third gives size 3: img3 shows the bitmap and img4 becomes the add button.
     */
    private void dealwithImagePath(String imagePath) {
        if (StringUtil.isEmpty(imagePath)) {
            Toast.makeText(this, "选择图片失败，请重新选择.", Toast.LENGTH_SHORT).show();
            return;
        }

        Bitmap b = BitmapUtil.getBitmap(imagePath, DensityUtil.dip2px(getApplicationContext(), 67), DensityUtil.dip2px(getApplicationContext(), 67));
        if (b == null) {
            Toast.makeText(this, "选择图片失败，请重新选择.", Toast.LENGTH_SHORT).show();
            return;
        }

        images.add(imagePath);
        ImageView showLastImgView = getImageView(images.size());
        ImageView addImgView = getImageView(images.size() + 1);
        showLastImgView.setImageBitmap(b);
        addImgView.setImageResource(R.drawable.upload_titbit_img_bt);
        showLastImgView.setVisibility(View.VISIBLE);
        // Clearing the listener makes a filled thumbnail inert, so only the newest add slot opens
        // the picker.
        showLastImgView.setOnClickListener(null);
        addImgView.setOnClickListener(startSelectPicOnClickListener);
        addImgView.setVisibility(View.VISIBLE);
    }

    /**
     * Maps 1 to 10 onto img1 to img10; any other index returns null.
     */
    private ImageView getImageView(int index) {
        ImageView imageView = null;
        switch (index) {
            case 1:
                imageView = img1;
                break;
            case 2:
                imageView = img2;
                break;
            case 3:
                imageView = img3;
                break;
            case 4:
                imageView = img4;
                break;
            case 5:
                imageView = img5;
                break;
            case 6:
                imageView = img6;
                break;
            case 7:
                imageView = img7;
                break;
            case 8:
                imageView = img8;
                break;
            case 9:
                imageView = img9;
                break;
            case 10:
                imageView = img10;
                break;
        }
        return imageView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the dialog must exist before setData, because it fills the first thumbnail.
        setContentView(R.layout.upload_pic_layout);
        initPageViews();
        setData();
    }

    private void initPageViews() {
        main = findViewById(R.id.upload_layout);
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        rightBtn = (ImageView) findViewById(R.id.right_btn);
        headerTitle = (TextView) findViewById(R.id.header_title);
        picDesc = (EditText) findViewById(R.id.pic_des);
        canInputNum = (TextView) findViewById(R.id.length);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        img6 = (ImageView) findViewById(R.id.img6);
        img7 = (ImageView) findViewById(R.id.img7);
        img8 = (ImageView) findViewById(R.id.img8);
        img9 = (ImageView) findViewById(R.id.img9);
        img10 = (ImageView) findViewById(R.id.img10);
        leftBtn.setImageResource(R.drawable.jchx_detail_return_btn);
        leftBtn.setOnClickListener(this);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.upload_bt);
        rightBtn.setOnClickListener(this);
        headerTitle.setText("预览");
        picDesc.addTextChangedListener(watcher);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在上传...");//设置提示信息
        dialog.setIndeterminate(false);//设置进度条是否为不明确
        // Cancelling only hides the dialog; the worker thread keeps running and still sends
        // message 1.
        dialog.setCancelable(true);
    }

    /**
     * Builds three key=value lines. imageCount uses images.size(), the same count of files that
     * resizeImageFiles produces.
     */
    private String makeDesc(String sDesc) {
        StringBuffer sb = new StringBuffer();
        sb.append("desc=").append(sDesc);
        sb.append("\n");
        sb.append("imageCount=").append(images.size());
        sb.append("\n");
        sb.append("groupName=").append(getString(R.string.app_name));
        return sb.toString();
    }

    private void setData() {
        // A missing "picpath" extra hits the empty-path check in dealwithImagePath and shows the
        // failure toast.
        String path = getIntent().getStringExtra("picpath");
        dealwithImagePath(path);
    }

    private void textCountSet() {
        String str = picDesc.getText().toString().trim();
        int inputNum = str.length();// 字数的判段
        // A 20-character trimmed description shows 120.
        mCanInputNum = 140 - inputNum;
        canInputNum.setText(String.valueOf(mCanInputNum));
    }

    private void upload() {
        if (isUploading) {
            Toast.makeText(getApplicationContext(), "正在上传", Toast.LENGTH_SHORT).show();
        } else if (mCanInputNum < 0) {
            Toast.makeText(getApplicationContext(), "输入文字太多了", Toast.LENGTH_SHORT).show();
        } else {
            // Setting the flag before starting the thread stops a quick double tap from starting
            // two uploads.
            isUploading = true;
            new Thread(uploadRunnable).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two header buttons have this listener, so no other ids arrive here.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.right_btn:
                upload();
                break;
        }
    }
}
