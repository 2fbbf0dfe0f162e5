/*
 * TextView that draws its text underlined and antialiased; every constructor calls init after
 * super.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderLineTextView extends TextView {

	public UnderLineTextView(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		// setFlags replaces the whole flag set, which is why antialiasing is switched on again
		// afterwards.
		getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		getPaint().setAntiAlias(true);
	}

	public UnderLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public UnderLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

}
