/*
 * Plays a list of trailer videos handed over in the "videos" intent extra, streaming each from its
 * URL with MediaPlayer while a worker thread downloads the same URL into a local cache file.
 * Startup runs onCreate, then initPageViews, then init (directly on WiFi, or after the mobile-data
 * dialog); after that surfaceCreated calls playvideo, which builds the player and then blocks on
 * prepareVideo's download. Once onPrepared fires, mHandler polls every second to update the times
 * and the seek bar. It also pauses or resumes playback by asking the VideoDownLoader whether the
 * seconds just ahead are buffered. The activity also shows a battery indicator fed by a sticky
 * broadcast, refreshes a volume bar every 100 ms from a background thread, and hides its control
 * panels 8 s after the last touch.
 */
package com.ellator.exclusive.movie.activitys.movieclip;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.data.TrailerBean;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.MobileUtil;
import com.ellator.exclusive.movie.util.ShareHelper;
import com.ellator.exclusive.movie.video.VideoDownLoader;
import com.ellator.exclusive.movie.views.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 现场花絮：影片主预告片视频
 * */
@SuppressLint("HandlerLeak")
public class MoviesVideoPlayerActivity extends Activity implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, SurfaceHolder.Callback {
    /**
     * Sent by prepareVideo to mHandler once enough of the file is cached, and again at the end of
     * a download if the player is not yet ready.
     */
    private static final int CACHE_VIDEO_READY = 1;
    /**
     * The polling message: once sent, the handler re-sends it to itself every 1000 ms.
     */
    private static final int VIDEO_STATE_UPDATE = 0;
    /**
     * 100 × 1024 = 102400 bytes; prepareVideo sends no cache-ready message until more than this
     * many bytes have been written.
     */
    private static final int READY_BUFF = 1024 * 100;// 字节
    /**
     * Delay in milliseconds before hidectlpanel runs after a touch release or a seek release.
     */
    private static final int DISMISS_CTLPANEL_TIME = 8000;//8s
    private SurfaceHolder mSurfaceHolder = null;
    private RelativeLayout topBarLayout;
    private LinearLayout backLayout;
    private ImageView backBt;
    private LinearLayout shareLayout;
    private TextView titleView;
    private RelativeLayout videoLoadingLayout;
    private ImageView videoStopStateView;
    private RelativeLayout videoControllerPanel;
    private TextView current_play_time_tx;
    private TextView during_time_tx;
    private SeekBar play_seekBar;
    private ImageView powerImg;
    private TextView powerTx;
    private RelativeLayout volume_ajust_layout;
    private ImageButton volume_ajust_bt;
    private ImageButton previoueBt;
    private ImageButton nextBt;
    private ImageButton play_pauseBt;
    private SurfaceView playerSurfaceView;
    private List<TrailerBean> videoUrl = new ArrayList<TrailerBean>();
    /**
     * Index into videoUrl. initParam sets it to 0 whenever the activity has an intent, and the
     * previous and next buttons clamp it back into 0 to size − 1.
     */
    private int curUrlIndex = 1;//当前播放地址
    /**
     * Set only by the first onPrepared. Until then the play/pause button does nothing, and onStart
     * and onResume do not restart polling.
     */
    private boolean isready = false;//是否已经准备好
    /**
     * Taken from the response's Content-Length; 0 until known, and reset to 0 for each new
     * playlist entry.
     */
    private long videoTotalSize = 0;//视频总长度
    /**
     * Bytes written to the cache file, or the larger count reported by the downloader. Divided by
     * videoTotalSize, it gives the seek bar's secondary progress.
     */
    private long videoCacheSize = 0;//已经缓存的大小
    private String remoteUrl;//视频文件网络地址
    private String localUrl;//视频文件本地地址
    /**
     * In milliseconds, computed from the seek bar while the user drags it.
     */
    private int seekPosition = 0;//seek事件发生后，播放对象应该seek到的地方
    /**
     * Raised by showLoading and lowered by hideLoading on the calling thread. While raised, the
     * play/pause button is ignored and polling may restart a stalled player.
     */
    private boolean isloading = false;
    /**
     * True while the user has paused or is dragging the seek bar. Polling never auto-resumes in
     * that state, and only then do seek bar changes update seekPosition.
     */
    private boolean userpaused = false;
    private boolean isShowVolumeBar = false;//是否显示音量调节seekBar
    private MediaPlayer mMediaPlayer;
    /**
     * Replaced for every playlist entry. Polling asks it, in whole seconds, whether a playback
     * position is already buffered.
     */
    private VideoDownLoader downLoader;
    /**
     * Raised by each playvideo. A download that sees another value has been replaced and stops,
     * so only the latest one writes the cache file and counts.
     */
    private volatile int playCount = 0;
    /**
     * Set in onPrepared and cleared when switching source, stopping or resuming. While false, the
     * polling message only re-arms itself.
     */
    private boolean isReaded = false;//视频文件信息是否读取完毕
    /**
     * Parsed from remoteUrl and given to MediaPlayer.setDataSource in playvideo.
     */
    private Uri uri;
    // 当前音量
    private int currentVolume;
    // 最大声音
    private int maxVolume;
    /**
     * Used both to read the music stream's range and level and to set it from the volume bar.
     */
    public AudioManager audioManager;
    private VerticalSeekBar soundSeekBar;
    private LinearLayout mShareListLayout;
    private ShareHelper mShareHelper;
    private Thread volThread;//音量进度调节线程，onDestroy时中断
    /**
     * Reads level, scale and status from the sticky battery broadcast. The defaults (0, 100, not
     * charging) apply when an extra is missing.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                int scale = intent.getIntExtra("scale", 100);
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_NOT_CHARGING);
                // notifyBattery turns these into a percentage and an icon.
                notifyBattery(level, scale, status);
            }
        }
    };
    /**
     * 隐藏显示面板
     */
    Runnable hidectlpanel = new Runnable() {
        @Override
        public void run() {
            // Posted with an 8 s delay on touch release and seek release, and removed on each
            // touch-down and seek start, so the panels disappear 8 s after the last interaction.
            topBarLayout.setVisibility(View.GONE);
            videoControllerPanel.setVisibility(View.GONE);
            soundSeekBar.setVisibility(View.GONE);
            isShowVolumeBar = false;//默认不显示音量
            showOrHideVolumeBar();
        }
    };

    /**
     * 初始化操作，包括：创建缓冲下载对象；初始化视频播放界面及其事件监听
     * */
    private void init() {
        // Must run first: it fills remoteUrl and localUrl, which the downloader constructed next
        // receives.
        initParam();
        downLoader = new VideoDownLoader(mHandler, remoteUrl, localUrl);
        SurfaceHolder holder = playerSurfaceView.getHolder();
        // Push-buffer surfaces were needed for MediaPlayer video output on early Android versions;
        // newer versions ignore this setting.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // From here on, surfaceCreated is what starts playback.
        holder.addCallback(this);

        play_seekBar.setProgress(0);
        // A maximum of 100 makes progress a percentage of the duration.
        play_seekBar.setMax(100);//设置最大刻度
        play_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Example: with a duration of 120000 ms and progress 25, seekPosition is 120000 ×
                // 25 / 100 = 30000 and the label reads "00:30". getVideoWidth of 0 means no video
                // has been loaded yet.
                if (userpaused && mMediaPlayer != null && mMediaPlayer.getVideoWidth() != 0) {
                    seekPosition = mMediaPlayer.getDuration() * progress
                            / seekBar.getMax();
                    current_play_time_tx
                            .setText(transtimetostr(seekPosition));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Pausing and raising userpaused keeps polling from resuming playback during the
                // drag. Removing hidectlpanel keeps the panel on screen while the user drags.
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                    userpaused = true;
                }
                mHandler.removeCallbacks(hidectlpanel);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player stays paused after seekTo. Polling restarts it once 5 s past the new
                // position are buffered, because isloading is now true and userpaused is cleared
                // below.
                showLoading();
                if (mMediaPlayer != null) {
                    mMediaPlayer.seekTo(seekPosition);
                }
                // The downloader takes seconds: 30000 ms becomes 30.
                downLoader.seekLoadVideo(seekPosition / 1000);
                userpaused = false;
                mHandler.postDelayed(hidectlpanel, DISMISS_CTLPANEL_TIME);
            }
        });
        playerSurfaceView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch-down toggles the panels. Showing them restores the volume bar only if
                // isShowVolumeBar is set, and every hide resets that flag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //显示 or 隐藏播放控件
                    if (!videoControllerPanel.isShown()) {
                        topBarLayout.setVisibility(View.VISIBLE);
                        //显示播放控件
                        videoControllerPanel.setVisibility(View.VISIBLE);

                        showOrHideVolumeBar();
                    } else {
                        topBarLayout.setVisibility(View.GONE);
                        videoControllerPanel.setVisibility(View.GONE);
                        isShowVolumeBar = false;//默认不显示音量
                        showOrHideVolumeBar();
                    }
                    // Returning true consumes the gesture, so the matching ACTION_UP arrives here
                    // and re-arms the hide timer.
                    mHandler.removeCallbacks(hidectlpanel);// 取消
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHandler.postDelayed(hidectlpanel, DISMISS_CTLPANEL_TIME);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows or hides the volume bar according to isShowVolumeBar. Does nothing if the bar is absent
     * from the layout.
     */
    private void showOrHideVolumeBar() {
        if (soundSeekBar != null) {
            if (isShowVolumeBar) {
                soundSeekBar.setVisibility(View.VISIBLE);
            } else {
                soundSeekBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from onCreate before init, because init and initParam use titleView, play_seekBar and
     * playerSurfaceView found here.
     */
    private void initPageViews() {
        topBarLayout = (RelativeLayout) findViewById(R.id.top_panel_layout);
        topBarLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        backBt = (ImageView) findViewById(R.id.back_bt);
        backBt.setOnClickListener(this);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);

        titleView = (TextView) findViewById(R.id.video_name_tx);

        videoLoadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

        videoStopStateView = (ImageView) findViewById(R.id.stop_play_show_id);
        videoStopStateView.setOnClickListener(this);

        videoControllerPanel = (RelativeLayout) findViewById(R.id.media_controller_layout);
        videoControllerPanel.setOnClickListener(this);
        current_play_time_tx = (TextView) findViewById(R.id.current_play_time);
        during_time_tx = (TextView) findViewById(R.id.file_during_time);
        play_seekBar = (SeekBar) findViewById(R.id.paly_seekbar);

        powerImg = (ImageView) findViewById(R.id.power_pic);
        powerTx = (TextView) findViewById(R.id.power_percent_tx);

        volume_ajust_layout = (RelativeLayout) findViewById(R.id.volume_ajust_layout);
        volume_ajust_layout.setOnClickListener(this);
        volume_ajust_bt = (ImageButton) findViewById(R.id.volume_ajust_bt);
        volume_ajust_bt.setOnClickListener(this);
        previoueBt = (ImageButton) findViewById(R.id.previoue_bt);
        previoueBt.setOnClickListener(this);
        nextBt = (ImageButton) findViewById(R.id.next_bt);
        nextBt.setOnClickListener(this);
        play_pauseBt = (ImageButton) findViewById(R.id.play_pause_bt);
        play_pauseBt.setOnClickListener(this);
        playerSurfaceView = (SurfaceView) findViewById(R.id.bbvideoview);
        soundSeekBar = (VerticalSeekBar) findViewById(R.id.sound_adjust);
        // 得到音量的最大值
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The bar's range equals the stream's volume steps, so bar progress maps one-to-one onto
        // the volume index.
        soundSeekBar.setMax(maxVolume);
        // 得到音量的当前值
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setProgress(currentVolume);
        soundSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The thread posts a message every 100 ms and myHandler re-reads the volume, so changes
        // made with the hardware keys show on the bar.
        volThread = new Thread(new myVolThread());
        volThread.start();

        mShareListLayout = (LinearLayout) findViewById(R.id.jchx_detail_share_list_layout);
        // ShareHelper receives the share button layout and the list layout it controls.
        mShareHelper = new ShareHelper(this, shareLayout, mShareListLayout);
    }

    /**
     * 初始化数据源，本地地址，
     * */

    private void initParam() {
        //首先获取数据源：videoUrl
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getParcelableArrayListExtra("videos") != null) {
                // An empty or missing list leaves remoteUrl null, and playvideo then returns
                // without playing.
                ArrayList<TrailerBean> videos= intent.getParcelableArrayListExtra("videos");
                videoUrl.addAll(videos);
            }
            //初始化为第一条视频
            curUrlIndex = 0;
        }
        // The guard avoids indexing into an empty list; the title shows a 1-based position, such
        // as "desc(1/3)".
        if (curUrlIndex < videoUrl.size()) {
            remoteUrl = videoUrl.get(curUrlIndex).url;
            uri = Uri.parse(remoteUrl);
            titleView.setText(videoUrl.get(curUrlIndex).desc + "(" + (curUrlIndex + 1) + "/" + videoUrl.size() + ")");
            // URLs ending in ".mp4" are cached under the URL passed through
            // FormatUtil.formatStringToMD5 plus ".mp4". Any other URL is passed unchanged as the
            // file name.
            if (videoUrl.get(curUrlIndex).url != null && videoUrl.get(curUrlIndex).url.endsWith(".mp4")) {
                localUrl = FileUtil.getCurrentPath("ellatorMovieVideo",
                        FormatUtil.formatStringToMD5(videoUrl.get(curUrlIndex).url) + ".mp4");
            } else {
                localUrl = FileUtil.getCurrentPath("ellatorMovieVideo", videoUrl.get(curUrlIndex).url);
            }
        }
    }

    /**
     * 初始化播放源
     */
    private void initPlayerParams(int currentUrlIndex) {
        // Polling idles until the new source's onPrepared sets this again.
        isReaded = false;
        remoteUrl = videoUrl.get(currentUrlIndex).url;
        uri = Uri.parse(remoteUrl);
        titleView.setText(videoUrl.get(curUrlIndex).desc + "(" + (currentUrlIndex + 1) + "/" + videoUrl.size() + ")");
        if (videoUrl.get(curUrlIndex).url != null && videoUrl.get(curUrlIndex).url.endsWith(".mp4")) {
            localUrl = FileUtil.getCurrentPath("ellatorMovieVideo",
                    FormatUtil.formatStringToMD5(videoUrl.get(curUrlIndex).url) + ".mp4");
        } else {
            localUrl = FileUtil.getCurrentPath("ellatorMovieVideo", videoUrl.get(curUrlIndex).url);
        }
        // The new entry gets its own downloader and counts, which onPrepared hands over to it.
        downLoader = new VideoDownLoader(mHandler, remoteUrl, localUrl);
        // With the total at 0, polling divides by 1, so the buffered bar starts at 0 for the new
        // entry.
        videoCacheSize = videoTotalSize = 0;
    }

    /**
     * 播放视频
     * */
    private void playvideo() {
        // The increment is captured before the thread starts. The download in prepareVideo
        // compares it with playCount on every read.
        final int play = ++playCount;
        // A worker thread runs this because prepareVideo blocks on network I/O for the whole
        // download.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // With no surface yet, nothing happens; surfaceCreated calls playvideo again
                    // once the surface exists.
                    if (remoteUrl == null || mSurfaceHolder == null) {
                        return;
                    }
                    // 初始化mediaplay
                    releaseMediaPlayer();
                    Log.e("MoviesVideo", "url:" + remoteUrl);
                    try {
                        // Built on this worker thread, which has no Looper, so the player's
                        // prepared, completion and error callbacks arrive on the main thread.
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放的视频流类型
                        mMediaPlayer.setOnPreparedListener(MoviesVideoPlayerActivity.this);
                        mMediaPlayer.setOnCompletionListener(MoviesVideoPlayerActivity.this);
                        mMediaPlayer.setOnErrorListener(MoviesVideoPlayerActivity.this);
                        mMediaPlayer.setDataSource(MoviesVideoPlayerActivity.this, uri);
                        mMediaPlayer.setDisplay(mSurfaceHolder);
                        mMediaPlayer.setScreenOnWhilePlaying(true);
                        // Returns at once; onPrepared fires later. A failure in this block is only
                        // printed, and the download below still runs.
                        mMediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //显示loading
                    showLoading();//控制显示隐藏再调用
                    // Blocks this thread until the whole file has been downloaded, or until a
                    // newer playvideo replaces this download.
                    prepareVideo(play);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 准备即将播放的视频
     * 该方法使用FileRandomAccess直接写通过网络连接打开的InputStream
     */
    private void prepareVideo(int play) throws IOException {
        URL url = new URL(remoteUrl);
        //设置本地与服务端的连接参数
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(3000);
        //请求服务器从头开始读取流
        connection.setRequestProperty("RANGE", "bytes=" + 0 + "-");
        InputStream inputstream = connection.getInputStream();
        //服务端获取视频文件的总尺寸
        videoTotalSize = connection.getContentLength();
        // Without a Content-Length the file size is unknown, so nothing is cached. The buffered
        // bar then stays at 0. A download that a newer playvideo replaced stops here as well.
        if (videoTotalSize == -1 || play != playCount) {
            inputstream.close();
            return;
        }
        File file = new File(localUrl);
        if (!file.exists()) {
            // Creates the cache directory on first use. An existing file is reused and overwritten
            // from byte 0.
            file.getParentFile().mkdirs();
            //创建本地文件
            file.createNewFile();
        }
        //创建用于读取数据的FileRandomAccessFile
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rws");
        //设定数据流尺寸
        randomAccessFile.setLength(videoTotalSize);
        //将文件偏移到正确之处
        randomAccessFile.seek(0);
        // 使用随机存取文件读，读取网络流
        byte[] buff = new byte[1024 * 10];
        videoCacheSize = 0;
        int count = 0;
        try {
            while (true) {
                int len = inputstream.read(buff);
                // A newer playvideo has started its own download: this one stops.
                if (len == -1 || play != playCount) {
                    break;
                }
                //往文件中写入数据
                try {
                    randomAccessFile.write(buff, 0, len);
                    videoCacheSize += len;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //设定缓存范围达到”预加载点”
                if (videoCacheSize > READY_BUFF) {
                    //每读取20次发出一次缓存就绪消息
                    if (count % 20 == 0) {
                        mHandler.sendEmptyMessage(CACHE_VIDEO_READY);
                    }
                    count++;
                }
            }
            if (!isready) {
                //视频全部被缓冲下来，但由于视频缓存尺寸最小没有达到“预加载点”,isready初始为false
                mHandler.sendEmptyMessage(CACHE_VIDEO_READY);
            }
        } finally {
            inputstream.close();
            randomAccessFile.close();
        }
    }

    // 提示用户，当前使用手机网络
    private void promptMobileDataUse() {// 处理流量消耗
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                MoviesVideoPlayerActivity.this);
        localBuilder.setIcon(android.R.drawable.ic_dialog_info);
        localBuilder.setTitle("温馨提示");
        localBuilder.setMessage("当前网络非WiFi环境,将产生流量，是否继续？");
        localBuilder.setPositiveButton("继续",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        init();
                        // The surface was created before init registered the callback: start here.
                        surfaceCreated(playerSurfaceView.getHolder());
                    }
                });
        localBuilder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Cancelling finishes without init, so no downloader, surface callback or
                        // player is created.
                        MoviesVideoPlayerActivity.this.finish();
                    }
                });
        localBuilder.show();
    }

    /**
     * 释放掉mediaplay对象的接口
     */
    private void releaseMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * 设置音量
     */
    private void refreshVolumeBar() {
        // 得到当前的音量
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setMax(maxVolume);
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        soundSeekBar.setProgress(currentVolume);

    }

    //让loading布局显示
    private void showLoading() {
        isloading = true;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                videoLoadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    //让loading布局隐藏
    private void hideLoading() {
        isloading = false;
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                videoLoadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Created during construction on the main thread, so all its messages and posted runnables run
     * there. It handles polling plus cache counts sent by the downloader.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_STATE_UPDATE:
                    // Before preparation, or after the player is released, the chain only waits
                    // another second.
                    if (!isReaded || mMediaPlayer == null) {
                        sendEmptyMessageDelayed(VIDEO_STATE_UPDATE, 1000);
                        return;
                    }
                    //缓冲区百分比
                    int position = (int) (videoCacheSize * 100 / (videoTotalSize == 0 ? 1 : videoTotalSize));
                    play_seekBar.setSecondaryProgress(position);
                    //当前播放位置
                    int currentPosition = mMediaPlayer.getCurrentPosition();
                    int totalDuration = mMediaPlayer.getDuration();
                    // Example: 30000 ms of 120000 ms gives progress 25.
                    int progress = currentPosition * 100 / (totalDuration == 0 ? 1 : totalDuration);
                    if (mMediaPlayer.isPlaying()) {
                        play_pauseBt.setImageResource(R.drawable.act_buttom_menu_pause);
                        //开始播放
                        current_play_time_tx.setText(transtimetostr(currentPosition));
                        during_time_tx.setText(transtimetostr(totalDuration));
                        play_seekBar.setProgress(progress);
                        //buff 两秒的位置
                        int seekingPosition = currentPosition + (2 * 1000);
                        if (seekingPosition > totalDuration) {//没有两秒了，取视频结尾
                            seekingPosition = totalDuration;
                        }
                        boolean isDataBuffered = downLoader.checkIsBuffered(seekingPosition / 1000);
                        // Pausing when fewer than 2 s lie ahead, but resuming only once 5 s are
                        // buffered, keeps the player from toggling every second.
                        if (!isDataBuffered) {//buff两秒视频没有缓冲好
                            mMediaPlayer.pause();
                            //等待
                            showLoading();
                        }
                    } else {
                        play_pauseBt.setImageResource(R.drawable.act_buttom_menu_play);
                        //暂停播放
                        if (!userpaused && isloading) {//用户没有手动按下暂停
                            int seekingPosition = currentPosition + (5 * 1000);
                            if (seekingPosition > totalDuration) {//没有五秒了，取视频结尾
                                seekingPosition = totalDuration;
                            }
                            boolean isDataBuffered = downLoader.checkIsBuffered(seekingPosition / 1000);
                            if (isDataBuffered) {//已经加载了5秒的位置，那么开始播放吧
                                mMediaPlayer.start();
                                //关闭loading
                                hideLoading();
                            }
                        }
                    }
                    // Re-arms itself every second, also on the early return above; only onStop
                    // ends the chain.
                    sendEmptyMessageDelayed(VIDEO_STATE_UPDATE, 1000);
                    break;
                case VideoDownLoader.VIDEO_CACHE_UPDATE:
                    long _cache = (Long) msg.obj;
                    // Counts only grow, so a lower value from the downloader is ignored. msg.obj
                    // must hold a Long.
                    if (_cache > videoCacheSize) {
                        videoCacheSize = _cache;
                    }
                    break;
                case VideoDownLoader.VIDEO_CACHE_FINISHED:
                    // Sets the buffered bar to 100% on the next poll.
                    videoCacheSize = videoTotalSize;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 转换时间成文本
    private String transtimetostr(int time) {
        StringBuilder toStringBuilder = new StringBuilder();
        int ms = time / 1000;
        int h = ms / 3600;
        int m = (ms / 60) % 60;
        int s = ms % 60;
        if (h != 0) {
            if (h >= 10) {
                toStringBuilder.append(h).append(':');
            } else {
                toStringBuilder.append('0').append(h).append(':');
            }
        }
        if (m >= 10) {
            toStringBuilder.append(m).append(':');
        } else {
            toStringBuilder.append('0').append(m).append(':');
        }
        if (s >= 10) {
            toStringBuilder.append(s);
        } else {
            toStringBuilder.append('0').append(s);
        }
        return toStringBuilder.toString();
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        mMediaPlayer.reset();
        showLoading();
        return true;
    }

    /**
     * MediaPlayer视频准备好之后的事件，调用MediaPlayer的start()
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayerer) {
        isReaded = true;
        // The downloader, a new one for each playlist entry, gets the byte counts as they stand
        // now. The download thread may still be filling the file.
        downLoader.initVideoDownloader(videoCacheSize, videoTotalSize);
        if (!isready) {//第一次准备好
            isready = true;
            mHandler.sendEmptyMessage(VIDEO_STATE_UPDATE);
        } else {
            //关闭加载动画
            hideLoading();
            mediaplayerer.start();
        }
    }

    @Override
    protected void onResume() {
        // Cleared here but not set again on resume. With isReaded false, the message posted below
        // only re-arms itself until the next onPrepared.
        isReaded = false;
        if (isready) {
            mHandler.removeMessages(VIDEO_STATE_UPDATE);
            mHandler.sendEmptyMessageDelayed(VIDEO_STATE_UPDATE, 1000);
        }
        super.onResume();
    }

    /**
     * Old polling messages are removed first, so only one once-a-second chain runs after returning
     * to the screen.
     */
    @Override
    protected void onStart() {
        if (isready) {
            mHandler.removeMessages(VIDEO_STATE_UPDATE);
            mHandler.sendEmptyMessageDelayed(VIDEO_STATE_UPDATE, 1000);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        mHandler.removeMessages(VIDEO_STATE_UPDATE);
        isReaded = false;
        super.onStop();
    }

    /**
     * Stops and releases the player, then nulls the field so later checks see no player.
     */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Example: level 45 of scale 100 gives 45%, which falls in the 20–50 band and shows battery3.
     * While charging, the charging icon and text replace the percentage.
     */
    public void notifyBattery(int level, int scale, int status) {
        int resId = 0;
        int percent = level * 100 / scale;
        if (0 <= percent && percent < 10)
            resId = R.drawable.battery1;
        else if (10 <= percent && percent < 20)
            resId = R.drawable.battery2;
        else if (20 <= percent && percent < 50)
            resId = R.drawable.battery3;
        else if (50 <= percent && percent < 90)
            resId = R.drawable.battery4;
        else
            resId = R.drawable.battery5;
        if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
            resId = R.drawable.battery_charging;
            powerTx.setText("充电中...");
        } else
            powerTx.setText(percent + "%");
        powerImg.setBackgroundResource(resId);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // 监听音量进度条
    VerticalSeekBar.OnSeekBarChangeListener seekBarChangeListener = new VerticalSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(VerticalSeekBar bar) {

        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar bar) {

        }

        @Override
        public void onProgressChanged(VerticalSeekBar bar, int progress,
                                      boolean fromUser) {
            // 关键代码 调节音量
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    progress, 0);
            // 音量值得当前值
            currentVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            soundSeekBar.setProgress(currentVolume);

        }
    };

    // 音量进度调节线程
    class myVolThread implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                Message message = new Message();
                message.what = 9;
                myHandler.sendMessage(message);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

        }

    }

    // 音量调节进度条更新线程
    Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9:
                    refreshVolumeBar();
                    break;
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.pause();
        mHandler.removeCallbacks(hidectlpanel);//把隐藏面板取消掉
        if (!videoControllerPanel.isShown()) {
            topBarLayout.setVisibility(View.VISIBLE);
            videoControllerPanel.setVisibility(View.VISIBLE);
        }


        LogUtil.e("视频播放完成，准备下一个视屏", "OK");
        if (curUrlIndex + 1 < videoUrl.size()) {
            curUrlIndex++;
            remoteUrl = videoUrl.get(curUrlIndex).url;
            uri = Uri.parse(remoteUrl);
            titleView.setText(videoUrl.get(curUrlIndex).desc + "(" + (curUrlIndex + 1) + "/" + videoUrl.size() + ")");
            if (remoteUrl != null && remoteUrl.endsWith(".mp4")) {
                localUrl = FileUtil.getCurrentPath("ellatorMovieVideo",
                        FormatUtil.formatStringToMD5(remoteUrl) + ".mp4");
            } else {
                localUrl = FileUtil.getCurrentPath("ellatorMovieVideo", remoteUrl);
            }
            downLoader = new VideoDownLoader(mHandler, remoteUrl, localUrl);
            videoCacheSize = videoTotalSize = 0;
            playvideo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mvideo_player);//设置窗口布局

        initPageViews();
        registerReceiver(this.batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (MobileUtil.isWiFiActive(MoviesVideoPlayerActivity.this)) {
            init();
        } else {// 在GPRS或者3G网络中
            promptMobileDataUse();
        }
    }

    @Override
    protected void onDestroy() {
        releaseMediaPlayer();
        unregisterReceiver(batteryReceiver);
        volThread.interrupt();
        super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (mMediaPlayer != null && holder != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null && mSurfaceHolder != null) {
            //关键，surface没创建好的时候播放线程create好，这里设置
            mMediaPlayer.setDisplay(mSurfaceHolder);
        } else {//surface create完毕，开始播放
            playvideo();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // With the holder null, any playvideo worker that starts now returns early.
        mSurfaceHolder = null;
        releaseMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.back_bt:
                finish();
                break;

            case R.id.stop_play_show_id:

                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                    videoStopStateView.setVisibility(View.VISIBLE);
                    userpaused = true;
                } else {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                    videoStopStateView.setVisibility(View.GONE);
                    userpaused = false;
                }
                break;
            case R.id.volume_ajust_layout:
            case R.id.volume_ajust_bt:
                if (soundSeekBar.isShown()) {//不显示
                    isShowVolumeBar = false;
                    showOrHideVolumeBar();
                } else {
                    isShowVolumeBar = true;
                    showOrHideVolumeBar();
                }
                break;
            case R.id.previoue_bt:
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
                curUrlIndex--;
                nextBt.setClickable(true);
                if (curUrlIndex <= -1) {
                    Toast.makeText(getApplicationContext(), "已到第一条预告片了...", Toast.LENGTH_SHORT).show();
                    previoueBt.setClickable(false);
                    curUrlIndex = 0;//防错
                } else {
                    initPlayerParams(curUrlIndex);
                    playvideo();
                }
                break;
            case R.id.next_bt:
                if (mMediaPlayer != null) {
                    mMediaPlayer.pause();
                }
                curUrlIndex++;
                previoueBt.setClickable(true);
                if (curUrlIndex >= videoUrl.size()) {
                    Toast.makeText(getApplicationContext(), "已到最后一条预告片了...", Toast.LENGTH_SHORT).show();
                    nextBt.setClickable(false);
                    curUrlIndex = videoUrl.size() - 1;//防错
                } else {
                    initPlayerParams(curUrlIndex);
                    playvideo();
                }

                break;
            case R.id.play_pause_bt://开始暂停,两种状态
                // The button is ignored until the first preparation and while the loading layer is
                // up, so it cannot fight the polling logic that starts and pauses the player.
                if (!isready) {//视频没准备好，直接退出
                    return;
                }
                if (isloading) {
                    return;
                }
                if (mMediaPlayer.isPlaying()) {//播放
                    mMediaPlayer.pause();
                    //显示暂停按钮图标
                    videoStopStateView.setVisibility(View.VISIBLE);
                    userpaused = true;
                } else {
                    //隐藏暂停按钮图标
                    mMediaPlayer.start();
                    videoStopStateView.setVisibility(View.GONE);
                    userpaused = false;
                }
                break;
            default:

                break;
        }
    }
}
