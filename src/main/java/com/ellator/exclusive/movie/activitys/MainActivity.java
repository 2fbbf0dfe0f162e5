/*
 * Hosts the app's main screen: a FragmentTabHost whose tabs are chosen through a horizontally
 * scrolling RadioGroup, plus a left SlidingMenu opened by the header button or the Menu key. Radio
 * button ids equal tab indexes, and tab tags are "tab" plus that index, so the three parallel
 * arrays tie the labels, icons and fragment classes together. When no user id is stored but a
 * phone number is, onCreate starts a two-step auto-login whose replies arrive on LoginHandler. The
 * activity also toggles the header and tab strip on flings, runs the camera/album-to-upload flow
 * for users of type 1, and starts or stops a shake listener.
 */
package com.ellator.exclusive.movie.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ellator.exclusive.movie.activitys.account.LoginActivityHelper;
import com.ellator.exclusive.movie.activitys.image.SelectPicHelper;
import com.ellator.exclusive.movie.activitys.image.UploadPicActivity;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.fragments.ActivityFragment;
import com.ellator.exclusive.movie.fragments.BuyTicketActivity;
import com.ellator.exclusive.movie.fragments.BuyTicketFragment;
import com.ellator.exclusive.movie.fragments.NewsFragment;
import com.ellator.exclusive.movie.fragments.PosterFragment;
import com.ellator.exclusive.movie.fragments.TitbitsFragment;
import com.ellator.exclusive.movie.fragments.TrailerFragment;
import com.ellator.exclusive.movie.fragments.ViewPagerFragment;
import com.ellator.exclusive.movie.fragments.WeiboFragment;
import com.ellator.exclusive.movie.util.DensityUtil;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.SyncHorizontalScrollView;
import com.ellator.exclusive.movie.views.TabContentFrameLayout;
import com.ellator.exclusive.movie.widget.SelectPicPopupWindow;
import com.ellator.sensor.ShakeListener;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.util.SessionUtil;

public class MainActivity extends FragmentActivity implements
        TabContentFrameLayout.TouchListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Number of tab buttons that fit across the screen; initTabView divides the screen width by
     * it, and more tabs than this shows the right scroll hint.
     */
    private final static int TAB_SHOW_NUM = 5;
    /**
     * Array index of the buy-ticket tab. It is compared with RadioGroup checked ids, which works
     * only because initTabView gives each button its index as its id.
     */
    private final static int BUY_TICKET_TAB_INDEX = 4;
    private SlidingMenu mSlidingMenu;
    private SlidingMenuHelper mSlidingMenuHelper;
    private RelativeLayout mHeaderLayout;
    private ImageView mCameraBtn;
    private ImageView mRightSeparator;
    private ImageView mUserBtn;
    private TabContentFrameLayout mMainLayout;
    private FrameLayout mTabContent;
    private FrameLayout mTabContainer;
    private ImageView mNewActivityNotify;

    /**
     * Parallel arrays indexed by tab position. initPageViews adds one tab per entry of activities,
     * and initTabView adds one button per label, so all three must keep the same length and order.
     */
    private String[] tabLables = new String[]{"精彩花絮", "片花", "活动", "资讯", "购票", "微博"};
    private int[] tabIcons = new int[]{R.drawable.tab_jchx_icon, R.drawable.tab_ph_icon,
            R.drawable.tab_hd_icon, R.drawable.tab_zx_icon, R.drawable.tab_buy_ticket_icon,
            R.drawable.tab_wb_icon};
    private Class[] activities = new Class[]{TitbitsFragment.class, ViewPagerFragment.class, ActivityFragment.class,
            NewsFragment.class, BuyTicketFragment.class, WeiboFragment.class};

    private RadioGroup mTabGroup;
    private FragmentTabHost mTabHost;
    private ImageView main_iv_left;
    private ImageView main_iv_right;
    private SyncHorizontalScrollView mTabScroll;
    private TextView titleTx;

    private int tabWidth;
    private WebView buyTicketWebView;
    private LoginActivityHelper theLoginHelper;
    /**
     * Last checked tab other than buy-ticket, restored by resetPreChecked after BuyTicketActivity
     * is launched; starts at tab 0.
     */
    private int preCheckedId = 0;

    /**
     * Writes -1 as the user id, the value onCreate and setCameraBtn read as "no user", and an
     * empty session id.
     */
    private void exitClearData() {
        FileUtil.storeUserId(MainActivity.this, -1);
        FileUtil.storeUserSessionId(MainActivity.this, "");
    }

    private void initPageViews() {
        mHeaderLayout = (RelativeLayout) findViewById(R.id.header_layout);
        mUserBtn = (ImageView) findViewById(R.id.left_btn);
        mCameraBtn = (ImageView) findViewById(R.id.right_btn);
        mRightSeparator = (ImageView) findViewById(R.id.right_separator);
        titleTx = (TextView) findViewById(R.id.header_title);
        mTabHost = (FragmentTabHost) findViewById(R.id.tabhost);
        // setup must run before any addTab call; fragments are placed in the realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < activities.length; i++) {
            // The "tab" + i tag is what onCheckedChanged passes to setCurrentTabByTag.
            TabHost.TabSpec spec = mTabHost.newTabSpec("tab" + i)
                    .setIndicator("tab" + i);
            mTabHost.addTab(spec, activities[i], null);
        }

        mTabHost.setCurrentTab(0);

        mMainLayout = (TabContentFrameLayout) findViewById(R.id.main_layout);
        mMainLayout.setTouchListener(this);

        mTabContent = (FrameLayout) findViewById(R.id.realtabcontent);
        mTabContainer = (FrameLayout) findViewById(R.id.tab_container);
        mTabScroll = (SyncHorizontalScrollView) findViewById(R.id.tab_scroll);
        mTabGroup = (RadioGroup) findViewById(R.id.tab_group);
        main_iv_left = (ImageView) findViewById(R.id.main_iv_left);
        main_iv_right = (ImageView) findViewById(R.id.main_iv_right);
        // more tabs than fit on screen: show the right scroll hint
        if (activities.length > TAB_SHOW_NUM) {
            main_iv_right.setVisibility(View.VISIBLE);
        }
        mTabScroll.setSomeParam(mTabGroup, main_iv_left, main_iv_right, this);

        // Runs after mTabGroup is found, since the buttons are added into it.
        initTabView();

        // Attached only after the first button is checked, so that initial check does not call
        // onCheckedChanged; tab 0 is already current from setCurrentTab(0).
        mTabGroup.setOnCheckedChangeListener(this);
    }

    private void initSlidingMenu() {
        // Called after initPageViews in onCreate, so mTabContainer is normally set when it is
        // added as an ignored view below.
        final SlidingMenu sm = mSlidingMenu = new SlidingMenu(this);
        sm.setMode(SlidingMenu.LEFT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // The content stays 56dp visible when the menu is open; dip2px converts the dp value for
        // this screen's density.
        sm.setBehindOffset(DensityUtil.dip2px(this, 56.0f));
        sm.setShadowWidth(8);
        sm.setShadowDrawable(R.drawable.slidingmenu_shadow);
        sm.setFadeDegree(0.35f);
        sm.setFadeEnabled(true);
        sm.setAboveOffset(160);
        sm.setBackgroundColor(getResources().getColor(R.color.white));

        sm.setMenu(R.layout.slidingmenu_layout);
        // SLIDING_WINDOW makes the whole window, header included, slide with the menu.
        sm.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        // Falls back to a lookup in case this runs before initPageViews.
        if (mUserBtn == null) {
            mUserBtn = (ImageView) findViewById(R.id.left_btn);
        }
        mUserBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sm.isMenuShowing()) {
                    sm.showContent();
                } else {
                    sm.showMenu();
                }
            }

        });

        // Touches on the tab strip are ignored by the menu, so horizontal swipes there scroll the
        // tabs instead of opening the menu.
        if (mTabContainer != null) {
            mSlidingMenu.addIgnoredView(mTabContainer);
        }

        mSlidingMenuHelper = new SlidingMenuHelper(this, sm);
    }

    private void initTabView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer division: a 1080-pixel-wide screen gives 216-pixel tabs, so five fit and the
        // sixth is reached by scrolling.
        tabWidth = width / TAB_SHOW_NUM;

        RadioButton radioButton;
        ImageView tabSeptal;
        for (int i = 0; i < tabLables.length; i++) {
            radioButton = (RadioButton) getLayoutInflater().inflate(
                    R.layout.tab_radiobutton_item, null);
            tabSeptal = (ImageView) getLayoutInflater().inflate(
                    R.layout.tab_septal, null);
            // The id doubles as the tab index used by onCheckedChanged, isBuyTicketTabChecked and
            // resetPreChecked.
            radioButton.setId(i);
            radioButton.setText(tabLables[i]);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[i],
                    0, 0);
            radioButton
                    .setLayoutParams(new ViewGroup.LayoutParams(tabWidth,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            if (i == 0) {
                radioButton.setChecked(true);
            }

            mTabGroup.addView(radioButton);

            // Separators go only between buttons: six buttons get five separators.
            if (i < (tabLables.length - 1)) {
                mTabGroup.addView(tabSeptal);
            }
        }
    }

    private void setNewActivityNotify() {
        // mNewActivityNotify is only read here, and only hidden when it is non-null.
        if (mNewActivityNotify != null) {
            mNewActivityNotify.setVisibility(View.GONE);
        }
    }

    private void startUploadPicActivity(String path) {
        Intent intent = new Intent();
        intent.putExtra("picpath", path);
        intent.setClass(MainActivity.this, UploadPicActivity.class);
        // Request code 5 has no case in onActivityResult's switch, so that result only reaches the
        // "jump" check there.
        startActivityForResult(intent, 5);
    }

    public void disableSlidingMenuTouchMode() {
        // TOUCHMODE_NONE stops swipes on the content from opening the menu; the header button and
        // Menu key still work.
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }

    public void enableSlidingMenuTouchMode() {
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

    /**
     * Asks for confirmation; only the positive button clears the stored user id and session id and
     * finishes the activity.
     */
    public void exitApp(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("温馨提示").setMessage("是否真的退出应用！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitClearData();
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public void hideTopRightLayout() {
        if (mCameraBtn != null) {
            mCameraBtn.setVisibility(View.GONE);
        }
        if (mRightSeparator != null) {
            mRightSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the checked id with the tab index, relying on ids being equal to indexes.
     */
    public boolean isBuyTicketTabChecked() {
        return (mTabGroup.getCheckedRadioButtonId() == BUY_TICKET_TAB_INDEX);
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Picked or captured images are handled only for RESULT_OK, while the "jump" check below
        // runs for any result code.
        if (arg1 == RESULT_OK) {
            String selectPicPath;
            // An album pick's path is resolved from the returned Uri; a camera capture's path was
            // recorded in SelectPicHelper.capturePath before launching.
            switch (arg0) {
                case SelectPicHelper.REQUEST_CODE_PICK_IMAGE:

                    // An album pick's Uri comes in arg2's data and is turned into a file path
                    // before the upload screen is started.
                    selectPicPath = SelectPicHelper.getFilePathFromUri(arg2.getData(), MainActivity.this);
                    Log.i("onActivityResult", "file:" + selectPicPath);
                    startUploadPicActivity(selectPicPath);
                    break;

                case SelectPicHelper.REQUEST_CODE_CAPTURE_CAMERA:

                    Log.i("onActivityResult", "file:" + SelectPicHelper.capturePath);
                    startUploadPicActivity(SelectPicHelper.capturePath);
                    break;

                default:
                    break;
            }
        }
        // A returned "jump" extra of "menu" opens the sliding menu.
        if (arg2 != null && arg2.getStringExtra("jump") != null) {
            String str = arg2.getStringExtra("jump");
            if (str != null && "menu".equals(str)) {
                mSlidingMenu.showMenu();
            }
        }

        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The buy-ticket index is never stored, so preCheckedId always names a tab that is shown
        // in place.
        if (checkedId != BUY_TICKET_TAB_INDEX) {
            preCheckedId = checkedId;
        }

        // Buy-ticket opens its own activity instead of its fragment. Example: on tab 2, tapping
        // tab 4 starts BuyTicketActivity, then check(2) calls this method again with 2, which
        // selects "tab2" again.
        if (checkedId == BUY_TICKET_TAB_INDEX) {
            startActivity(new Intent(MainActivity.this, BuyTicketActivity.class));
            resetPreChecked();
        } else {
            mTabHost.setCurrentTabByTag("tab" + checkedId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        initPageViews();
        initSlidingMenu();
        setNewActivityNotify();
        setCameraBtn();

        // Auto-login only when no user id is stored but a phone number is, using the stored phone
        // number and password.
        if (FileUtil.getUserId(this) == -1
                && !"".equals(FileUtil.getPhoneNum(this))) {
            theLoginHelper = new LoginActivityHelper(this, LoginHandler);
            theLoginHelper.initNetQuequestParam("Login", FileUtil.getPhoneNum(this),
                    FileUtil.getLoginPassword(this));
        }
    }

    /**
     * Handles both auto-login steps. A UserLoginData reply with error code "0" stores the session
     * id and sign, then starts "TokenLogin" with the user id. A TokenLoginInfo reply with code "0"
     * stores the client session, role and the user fields kept from the first step, then refreshes
     * the menu.
     */
    Handler LoginHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BaseActRunnable.HANDLE_FINISH:
                    if (msg.obj instanceof UserLoginData) {
                        // Kept in a field because the second, token step reads the user id, phone,
                        // sex, icon and nickname from this first reply.
                        MainActivity.this.userLoginData = (UserLoginData) msg.obj;
                        if (MainActivity.this.userLoginData != null) {
                            if ("0".equals(MainActivity.this.userLoginData.getErrCode()
                            )) {
                                FileUtil.storeUserSessionId(MainActivity.this, SessionUtil.getInstance().getSession_id());
                                FileUtil.storeSign(MainActivity.this,
                                        MainActivity.this.userLoginData.getSign());
                                // Starts the second step only after the first one succeeds, so
                                // userLoginData is already set when a TokenLoginInfo arrives.
                                theLoginHelper.initNetQuequestParam("TokenLogin",
                                        String.valueOf(MainActivity.this.userLoginData.getUserId()));
                            } else {
                                LogUtil.e("自动登录失败：", MainActivity.this.userLoginData.getErrMsg());
                            }
                        }
                    } else if (msg.obj instanceof TokenLoginInfo) {
                        TokenLoginInfo tokenLoginInfo = (TokenLoginInfo) msg.obj;
                        if (tokenLoginInfo != null) {
                            if ("0".equals(tokenLoginInfo.headInfo.respCode)) {
                                // The token session id goes both into the application-wide static
                                // field and into storage.
                                MovieApplication.appSessionId = tokenLoginInfo.sessionId;
                                FileUtil.storeClientSessionId(MainActivity.this,
                                        tokenLoginInfo.sessionId);
                                FileUtil.saveUserType(MainActivity.this,
                                        tokenLoginInfo.roleType);
                                FileUtil.storeUserId(MainActivity.this,
                                        MainActivity.this.userLoginData.getUserId());
                                FileUtil.storePhoneNum(MainActivity.this,
                                        MainActivity.this.userLoginData.getMobile());
                                FileUtil.storeSex(MainActivity.this,
                                        MainActivity.this.userLoginData.getSex());
                                FileUtil.storeUserIcon(MainActivity.this,
                                        MainActivity.this.userLoginData.getImageNo());
                                FileUtil.storeNickName(MainActivity.this,
                                        MainActivity.this.userLoginData.getNickName());
                                mSlidingMenuHelper.setLoginUserInfo();
                                LogUtil.e("自动登录成功：", "Success");
                            } else {
                                LogUtil.e("自动登录失败：", MainActivity.this.userLoginData.getErrMsg());
                            }
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Result of the first auto-login step; null until a UserLoginData reply arrives.
     */
    UserLoginData userLoginData;


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the header and tab strip again and pads the content 48dp at top and bottom so it is
     * not covered by them; both fling listeners are told after the layout change.
     */
    @Override
    public void onFlingDown() {
        mHeaderLayout.setVisibility(View.VISIBLE);
        mTabContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mTabContent.setLayoutParams(params);
        mTabContent.setPadding(0, DensityUtil.dip2px(this, 48.0f), 0,
                DensityUtil.dip2px(this, 48.0f));

        if (mOnPostFlingListener != null) {
            mOnPostFlingListener.onFling();
        }

        if (mOnTrailerFlingListener != null) {
            mOnTrailerFlingListener.onFling();
        }
    }

    /**
     * Hides the header and tab strip and removes the padding so the content fills the screen, then
     * notifies any registered fling listeners.
     */
    @Override
    public void onFlingUp() {
        mHeaderLayout.setVisibility(View.GONE);
        mTabContainer.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        mTabContent.setLayoutParams(params);
        mTabContent.setPadding(0, 0, 0, 0);
        if (mOnPostFlingListener != null) {
            mOnPostFlingListener.onFling();
        }

        if (mOnTrailerFlingListener != null) {
            mOnTrailerFlingListener.onFling();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Menu toggles the sliding menu, as the header's left button does.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (mSlidingMenu.isMenuShowing()) {
                mSlidingMenu.showContent();
            } else {
                mSlidingMenu.showMenu();
            }

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps back in the buy-ticket WebView only while that tab is checked and the
            // page has history; otherwise it asks to exit.
            if ((mTabGroup.getCheckedRadioButtonId() == BUY_TICKET_TAB_INDEX)
                    && (buyTicketWebView != null) && buyTicketWebView.canGoBack()) {
                buyTicketWebView.goBack();
            } else {
                exitApp(this);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        // Menu and Back are consumed here; other keys keep their default handling.
        return true;
    }

    @Override
    protected void onResume() {
        // Re-reads the stored login state on each resume to refresh the menu's user info and the
        // camera button.
        mSlidingMenuHelper.setLoginUserInfo();
        setCameraBtn();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The shake listener is stopped whenever the activity stops.
        unRegisterShakeListener();
        super.onStop();
    }

    /**
     * Stays null until assigned; every start and stop call skips a null listener.
     */
    public ShakeListener mShakeListener = null;


    public void registerShake() {
        // A shake setting of -1 means off, so a running listener is stopped first.
        if (mShakeListener != null && FileUtil.getShakeSet(MainActivity.this) == -1) {
            unRegisterShakeListener();
        }
        // The start runs on a background thread after a 500 ms pause, taking the sensitivity from
        // storage; the setting is checked again there before starting.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    ShakeListener.isSensitive = FileUtil.getRockSetValue(MainActivity.this);
                    if (mShakeListener != null && FileUtil.getShakeSet(MainActivity.this) != -1) {
                        mShakeListener.start();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * check() fires onCheckedChanged, which selects that tab again through the tab host.
     */
    public void resetPreChecked() {
        mTabGroup.check(preCheckedId);
    }

    public void setBuyTicketWebView(WebView mWebView) {
        buyTicketWebView = mWebView;
    }

    public void setCameraBtn() {
        // Only a logged-in user (stored id above -1) whose stored user type is 1 gets the camera
        // button and its listener; anyone else has it hidden.
        if (FileUtil.getUserId(this) > -1
                && FileUtil.getUserType(MainActivity.this) == 1) {
            showTopRightLayout();
            mCameraBtn.setOnClickListener(cameraBtnOnClickListener);
        } else {
            hideTopRightLayout();
        }
    }

    public void setHeaderAndTabsIsShow(boolean isShow) {
        // Passes the flag to the main layout that detects the flings driving onFlingUp and
        // onFlingDown.
        mMainLayout.enableHideShowHeaderAndBottom(isShow);
    }

    public void setPageTitle(String title) {
        if (titleTx != null) {
            titleTx.setText(title);
        }
    }

    /**
     * Public listeners that onFlingUp and onFlingDown notify after changing the layout; either may
     * stay null.
     */
    public PosterFragment.onPosterFlingListener mOnPostFlingListener;

    public void setmOnPostFlingListener(
            PosterFragment.onPosterFlingListener mOnPostFlingListener) {
        this.mOnPostFlingListener = mOnPostFlingListener;
    }

    public TrailerFragment.onTrailerFlingListener mOnTrailerFlingListener;

    public void setmOnTrailerFlingListener(
            TrailerFragment.onTrailerFlingListener mOnTrailerFlingListener) {
        this.mOnTrailerFlingListener = mOnTrailerFlingListener;
    }

    public void showTopRightLayout() {
        if (mCameraBtn != null) {
            mCameraBtn.setVisibility(View.VISIBLE);
        }
        if (mRightSeparator != null) {
            mRightSeparator.setVisibility(View.VISIBLE);
        }
    }

    public void unRegisterShakeListener() {
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    SelectPicPopupWindow menuWindow;
    private View.OnClickListener cameraBtnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is created on first tap and reused on later taps.
            if (menuWindow == null) {
                menuWindow = new SelectPicPopupWindow(MainActivity.this, selectPicDialogItemsOnClickListener);
            }
            // Shown at the bottom centre of the main layout.
            menuWindow.showAtLocation(mMainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    };
    private View.OnClickListener selectPicDialogItemsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed before either picker starts; the chosen image comes back in
            // onActivityResult under SelectPicHelper's request codes and goes on to
            // UploadPicActivity.
            menuWindow.dismiss();
            switch (v.getId()) {
                // 拍照
                case R.id.btn_take_photo:
                    SelectPicHelper.getImageFromCamera(MainActivity.this);
                    break;
                // 从相册选择
                case R.id.btn_pick_photo:
                    SelectPicHelper.getImageFromAlbum(MainActivity.this);
                    break;
            }
        }

    };
}
