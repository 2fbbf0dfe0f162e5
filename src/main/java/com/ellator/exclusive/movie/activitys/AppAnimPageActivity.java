/*
 * Plays an intro video, then moves on to AdvertPageActivity when the video ends or the skip button
 * is pressed. onStart plays a downloaded animad.mp4 from ellatorMovieVideo if it exists, and
 * otherwise the bundled raw resource. Meanwhile the helper requests the latest video advert, using
 * the stored sync time. When the result holds adverts, the first URL is downloaded on a new thread
 * to a file named animad.mp4, the name playVideo looks for. A mute button toggles the whole music
 * stream, and all key events are swallowed.
 */
package com.ellator.exclusive.movie.activitys;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.VideoView;

@SuppressLint("HandlerLeak")
public class AppAnimPageActivity extends BaseActivity implements
		View.OnClickListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {

	private VideoView mVideoView;

	public RelativeLayout loadingLayout;
	public ProgressBar loadingImg;
	private ImageButton skip_Bt; // 跳过动画
	public ImageButton sound_off_Bt; // 音量,默认播放器为静音关闭状态
	/**
	 * True while this screen holds STREAM_MUSIC muted. toggleMute flips it, and onDestroy uses it
	 * to restore sound.
	 */
	private boolean isVolumeOff = false;

	protected AppAnimPageActivityHelper playerHelper; // 只是获取播放的更新的视频

	private Handler actHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				
				// instanceof already rejects null. Only the first advert's URL is used, and an
				// empty list starts no download.
				if (msg.obj != null && msg.obj instanceof AdertInfo) {
					AdertInfo info = (AdertInfo) msg.obj;
					
					if (info != null && info.adsList.size() > 0) {		
						startLoadingVideo(info.adsList.get(0).adUrl);
					}
				}
				break;

			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Goes on to the ad page, then sets the transition right after startActivity and finish.
	 */
	private void finishActivity() {
		Intent iTarget = new Intent(this, AdvertPageActivity.class);
		startActivity(iTarget);
		this.finish();
		overridePendingTransition(R.anim.welcome_alpha_anim_in,R.anim.welcome_alpha_anim_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_anim_player_page);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initPageViews();	
		playerHelper = new AppAnimPageActivityHelper(this, actHandle);
		// The stored sync time limits the request to a newer intro video advert.
		playerHelper.initNetQuequestParam(FileUtil.getVideoAdsSyncTime(this));
	}

	private void initPageViews() {
       	    // This activity is the listener for all three events: completion moves on, preparation
       	    // hides the loading layout, and errors are reported as not handled.
       	    mVideoView = (VideoView) findViewById(R.id.video_view);
       	    mVideoView.setOnCompletionListener(this);	
       	    mVideoView.setOnPreparedListener(this);
       	    mVideoView.setOnErrorListener(this);
		
		loadingLayout =  (RelativeLayout) findViewById(R.id.loading_layout);
	    loadingImg = (ProgressBar)findViewById(R.id.loading_progress);
	   
            skip_Bt = (ImageButton) findViewById(R.id.skip_bt);
            skip_Bt.setOnClickListener(this);

            sound_off_Bt = (ImageButton) findViewById(R.id.sound_off_bt);
            sound_off_Bt.setOnClickListener(this);
        }
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return true;
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// onStart restarts playback each time, so playback is stopped only here.
		mVideoView.stopPlayback();
		// 离开时恢复被静音的音乐音量
		if (isVolumeOff) {
			toggleMute();
		}
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Runs on every start, including a return from the background, so the path is set again
		// and the video starts over.
		playVideo();	
		super.onStart();
	}

	/**
	 * 播放动画
	 */
	private void playVideo() {
		// A downloaded copy takes priority over the bundled video, which is addressed by an
		// android.resource URI built from the package name and raw id.
		if(FileUtil.fileExists(FileUtil.getCurrentPath("ellatorMovieVideo", "animad.mp4"))){
			String path = FileUtil.getCurrentPath("ellatorMovieVideo", "animad.mp4");
			mVideoView.setVideoPath(path);
		}else{
			mVideoView.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.animad);
		}
		mVideoView.setFocusable(true);
		mVideoView.start();
	}
	
	/**
	 * 开始加载视频
	 * @param videoUrl  视频Url地址
	 */
	private void startLoadingVideo(final String videoUrl){
		// The download runs off the main thread. Its boolean result is only logged, and the thread
		// is not tied to the activity, so it may outlive the page.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				boolean ret = FileUtil.loadNetFileToLocal(videoUrl, "animad.mp4");
				LogUtil.e("下载网络视频：", ret+"");
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.skip_bt: // 跳转到广告页
			finishActivity();
			break;
		case R.id.sound_off_bt:
			toggleMute();
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏加载图标
	 */
	public void stopLoadingShow() {
		// Called from onPrepared once the video is ready.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 音量设置
	 */
	public void toggleMute() {
		AudioManager audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
		// Mutes or unmutes the whole music stream, not just this player; onDestroy unmutes it
		// again.
		if (isVolumeOff) {
			sound_off_Bt.setImageResource(R.drawable.play_voice);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
		} else {
			sound_off_Bt.setImageResource(R.drawable.stop_voice);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
		}
		// The flag is flipped only after the change, so it matches the icon and stream state just
		// set.
		isVolumeOff = !isVolumeOff;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reaching the end of the video leaves the page the same way the skip button does.
		finishActivity();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false reports the error as not handled by this listener.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		stopLoadingShow();
	}
}
