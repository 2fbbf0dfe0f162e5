package com.ellator.exclusive.movie.activitys.image;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store, which Robolectric lacks: it scans the camera's file:// output into a
 * content Uri (as Android does for an app targeting SDK 19) and answers a picked content Uri with
 * its file (column _data).
 */
public class MediaStand extends ContentProvider {

	private final List<String> files = new ArrayList<String>();

	public static MediaStand install() {
		return Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
	}

	/** The album's Uri of a picture file. */
	public Uri add(String path) {
		files.add(path);
		return Uri.parse("content://media/external/images/media/" + files.size());
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		out.putParcelable(Intent.EXTRA_STREAM, add(arg));
		return out;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		cursor.addRow(new Object[] {files.get(Integer.parseInt(uri.getLastPathSegment()) - 1)});
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
