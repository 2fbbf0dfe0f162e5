/*
 * Static helpers that start the system gallery picker or the camera for a result, and convert
 * between media-store URIs and file paths. Callers match REQUEST_CODE_PICK_IMAGE or
 * REQUEST_CODE_CAPTURE_CAMERA in their result callback; for a camera capture the photo's file path
 * is the static capturePath, which is set just before the camera starts and replaced on each
 * capture.
 */
package com.ellator.exclusive.movie.activitys.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.StringUtil;

import java.io.File;

/**选择照片图片【拍照】或【相册】*/
public class SelectPicHelper {
	/** 拍机相机 */
	public static final int REQUEST_CODE_CAPTURE_CAMERA = 100;
	/**
	 * Written by getImageFromCamera before the camera launches; stays null until the first
	 * capture.
	 */
	public static String capturePath = null;
	/** 从相册中获取 */
	public static final int REQUEST_CODE_PICK_IMAGE = 101;
	/** 照片存储目录*/
	private static String picStoreDir;

	
	/**
	 * 根据图片URI获取文件路径
	 * @param uri
	 * @param activity
	 * @return 文件路径
	 */
	public static String getFilePathFromUri(Uri uri, Activity activity){
		String filePath = null;
		if (uri != null) {
			String[] filePathColumn = {MediaStore.Images.Media.DATA};
			// Asks the provider for only the DATA column, which holds the file path.
			Cursor cursor = activity.managedQuery(uri, filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				// Without the column or a row the path stays null.
				if (columnIndex != -1 && cursor.moveToFirst()) {
					filePath = cursor.getString(columnIndex);
				}
			}
		}
		return filePath;
	}
	/**
	 * 从相册中获取照片
	 * @param activity
	 */
	public static void getImageFromAlbum(Activity activity){
		Intent getImage = new Intent(Intent.ACTION_PICK);
		getImage.setType("image/*");
		activity.startActivityForResult(getImage, REQUEST_CODE_PICK_IMAGE);
	}
	
	/**
	 * 从相机中获取照片
	 * @param activity
	 */
	public static void getImageFromCamera(Activity activity){
		String sdcardState = Environment.getExternalStorageState();
		if (sdcardState.equals(Environment.MEDIA_MOUNTED)){
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 创建目录
			if(picStoreDir == null){
				// Worked out once and then reused by later captures in the same process.
				picStoreDir = FileUtil.getCurrentPath("ellatorMovieImage", "");
			}
			File photoFileDir = new File(picStoreDir);
			if (!photoFileDir.exists()) {
				photoFileDir.mkdirs();
			}
			// The file name is the current time in milliseconds plus .jpg, so captures made at
			// different milliseconds get different names.
			capturePath = picStoreDir + File.separator + System.currentTimeMillis() + ".jpg";
			File photoFile = new File(capturePath);
			Uri photoUri = Uri.fromFile(photoFile);
			// The camera writes the full-size photo to this file instead of returning it in the
			// result.
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
			activity.startActivityForResult(openCameraIntent,REQUEST_CODE_CAPTURE_CAMERA);
		}else{
			Toast.makeText(activity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 通过照片路径获取照片URI
	 * @param picPath
	 * @param activity
	 * @return 照片URI
	 */
	public static Uri getUriFromPicFilePath(String picPath,FragmentActivity activity){
		// Scans every external image row, sorted by bucket name, for one whose DATA path equals
		// picPath and appends its _ID, e.g. 42, as the last path segment of the media URI; the
		// result stays null for an empty path, a null cursor or no match.
		Uri result = null;
		if(!StringUtil.isEmpty(picPath)){
			Uri mImageUri = Uri.parse("content://media/external/images/media");
			Cursor mCursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			if(mCursor!=null){
				mCursor.moveToFirst();
				while(!mCursor.isAfterLast()){	
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns.DATA));  
					if(picPath.equals(path)){
						int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));  
						result = Uri.withAppendedPath(mImageUri, "" + id);  
						break;
					}
					mCursor.moveToNext();
				}
			}
		}
		return result;
	}
}
