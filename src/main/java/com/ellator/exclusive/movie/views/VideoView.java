/*
 * Subclass of the platform VideoView that adds nothing beyond the constructor used for inflation.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 开机动画的视频控件（布局里用全名引用）
 */
public class VideoView extends android.widget.VideoView {

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
