/*
 * Common Activity base for the app's pages, adding no behaviour of its own.
 */
package com.ellator.exclusive.movie.activitys;

import android.app.Activity;

public class BaseActivity extends Activity {

}
