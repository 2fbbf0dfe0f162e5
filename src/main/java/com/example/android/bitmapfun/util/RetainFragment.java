package com.example.android.bitmapfun.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A simple non-UI Fragment (extending {@link Fragment}) that is intended to be
 * used to retain an object instance across activity re-creates from
 * configuration changes (such as device rotations).
 */
public class RetainFragment extends Fragment {
	private static final String TAG = "RetainFragment";

	private Object mObject;

	/**
	 * Create or re-use a previous instance of this {@link Fragment}.
	 * 
	 * @param fragmentManager
	 *            The {@link FragmentManager} tied to the {@link Activity} that
	 *            will use this fragment.
	 * @return A RetainFragment, either newly created, or a previous instance.
	 */
	public static RetainFragment findOrCreateRetainFragment(FragmentManager fragmentManager) {
		// Looks up by the fixed tag, so a fragment retained from the last configuration is found
		// and reused.
		RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RetainFragment();
			// Committed asynchronously; a second call before the commit runs can miss this
			// instance and add another.
			fragmentManager.beginTransaction().add(fragment, TAG).commit();
		}
		return fragment;
	}

	public Object getObject() {
		return mObject;
	}

	/**
	 * Retained instances keep mObject, so the stored object survives rotation while the activity
	 * is rebuilt.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retain this fragment across configuration changes.
		setRetainInstance(true);
	}

	public void setObject(Object object) {
		mObject = object;
	}
}
