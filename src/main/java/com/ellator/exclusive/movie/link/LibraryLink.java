/*
 * Gathers the app's generated resource identifiers under LibraryLink so that callers can reach
 * them as LibraryLink.<type>.<name> instead of importing R. Each nested class mirrors one R
 * resource type: raws, view ids, dimensions, XML files, styleable arrays and indices, layouts,
 * drawables, colours, styles, attributes, strings and animations. Most fields take their value
 * straight from the matching R field. The styleable indices are written as literal numbers
 * instead. There are no methods and no state of its own, so the class works only as a table of
 * ints and int arrays that other code passes to Android lookups.
 */
package com.ellator.exclusive.movie.link;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 动态库引用类
 * @File LibraryLink.java
 */
public final class LibraryLink {
    /**
     * 资源文件id
     */
    public static final class raw {
        /**
         * 闪屏动画
         */
        public static final int animad               = R.raw.animad;
        /**
         * 提示音
         */
        public static final int beep                 = R.raw.beep;
    }
    /**
     * 组件id
     */
    public static final class id {
    	/**
    	 * 返回按钮模块
    	 */
    	public static final int back_layout                  = R.id.back_layout;
    	/**
    	 * 返回按钮
    	 */
    	public static final int back_bt                  = R.id.back_bt;
    	/**
    	 * 分享分割线1
    	 */
    	public static final int separate1                 = R.id.separate1;
    	/**
    	 * 分享布局
    	 */
    	public static final int share_layout                  = R.id.share_layout;
    	/**
    	 * 分享
    	 */
    	public static final int share_bt                  = R.id.share_bt;
    	/**
    	 * 分割线2
    	 */
        public static final int separate2                  = R.id.separate2;
        /**
         * 顶部面板
         */
        public static final int top_panel_layout                  = R.id.top_panel_layout;
    	/**
         * 视频播放器
         */
        public static final int bbvideoview                  = R.id.bbvideoview;
		/**
		 * Every field in id holds only a key. findViewById searches the inflated view tree for a
		 * view that carries the key and returns null when none does. This value is therefore
		 * useful only after a layout that declares pop_layout has been set or inflated, and any
		 * caller that dereferences the result depends on that order.
		 */
		public static final int pop_layout                  = R.id.pop_layout;
		/**
		 * 选择图片按钮
		 */
		public static final int select_img_button                  = R.id.select_img_button;
		/**
		 * 标题布局
		 */
		public static final int title_layout                  = R.id.title_layout;
		/**
		 * 标题
		 */
		public static final int title_id                  = R.id.title_id;
		/**
		 * left_pic and start_man keep their R spelling exactly, and callers write
		 * LibraryLink.id.left_pic. Renaming a field here breaks those callers even though R is
		 * unchanged, while renaming the R entry breaks this line at compile time instead.
		 */
		public static final int left_pic                  = R.id.left_pic;
        /**
         * The assignment is resolved when this class compiles against the generated R. If
         * R.id.start_man is no longer declared in any layout or id file, this line stops
         * compiling, and that is how a stale entry here shows up.
         */
        public static final int start_man                  = R.id.start_man;
    	
    	/**
    	 * 广告ImageSwitch
    	 */
    	public static final int ad_imgswitcher                 = R.id.ad_imgswitcher;
    	/**
    	 * dot_layout sits after ad_imgswitcher in the source, but nothing in this class links the
    	 * two. Any pairing between them exists only in the layouts and in the code that looks both
    	 * up.
    	 */
    	public static final int dot_layout                  = R.id.dot_layout;
    	
    	/**
    	 * The declaration wraps over two lines, but its value is still the single int
    	 * R.id.user_introduce_viewpage. The line break has no effect on how callers use it.
    	 */
    	public static final int user_introduce_viewpage
    							             = R.id.user_introduce_viewpage;
		/**
		 * 头部标题
		 */
		public static final int header_title = R.id.header_title;
		/**
		 * 后退按钮
		 */
		public static final int goback_bt = R.id.goback_bt;
		/**
		 * 前进按钮
		 */
		public static final int goahead_bt = R.id.goahead_bt;
    	/**
    	 * 上传图片
    	 */
    	public static final int img1         = R.id.img1;
    	/**
    	 * 上传图片
    	 */
    	public static final int img2         = R.id.img2;
    	/**
    	 * 上传图片
    	 */
    	public static final int img3         = R.id.img3;
    	
        /**
         * viewer has no description of its own here, so what it identifies depends on the layout
         * that declares the id. If several layouts declare it, findViewById returns whichever
         * match it finds first in the tree it is called on.
         */
        public static final int viewer                       = R.id.viewer;
        /**
         * 网页
         */
        public static final int buy_ticket_webview           = R.id.buy_ticket_webview;
        /**
         * 活动
         */
        public static final int huodong_webview              = R.id.huodong_webview;
        /**
         * 网页
         */
        public static final int act_webview                 = R.id.act_webview;
        /**
         * 关于
         */
        public static final int about              = R.id.about;
        
        /**
         * 跳过广告
         */
        public static final int skip_bt = R.id.skip_bt;
        
        /**
         * 跳过网页广告
         */
        public static final int web_skip_bt = R.id.web_skip_bt;
        
        /**
         * 刷新页面
         */
        public static final int web_fresh_bt = R.id.web_fresh_bt;
        
        /**
         * 提交按钮
         */
        public static final int submit_bt = R.id.submit_bt;
        
        /**
         * 关闭声音按钮
         */
        public static final int sound_off_bt = R.id.sound_off_bt;
        
        /**
         * 改变手机号模块
         */
        public static final int change_phone_layout = R.id.change_phone_layout;
        
        /**
         * 邮箱输入区域
         */
        public static final int email_layout = R.id.email_layout;
        
        /**
         * 邮箱提示，用于显示错误状态
         */
        public static final int email_tx_promt = R.id.email_tx_promt;
        
        /**
         * 邮箱账号输入框
         */
        public static final int emai_input = R.id.emai_input;
        
        /**
         * The name on the left only has to be unique inside id. The R reference on the right must
         * exist, or the whole class fails to compile, so its spelling has to follow R exactly.
         */
        public static final int vedio_loading_tx = R.id.vedio_loading_tx;
        
        /**
         * 视频播放Layout
         */
        public static final int video_view = R.id.video_view;
        
        /**
         * 主页面模块
         */
        public static final int main_layout = R.id.main_layout;
        
        /**
         * 头部布局
         */
        public static final int header_layout = R.id.header_layout;
        
        /**
         * 头部右边按钮
         */
        public static final int header_right_bt = R.id.header_right_bt;
        
        /**
         * 头部左边布局
         */
        public static final int header_left_layout = R.id.header_left_layout;
        
        /**
         * 头部左边按钮
         */
        public static final int header_left_bt = R.id.header_left_bt;
        
        /**
         * 加载布局
         */
        public static final int loading_layout = R.id.loading_layout;
        
        /**
         * 头部右边布局
         */
        public static final int header_right_layout = R.id.header_right_layout;
        
        /**
         * 加载进度条
         */
        public static final int loading_progress = R.id.loading_progress;
        
        /**
         * 标题
         */
        public static final int title = R.id.title;
        
        /**
         * 错误提示图片
         */
        public static final int error_img = R.id.error_img;
        
        /**
         * 播放控制模块
         */
        public static final int media_controller_layout = R.id.media_controller_layout;
        
        /**
         * 上一个按钮
         */
        public static final int previoue_bt = R.id.previoue_bt;
        
        /**
         * 播放进度条
         */
        public static final int paly_seekbar = R.id.paly_seekbar;
        
        /**
         * 当前播放时间
         */
        public static final int current_play_time = R.id.current_play_time;
        
        /**
         * 视频时长
         */
        public static final int file_during_time = R.id.file_during_time;
        
        /**
         * 音量调节模块
         */
        public static final int volume_ajust_layout = R.id.volume_ajust_layout;
        
        /**
         * 电量模块
         */
        public static final int power_layout = R.id.power_layout;
        
        /**
         * 下一个按钮
         */
        public static final int next_bt = R.id.next_bt;
        
        /**
         * 电量图标
         */
        public static final int power_pic = R.id.power_pic;
        
        /**
         * 音量调节按钮
         */
        public static final int volume_ajust_bt = R.id.volume_ajust_bt;
        
        /**
         * 手机电量百分比显示
         */
        public static final int power_percent_tx = R.id.power_percent_tx;
        
        /**
         * 播放，暂停按钮
         */
        public static final int play_pause_bt = R.id.play_pause_bt;
        
        /**
         * view.findViewById searches only that view and its descendants. A control inside a panel
         * is therefore found from the panel or from the root, but not from a sibling of the panel.
         */
        public static final int stop_play_show_id = R.id.stop_play_show_id;
        
        /**
         * 视频名称显示
         */
        public static final int video_name_tx = R.id.video_name_tx;
        
        /**
         * All fields here are plain ints with no type tag. Passing a view id where a layout,
         * drawable or string id is expected still compiles, and the mistake shows only at run
         * time, typically as Resources.NotFoundException.
         */
        public static final int play_time_and_seekbar_during_layout = R.id.play_time_and_seekbar_during_layout;
        
        /**
         * 调音模块
         */
        public static final int sound_adjust = R.id.sound_adjust;
        
        /**
         * 功能面板
         */
        public static final int fuction_panel_layout = R.id.fuction_panel_layout;
        
        /**
         * A switch such as switch (v.getId()) { case LibraryLink.id.reg: } compiles only when
         * R.id.reg is itself a compile-time constant, because this field then becomes a constant
         * too. Where R fields are not final, the same code needs if-else comparisons instead.
         */
        public static final int reg = R.id.reg;
        
        /**
         * 输入电话号码
         */
        public static final int phone_num = R.id.phone_num;
        
        /**
         * 输入电话号码标题
         */
        public static final int phone_num_title = R.id.phone_num_title;
        
        /**
         * 验证码输入
         */
        public static final int valid_code = R.id.valid_code;
        
        /**
         * 验证码标题
         */
        public static final int valid_code_title = R.id.valid_code_title;
        /**
         * 获取验证码按钮
         */
        public static final int get_valid_code_btn = R.id.get_valid_code_btn;
        
        /**
         * One id can be declared in more than one layout. middle_layout therefore names a role
         * within a layout, not one particular view across the whole app.
         */
        public static final int middle_layout = R.id.middle_layout;
        
        /**
         * 时间
         */
        public static final int timetx = R.id.timetx;
        
        /**
         * 状态
         */
        public static final int  statetx = R.id.statetx;
        
        /**
         * 地址
         */
        public static final int  addresstx = R.id.addresstx;
        
        /**
         * 活动列表
         */
        public static final int  activity_list = R.id.activity_list;
        
        /**
         * 无信息模块
         */
        public static final int  list_no_data_layout = R.id.list_no_data_layout;
        
        /**
         * 无信息布局
         */
        public static final int  nodata = R.id.nodata;
        
        /**
         * nodata1 is a separate R entry from nodata and has a different value. Code that shows or
         * hides a view found by one of them does not touch a view carrying the other.
         */
        public static final int  nodata1 = R.id.nodata1;
        
        /**
         * 顶部栏
         */
        public static final int top_bar_layout = R.id.top_bar_layout;
        
        /**
         * 右边布局
         */
        public static final int right_layout = R.id.right_layout;
        
        /**
         * 应用列表
         */
        public static final int  app_list = R.id.app_list;
        
        /**
         * 绑定按钮
         */
        public static final int bind_bt = R.id.bind_bt;
        
        /**
         * 电影票信息
         */
        public static final int my_ticket_list = R.id.my_ticket_list;
        
        /**
         * 票号
         */
        public static final int ticket_no = R.id.ticket_no;
        
        /**
         * 展示Web界面
         */
        public static final int web_view = R.id.web_view;
        
        /**
         * 查看更多按钮
         */
        public static final int more_pic = R.id.more_pic;
        
        /**
         * A view built in code has no id until setId is called. Giving it a value like this one
         * lets findViewById locate it, but reusing one value for two views in the same tree means
         * a lookup can return only one of them.
         */
        public static final int bref_id = R.id.bref_id;
        
        /**
         * 电影评分
         */
        public static final int star_level = R.id.star_level;
        
        /**
         * 电影评分1星
         */
        public static final int star1 = R.id.star1;
        
        /**
         * 电影评分2星
         */
        public static final int star2 = R.id.star2;
        
        /**
         * 电影评分3星
         */
        public static final int star3 = R.id.star3;
        
        /**
         * 电影评分4星
         */
        public static final int star4 = R.id.star4;
        
        /**
         * 电影评分5星
         */
        public static final int star5 = R.id.star5;
        
        /**
         * 绑定项布局
         */
        public static final int bind_item_layout = R.id.bind_item_layout;
        
        /**
         * 绑定类型名字
         */
        public static final int bind_type_tx= R.id.bind_type_tx;
        
        /**
         * 绑定提示名字
         */
        public static final int bind_tx= R.id.bind_tx;
        
        /**
         * 底部按钮栏
         */
        public static final int buttom_bar_layout = R.id.buttom_bar_layout;
        
        /**
         * 图片显示
         */
        public static final int img_view = R.id.img_view;
        
        /**
         * 保存图片
         */
        public static final int save_pic= R.id.save_pic;
        
        /**
         * 解码
         */
        public static final int decode = R.id.decode;
        
        /**
         * 解码失败
         */
        public static final int decode_failed = R.id.decode_failed;
        
        /**
         * 解码成功
         */
        public static final int decode_succeeded = R.id.decode_succeeded;
        
        /**
         * 描述输入框
         */
        public static final int input_text = R.id.input_text;
        
        /**
         * 输入提示
         */
        public static final int text_input_promt_layout = R.id.text_input_promt_layout;
        
        /**
         * 左边按钮
         */
        public static final int left_btn = R.id.left_btn;
        
        /**
         * 右边按钮
         */
        public static final int right_btn = R.id.right_btn;
        
        /**
         * 上传图片容器
         */
        public static final int upload_img_container = R.id.upload_img_container;
        
        /**
         * tx1, tx2 and tx3 are three independent ids, and their R values are not guaranteed to be
         * consecutive. Code that loops over them needs its own array, such as {tx1, tx2, tx3},
         * rather than arithmetic on the values.
         */
        public static final int tx1 = R.id.tx1;
        
        /**
         * Nothing in this class groups tx2 with tx1 or tx3 except their position in the source,
         * and the order of declarations has no effect on the values.
         */
        public static final int tx2 = R.id.tx2;
        
        public static final int tx3 = R.id.tx3;
        
        /**
         * 左边分隔符
         */
        public static final int  left_separator = R.id.left_separator;
        
        /**
         * 右边分隔符
         */
        public static final int right_separator = R.id.right_separator;
        
        /**
         * 行间分隔符
         */
        public static final int  divider_line= R.id.divider_line;
        
        /**
         * 版本
         */
        public static final int version = R.id.version;
        
        /**
         * invisible, visible and gone are R.id values, not the View visibility flags.
         * setVisibility needs View.VISIBLE, View.INVISIBLE or View.GONE (0, 4 and 8), and passing
         * one of these ids gives none of those states.
         */
        public static final int invisible = R.id.invisible;

        /**
         * For the same reason, comparing getVisibility() with this field does not detect a visible
         * view. The comparison must be made with View.VISIBLE.
         */
        public static final int visible = R.id.visible;

        public static final int gone = R.id.gone;

        /**
         * An id can also serve as the key for View.setTag(int, Object). The platform requires such
         * keys to be application resource ids, so values taken from R.id like this one are
         * accepted, while an arbitrary int is rejected with an exception.
         */
        public static final int scrapped_view = R.id.scrapped_view;

        /**
         * selected_view is a separate R entry from scrapped_view. Tags or lookups keyed by one of
         * them cannot collide with those keyed by the other.
         */
        public static final int selected_view = R.id.selected_view;
        
        /**
         * 图主轮播
         */
        public static final int viewpager = R.id.viewpager;

        /**
         * From here to multipleChoiceModal the names are ordinary words such as left, right,
         * horizontal, auto, yes and no. In Java they are still R.id ints with no meaning beyond
         * identity, so compare them only with other R.id values and never with enum values read
         * for an attribute.
         */
        public static final int fullscreen = R.id.fullscreen;

        /**
         * left and right are bare ids whose values come from R. They have no relation to
         * Gravity.LEFT or Gravity.RIGHT and cannot be passed where a gravity is expected.
         */
        public static final int right = R.id.right;

        public static final int left = R.id.left;

        public static final int margin = R.id.margin;

        /**
         * horizontal and vertical are R.id values, not LinearLayout.HORIZONTAL and
         * LinearLayout.VERTICAL, which are 0 and 1. Passing one of these ids to setOrientation
         * does not produce a vertical layout.
         */
        public static final int horizontal = R.id.horizontal;

        public static final int vertical = R.id.vertical;

        /**
         * insideOverlay and the three ids after it share their names with the View scroll bar
         * styles. setScrollBarStyle needs View.SCROLLBARS_INSIDE_OVERLAY and its sibling
         * constants, not these ids, and the XML attribute is read at index View_scrollbarStyle,
         * which is 16.
         */
        public static final int insideOverlay             = R.id.insideOverlay;

        public static final int insideInset               = R.id.insideInset;
        
        public static final int outsideOverlay            = R.id.outsideOverlay;

        public static final int outsideInset              = R.id.outsideInset;

        /**
         * auto, low and high are R.id ints as well. A drawing-cache quality set in code uses the
         * View.DRAWING_CACHE_QUALITY_ constants, while index View_drawingCacheQuality, 40, only
         * says where that attribute sits in a TypedArray.
         */
        public static final int auto                      = R.id.auto;

        public static final int low                       = R.id.low;

        public static final int high                      = R.id.high;

        /**
         * never, always and ifContentScrolls share their words with the View over-scroll modes.
         * setOverScrollMode takes View.OVER_SCROLL_NEVER and its siblings, whose values are
         * unrelated to these R ids; the attribute itself is read at View_overScrollMode, 49.
         */
        public static final int never                     = R.id.never;

        public static final int always                    = R.id.always;

        public static final int ifContentScrolls          = R.id.ifContentScrolls;

        /**
         * 默认位置
         */
        public static final int defaultPosition           = R.id.defaultPosition;

        /**
         * setLayerType takes View.LAYER_TYPE_SOFTWARE or View.LAYER_TYPE_HARDWARE. software and
         * hardware here only share the words, and the attribute is read at index View_layerType,
         * 61, of the View styleable array.
         */
        public static final int software                  = R.id.software;

        public static final int hardware                  = R.id.hardware;

        /**
         * ltr, rtl, inherit, locale and anyRtl are plain ids. Layout and text direction set in
         * code use the View.LAYOUT_DIRECTION_ and View.TEXT_DIRECTION_ constants, and the
         * attributes are read at View_layoutDirection, 62, and View_textDirection, 63.
         */
        public static final int ltr                       = R.id.ltr;

        public static final int rtl                       = R.id.rtl;

        public static final int inherit                   = R.id.inherit;

        public static final int locale                    = R.id.locale;

        public static final int anyRtl                    = R.id.anyRtl;

        /**
         * gravity through viewEnd share their names with text alignment words. setTextAlignment
         * needs the View.TEXT_ALIGNMENT_ constants, and the XML value for that attribute is read
         * at index View_textAlignment, 64.
         */
        public static final int gravity                   = R.id.gravity;

        public static final int textStart                 = R.id.textStart;

        public static final int textEnd                   = R.id.textEnd;

        public static final int viewStart                 = R.id.viewStart;

        public static final int viewEnd                   = R.id.viewEnd;

        /**
         * yes and no are ids, not booleans or View.IMPORTANT_FOR_ACCESSIBILITY_ constants. Both
         * are nonzero, so code must not treat either one as a truth value.
         */
        public static final int yes                       = R.id.yes;

        public static final int no                        = R.id.no;

        /**
         * animation and scrolling, like all and none further down, share their words with the
         * persistent drawing cache settings read at ViewGroup_persistentDrawingCache, 5.
         * ViewGroup.setPersistentDrawingCache takes the PERSISTENT_ constants instead.
         */
        public static final int animation                 = R.id.animation;

        public static final int scrolling                 = R.id.scrolling;
        
        /**
         * ViewGroup.setDescendantFocusability accepts only FOCUS_BEFORE_DESCENDANTS,
         * FOCUS_AFTER_DESCENDANTS or FOCUS_BLOCK_DESCENDANTS and throws IllegalArgumentException
         * for any other value. Passing one of these three ids therefore fails at run time.
         */
        public static final int beforeDescendants         = R.id.beforeDescendants;

        public static final int afterDescendants          = R.id.afterDescendants;

        public static final int blocksDescendants         = R.id.blocksDescendants;

        /**
         * Transcript modes set in code come from the AbsListView.TRANSCRIPT_MODE_ constants.
         * disabled, normal and alwaysScroll only share those words, and the attribute is read at
         * AbsListView_transcriptMode, 5.
         */
        public static final int disabled                  = R.id.disabled;

        public static final int normal                    = R.id.normal;

        public static final int alwaysScroll              = R.id.alwaysScroll;
        
        /**
         * setChoiceMode takes AbsListView.CHOICE_MODE_SINGLE, CHOICE_MODE_MULTIPLE or
         * CHOICE_MODE_MULTIPLE_MODAL. These ids are unrelated values, and the XML attribute is
         * read at AbsListView_choiceMode, 9.
         */
        public static final int singleChoice              = R.id.singleChoice;

        public static final int multipleChoice            = R.id.multipleChoice;

        public static final int multipleChoiceModal       = R.id.multipleChoiceModal;

        /**
         * 自动聚焦
         */
        public static final int auto_focus                = R.id.auto_focus;

        /**
         * 开始产品查询
         */
        public static final int launch_product_query      = R.id.launch_product_query;

        /**
         * 组件id
         */
        public static final int quit                      = R.id.quit;

        /**
         * 重新启动预览
         */
        public static final int restart_preview           = R.id.restart_preview;

        /**
         * 组件id
         */
        public static final int return_scan_result        = R.id.return_scan_result;

        /**
         * 组件id
         */
        public static final int search_book_contents_failed
                                                          = R.id.search_book_contents_failed;

        /**
         * 组件id
         */
        public static final int search_book_contents_succeeded
                                                          = R.id.search_book_contents_succeeded;

        /**
         * From here the ids are loosely grouped by screen in the source, but the grouping has no
         * effect. Every field is independent and can be used by any class that imports
         * LibraryLink.
         */
        public static final int load_more_tx              = R.id.load_more_tx;

        /**
         * 我的账户
         */
        public static final int my_account_layout         = R.id.my_account_layout;
        
        /**
         * 改变手机帐号
         */
        public static final int change_phone              = R.id.change_phone;
        
        /**
         * 修改头像
         */
        public static final int change_icon                 = R.id.change_icon;
        /**
         * This run of ids up to flow_icon has no descriptions. Each one still has to match an id
         * declared in some layout for findViewById to find it, and a misspelled R reference stops
         * compilation rather than failing at run time.
         */
        public static final int change_confirm = R.id.change_confirm;
	    public static final int nickname                  = R.id.nickname;
	    public static final int nickname_title            = R.id.nickname_title;
	    public static final int sex_input                 = R.id.sex_input;
	    public static final int name_title                = R.id.name_title;
	    public static final int birthday                  = R.id.birthday;
	    public static final int birthday_title            = R.id.birthday_title;
	    public static final int save                      = R.id.save;
	    /**
	     * list is the app's own id from R, a different value from android.R.id.list. A
	     * ListActivity looks for the platform id and fails to start its content without it, so a
	     * ListView that carries only this id does not satisfy it.
	     */
	    public static final int list                      = R.id.list;
	    public static final int flow_icon                 = R.id.flow_icon;
	    /**
	     * 已绑定手机号码
	     */
	    public static final int binded_phone                = R.id.binded_phone;
    	/**
		    * 账号
		    */
		   public static final int account                 = R.id.account;
		
		   /**
		    * 旧密码验证
		    */
		
		    public static final int oldPwdTxt               = R.id.oldPwdTxt;
		    public static final int oldPwd                  = R.id.oldPwd;
		    public static final int old_password_layout     = R.id.old_password_layout;
		    /**
		     * request_tag_1 to request_tag_3 are separate ids, and the numbers in their names have
		     * no link to their values. Code that treats them as a set must list all three itself.
		     */
		    public static final int request_tag_1           = R.id.request_tag_1;
		    public static final int newPwdTxt               = R.id.newPwdTxt;
		    public static final int newPwd                  = R.id.newPwd;
		    public static final int new_password_layout     = R.id.new_password_layout;
		    public static final int request_tag_2           = R.id.request_tag_2;
		    public static final int newPwdConfirmTxt        = R.id.newPwdConfirmTxt;
		    public static final int newPwdConfirm           = R.id.newPwdConfirm;
		    public static final int sure_new_password_layout
		                                                    = R.id.sure_new_password_layout;
		    public static final int request_tag_3           = R.id.request_tag_3;
		    public static final int newPhoneNumTxt          = R.id.newPhoneNumTxt;
		    public static final int phoneNum                = R.id.phoneNum;
		    public static final int verification_code_txt   = R.id.verification_code_txt;
		    public static final int verificationCode        = R.id.verificationCode;
    		/**
    		 * Each of the three wrapped verification_code_intention declarations resolves to its
    		 * own R entry, and the line breaks change nothing about their values.
    		 */
    		public static final int verification_code_intention
		                                                = R.id.verification_code_intention;
    		public static final int verification_code_intention2
		                                                = R.id.verification_code_intention2;
    		public static final int verification_code_intention3
		                                                = R.id.verification_code_intention3;
    	    public static final int confirmBtn              = R.id.confirmBtn;
    	    /**
    	     * This loading is an R.id value, while string.loading further down is
    	     * R.string.loading. Both are plain ints, so the compiler cannot stop one from being
    	     * passed where the other is meant.
    	     */
    	    public static final int loading                 = R.id.loading;
    	    public static final int notication_icon         = R.id.notication_icon;
    	    public static final int main_iv_left            = R.id.main_iv_left;
    	    public static final int main_iv_right           = R.id.main_iv_right;
           /**
            * viewfinder_view and preview_view are found like any other id, so a lookup returns
            * null until the layout that declares them has been inflated into the tree being
            * searched.
            */
           public static final int viewfinder_view = R.id.viewfinder_view;
           public static final int preview_view = R.id.preview_view;
           
           /**
    	     * 微信登录按钮
    	     */
           public static final int login_use_weixin = R.id.login_use_weixin;
           
           /**
    	     * 微博登录按钮
    	     */
           public static final int login_use_sina = R.id.login_use_sina;
           
           /**
            * Each *_layout id here has a matching *_title id. findViewById called on the layout
            * view finds the title only if the inflated XML places the title inside that layout.
            */
           public static final int about_us_layout = R.id.about_us_layout;
           
           public static final int about_us_title = R.id.about_us_title;
           
           public static final int exit_layout = R.id.exit_layout;
           
           public static final int exit_title = R.id.exit_title;
           
           public static final int recommend_apps_layout = R.id.recommend_apps_layout;
           
           public static final int recommend_apps_title = R.id.recommend_apps_title;
           
           public static final int feedback_layout = R.id.feedback_layout;
           
           public static final int feedback_title = R.id.feedback_title;
           
           /**
    	     * 邮箱地址输入引入框
    	     */
           public static final int register_email = R.id.register_email;
           
           /**
    	     * 邮箱地址输入引入框标题
    	     */
           public static final int register_email_title = R.id.register_email_title;
           
           /**
    	     * 确定按钮
    	     */
           public static final int ok_bt = R.id.ok_bt;
           
           public static final int code = R.id.code;
           
			public static final int divider = R.id.divider;
			/**
			 * content is the app's own R.id.content and differs from android.R.id.content, the
			 * platform's id for the container that setContentView fills. findViewById with this
			 * field does not return that container.
			 */
			public static final int content = R.id.content;

			/**
			 * From here to the end of id the fields are in alphabetical order. A second field with
			 * the same name fails to compile, but a second name pointing at the same R entry
			 * compiles silently, so check neighbouring entries before adding one.
			 */
			public static final int activity_web_layout = R.id.activity_web_layout;
			public static final int all = R.id.all;
			public static final int backgroud_img = R.id.backgroud_img;
			public static final int bmiddle_pic = R.id.bmiddle_pic;
			public static final int btn_cancel = R.id.btn_cancel;
			public static final int btn_pick_photo = R.id.btn_pick_photo;
			public static final int btn_share_to_circle_of_friend = R.id.btn_share_to_circle_of_friend;
			public static final int btn_share_to_friend = R.id.btn_share_to_friend;
			public static final int btn_take_photo = R.id.btn_take_photo;
			public static final int button_bar = R.id.button_bar;
			public static final int cache_tx = R.id.cache_tx;
			public static final int center = R.id.center;
			public static final int changePwd = R.id.changePwd;
			public static final int clear_cache_layout = R.id.clear_cache_layout;
			public static final int clear_cache_title = R.id.clear_cache_title;
			public static final int comment_bottom_arrow = R.id.comment_bottom_arrow;
			public static final int comment_count = R.id.comment_count;
			public static final int comment_icon = R.id.comment_icon;
			public static final int comment_num = R.id.comment_num;
			/**
			 * count, length and progress are ordinary words but only view ids here.
			 * R.drawable.progress lives under drawable, and its value differs from this one even
			 * where the names match.
			 */
			public static final int count = R.id.count;
			public static final int count_title = R.id.count_title;
			public static final int count_title2 = R.id.count_title2;
			public static final int created_at = R.id.created_at;
			public static final int detail_webview = R.id.detail_webview;
			public static final int divider_view = R.id.divider_view;
			public static final int douyou_icon_1 = R.id.douyou_icon_1;
			public static final int douyou_icon_2 = R.id.douyou_icon_2;
			public static final int download_bt = R.id.download_bt;
			public static final int download_tx = R.id.download_tx;
			public static final int feedback_edit_input = R.id.feedback_edit_input;
			public static final int file_size_tx = R.id.file_size_tx;
			public static final int firstStrong = R.id.firstStrong;
			public static final int getVerificationCodeBtn = R.id.getVerificationCodeBtn;
			public static final int home_page_rock_hint_image = R.id.home_page_rock_hint_image;
			public static final int imageView = R.id.imageView;
			/**
			 * img10 sorts before img4 alphabetically. Together with img1 to img3 declared earlier,
			 * ids img1 through img10 are all present but not in numeric order in the source.
			 */
			public static final int img10 = R.id.img10;
			public static final int img4 = R.id.img4;
			public static final int img5 = R.id.img5;
			public static final int img6 = R.id.img6;
			public static final int img7 = R.id.img7;
			public static final int img8 = R.id.img8;
			public static final int img9 = R.id.img9;
			/**
			 * The jchx_detail_ ids are independent constants, and the shared prefix does not make
			 * them a group. Each is found only under a view inflated from a layout that declares
			 * it.
			 */
			public static final int jchx_detail_bottom_desc = R.id.jchx_detail_bottom_desc;
			public static final int jchx_detail_divider_toleftof_sharebtn = R.id.jchx_detail_divider_toleftof_sharebtn;
			public static final int jchx_detail_download_btn = R.id.jchx_detail_download_btn;
			public static final int jchx_detail_header_divider_left_download = R.id.jchx_detail_header_divider_left_download;
			public static final int jchx_detail_header_divider_right_return = R.id.jchx_detail_header_divider_right_return;
			public static final int jchx_detail_header_image_num = R.id.jchx_detail_header_image_num;
			public static final int jchx_detail_header_layout = R.id.jchx_detail_header_layout;
			public static final int jchx_detail_layout = R.id.jchx_detail_layout;
			public static final int jchx_detail_over_notify = R.id.jchx_detail_over_notify;
			public static final int jchx_detail_over_thumb1 = R.id.jchx_detail_over_thumb1;
			public static final int jchx_detail_over_thumb2 = R.id.jchx_detail_over_thumb2;
			public static final int jchx_detail_over_thumb3 = R.id.jchx_detail_over_thumb3;
			public static final int jchx_detail_over_thumb4 = R.id.jchx_detail_over_thumb4;
			public static final int jchx_detail_over_thumb_layout = R.id.jchx_detail_over_thumb_layout;
			public static final int jchx_detail_return_btn = R.id.jchx_detail_return_btn;
			public static final int jchx_detail_share_btn = R.id.jchx_detail_share_btn;
			public static final int jchx_detail_share_list_layout = R.id.jchx_detail_share_list_layout;
			public static final int jchx_item_image = R.id.jchx_item_image;
			public static final int jchx_item_images_tag = R.id.jchx_item_images_tag;
			public static final int jchx_item_images_tag_layout = R.id.jchx_item_images_tag_layout;
			public static final int jchx_item_images_tag_title = R.id.jchx_item_images_tag_title;
			public static final int jchx_item_time = R.id.jchx_item_time;
			public static final int jchx_item_title = R.id.jchx_item_title;
			public static final int length = R.id.length;
			public static final int list_empty_tv = R.id.list_empty_tv;
			public static final int loading_bar = R.id.loading_bar;
			public static final int login_btn = R.id.login_btn;
			public static final int login_forget_password = R.id.login_forget_password;
			public static final int login_input_layout = R.id.login_input_layout;
			public static final int login_password = R.id.login_password;
			public static final int login_state = R.id.login_state;
			public static final int login_use_sina_layout = R.id.login_use_sina_layout;
			public static final int login_use_sina_title = R.id.login_use_sina_title;
			public static final int login_use_weixin_layout = R.id.login_use_weixin_layout;
			public static final int login_use_weixin_title = R.id.login_use_weixin_title;
			public static final int login_username = R.id.login_username;
			public static final int media_controller_panel = R.id.media_controller_panel;
			public static final int my_accout = R.id.my_accout;
			public static final int my_activity_icon = R.id.my_activity_icon;
			public static final int my_activity_layout = R.id.my_activity_layout;
			/**
			 * 与my_activity_layout共用同一id
			 */
			public static final int my_activity_title = R.id.my_activity_layout;
			public static final int my_ticket_icon = R.id.my_ticket_icon;
			public static final int my_ticket_layout = R.id.my_ticket_layout;
			public static final int my_ticket_title = R.id.my_ticket_title;
			public static final int none = R.id.none;
			public static final int noti_title = R.id.noti_title;
			public static final int notify = R.id.notify;
			public static final int notify_layout = R.id.notify_layout;
			public static final int notify_state_icon = R.id.notify_state_icon;
			public static final int notify_title = R.id.notify_title;
			public static final int pic_des = R.id.pic_des;
			public static final int pic_thumbs_layout = R.id.pic_thumbs_layout;
			public static final int portraitGridView = R.id.portraitGridView;
			public static final int poster_image = R.id.poster_image;
			public static final int profile_image_url = R.id.profile_image_url;
			public static final int progress = R.id.progress;
			public static final int progress_number = R.id.progress_number;
			public static final int progress_percent = R.id.progress_percent;
			/**
			 * If the ptr_id_ entries are declared in the ptr_header layout, findViewById must be
			 * called on the inflated header or one of its ancestors to reach them.
			 */
			public static final int ptr_id_header = R.id.ptr_id_header;
			public static final int ptr_id_image = R.id.ptr_id_image;
			public static final int ptr_id_last_updated = R.id.ptr_id_last_updated;
			public static final int ptr_id_spinner = R.id.ptr_id_spinner;
			public static final int ptr_id_text = R.id.ptr_id_text;
			public static final int ptr_id_textwrapper = R.id.ptr_id_textwrapper;
			public static final int realtabcontent = R.id.realtabcontent;
			public static final int redirect_icon = R.id.redirect_icon;
			public static final int redirect_num = R.id.redirect_num;
			public static final int register_btn = R.id.register_btn;
			public static final int register_password = R.id.register_password;
			public static final int register_re_password = R.id.register_re_password;
			public static final int repost_bottom_arrow = R.id.repost_bottom_arrow;
			public static final int repost_count = R.id.repost_count;
			public static final int retweeted_status = R.id.retweeted_status;
			public static final int retweeted_status_bmiddle_pic = R.id.retweeted_status_bmiddle_pic;
			public static final int retweeted_status_text = R.id.retweeted_status_text;
			public static final int retweeted_status_thumbnail_pic = R.id.retweeted_status_thumbnail_pic;
			public static final int right_btn2 = R.id.right_btn2;
			public static final int right_separator2 = R.id.right_separator2;
			public static final int screen_name = R.id.screen_name;
			public static final int send_btn = R.id.send_btn;
			public static final int shake_layout = R.id.shake_layout;
			public static final int shake_state_icon = R.id.shake_state_icon;
			public static final int shake_title = R.id.shake_title;
			public static final int share_bind = R.id.share_bind;
			public static final int share_bind_layout = R.id.share_bind_layout;
			public static final int share_btn = R.id.share_btn;
			public static final int share_list_layout = R.id.share_list_layout;
			public static final int share_to_sina = R.id.share_to_sina;
			public static final int share_to_weixin = R.id.share_to_weixin;
			/**
			 * slidingmenu_frame, slidingmenu_layout and slidingmenumain exist both here as R.id
			 * values and under layout as R.layout values, and the ints differ. setContentView must
			 * receive the layout field and findViewById the id field.
			 */
			public static final int slidingmenu_frame = R.id.slidingmenu_frame;
			public static final int slidingmenu_layout = R.id.slidingmenu_layout;
			public static final int slidingmenumain = R.id.slidingmenumain;
			public static final int source = R.id.source;
			public static final int status = R.id.status;
			public static final int stop_loading_offline = R.id.stop_loading_offline;
			public static final int sweep_icon = R.id.sweep_icon;
			public static final int sweep_layout = R.id.sweep_layout;
			public static final int sweep_title = R.id.sweep_title;
			public static final int tab_container = R.id.tab_container;
			public static final int tab_group = R.id.tab_group;
			public static final int tab_item_divider = R.id.tab_item_divider;
			public static final int tab_item_icon = R.id.tab_item_icon;
			public static final int tab_item_new_notify = R.id.tab_item_new_notify;
			public static final int tab_item_title = R.id.tab_item_title;
			public static final int tab_scroll = R.id.tab_scroll;
			/**
			 * tabhost is the app's own id. A TabActivity looks for android.R.id.tabhost, so this
			 * id serves only code that looks up the host itself.
			 */
			public static final int tabhost = R.id.tabhost;
			public static final int text = R.id.text;
			public static final int thumbnail_pic = R.id.thumbnail_pic;
			/**
			 * tv1 to tv5 are five separate ids whose values need not be consecutive. Code that
			 * handles them as a row needs an explicit array of all five.
			 */
			public static final int tv1 = R.id.tv1;
			public static final int tv2 = R.id.tv2;
			public static final int tv3 = R.id.tv3;
			public static final int tv4 = R.id.tv4;
			public static final int tv5 = R.id.tv5;
			public static final int upload_layout = R.id.upload_layout;
			public static final int user_icon = R.id.user_icon;
			public static final int webview_detail_share_list_layout = R.id.webview_detail_share_list_layout;
			public static final int weibo_detail_comment_tab_layout = R.id.weibo_detail_comment_tab_layout;
			public static final int weibo_detail_like_count = R.id.weibo_detail_like_count;
			public static final int weibo_detail_like_icon = R.id.weibo_detail_like_icon;
			public static final int weibo_detail_like_layout = R.id.weibo_detail_like_layout;
			public static final int weibo_detail_list = R.id.weibo_detail_list;
			public static final int weibo_detail_middle_tab = R.id.weibo_detail_middle_tab;
			public static final int weibo_detail_middletab_divider = R.id.weibo_detail_middletab_divider;
			public static final int weibo_detail_repost_tab_layout = R.id.weibo_detail_repost_tab_layout;
			public static final int weibo_detail_top_tab = R.id.weibo_detail_top_tab;
			public static final int wifi_auto_layout = R.id.wifi_auto_layout;
			public static final int wifi_auto_state_icon = R.id.wifi_auto_state_icon;
			public static final int wifi_auto_title = R.id.wifi_auto_title;
			/**
			 * When the xlistview footer and header are inflated separately, footer ids are found
			 * only under the footer view and header ids only under the header view. A lookup from
			 * the list itself may miss them.
			 */
			public static final int xlistview_footer_content = R.id.xlistview_footer_content;
			public static final int xlistview_footer_hint_textview = R.id.xlistview_footer_hint_textview;
			public static final int xlistview_footer_progressbar = R.id.xlistview_footer_progressbar;
			public static final int xlistview_header_arrow = R.id.xlistview_header_arrow;
			public static final int xlistview_header_content = R.id.xlistview_header_content;
			public static final int xlistview_header_hint_textview = R.id.xlistview_header_hint_textview;
			public static final int xlistview_header_progressbar = R.id.xlistview_header_progressbar;
			public static final int xlistview_header_text = R.id.xlistview_header_text;
			public static final int xlistview_header_time = R.id.xlistview_header_time;
			public static final int yugaopian_item_image = R.id.yugaopian_item_image;
			public static final int yugaopian_item_play_icon = R.id.yugaopian_item_play_icon;
			public static final int yugaopian_item_title = R.id.yugaopian_item_title;
			public static final int zixun_item_author = R.id.zixun_item_author;
			public static final int zixun_item_thumb = R.id.zixun_item_thumb;
			public static final int zixun_item_time = R.id.zixun_item_time;
			public static final int zixun_item_title = R.id.zixun_item_title;
			public static final int zixun_list = R.id.zixun_list;
			public static final int zixun_top_image_desc = R.id.zixun_top_image_desc;
			public static final int zixun_top_image_desc_layout = R.id.zixun_top_image_desc_layout;
			public static final int zixun_top_image_pointer_layout = R.id.zixun_top_image_pointer_layout;
    }

    /**
     * 尺寸引入类
     */
    public static final class dimen {
        /**
         * R.dimen ids are resolved through Resources. getDimensionPixelSize rounds to whole pixels
         * and getDimension returns a float, both scaled for the screen, so a value declared as
         * 16dp gives 32 at density 2.0 and 24 at density 1.5.
         */
        public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
        public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
        public static final int dialog_bottom_margin = R.dimen.dialog_bottom_margin;
        public static final int dialog_btn_close_right_margin = R.dimen.dialog_btn_close_right_margin;
        public static final int dialog_btn_close_top_margin = R.dimen.dialog_btn_close_top_margin;
        public static final int dialog_left_margin = R.dimen.dialog_left_margin;
        public static final int dialog_right_margin = R.dimen.dialog_right_margin;
        public static final int dialog_title_height = R.dimen.dialog_title_height;
        public static final int dialog_title_logo_left_margin = R.dimen.dialog_title_logo_left_margin;
        public static final int dialog_top_margin = R.dimen.dialog_top_margin;
        public static final int usercenter_item_height = R.dimen.usercenter_item_height;
        public static final int usercenter_item_marginLeft = R.dimen.usercenter_item_marginLeft;
        public static final int usercenter_item_marginRight = R.dimen.usercenter_item_marginRight;
        public static final int weibo_detail_middle_tab_height = R.dimen.weibo_detail_middle_tab_height;
    }

    /**
     * xml文件引入类
     */
    public static final class xml {
        /**
         * An R.xml id names a compiled XML file. Resources.getXml opens it as a parser, and APIs
         * that take an XML resource id read it directly; abc_scan_setting and seekbar_style are
         * separate files.
         */
        public static final int abc_scan_setting = R.xml.abc_scan_setting;
        public static final int seekbar_style = R.xml.seekbar_style;
    }

    /**
     * 自定义属性引入类
     */
    public static final class styleable {
        /**
         * Unlike the other fields here, these indices are literal numbers rather than references
         * into R. Each is correct only while it equals the position of its attribute in the array
         * its prefix names, so AbsListView[6] must be attr.cacheColorHint. If R is regenerated
         * with a different order, these numbers do not follow.
         */
        public static final int AbsListView_cacheColorHint = 6;
        public static final int AbsListView_choiceMode = 9;
        public static final int AbsListView_drawSelectorOnTop = 1;
        public static final int AbsListView_fastScrollAlwaysVisible = 10;
        public static final int AbsListView_fastScrollEnabled = 7;
        /**
         * Index 0 is a valid slot that TypedArray getters read like any other. hasValue(0)
         * distinguishes an unset listSelector from one explicitly set to some value.
         */
        public static final int AbsListView_listSelector = 0;
        public static final int AbsListView_scrollingCache = 3;
        public static final int AbsListView_smoothScrollbar = 8;
        public static final int AbsListView_stackFromBottom = 2;
        public static final int AbsListView_textFilterEnabled = 4;
        public static final int AbsListView_transcriptMode = 5;
        /**
         * ListView indices start again at 0 because each prefix counts positions in its own array.
         * ListView_dividerHeight and AbsListView_listSelector are both 0 yet name different
         * attributes, so each must be used only with a TypedArray obtained from its own array.
         */
        public static final int ListView_dividerHeight = 0;
        public static final int ListView_footerDividersEnabled = 2;
        public static final int ListView_headerDividersEnabled = 1;
        public static final int ListView_overScrollFooter = 4;
        public static final int ListView_overScrollHeader = 3;
        /**
         * plaColumnNumber at 0 and plaLandscapeColumnNumber at 1 are read from the same
         * TypedArray, so one obtainStyledAttributes call with the PinterestLikeAdapterView array
         * serves both. The TypedArray must be recycled once reading ends.
         */
        public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
        public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
        public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
        public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
        /**
         * For a TypedArray a obtained with LibraryLink.styleable.SlidingMenu,
         * a.getInt(SlidingMenu_mode, def) reads slot 0 and
         * a.getDrawable(SlidingMenu_selectorDrawable) reads slot 13. The array must therefore hold
         * at least 14 entries for every constant here to land inside it.
         */
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * ViewGroup indices 0 to 9 apply only to a TypedArray obtained with the ViewGroup array.
         * Reading ViewGroup_clipChildren, 1, from a View TypedArray returns View_tag's slot
         * instead, without any error.
         */
        public static final int ViewGroup_addStatesFromChildren = 7;
        public static final int ViewGroup_alwaysDrawnWithCache = 6;
        public static final int ViewGroup_animateLayoutChanges = 0;
        public static final int ViewGroup_animationCache = 4;
        public static final int ViewGroup_clipChildren = 1;
        public static final int ViewGroup_clipToPadding = 2;
        public static final int ViewGroup_descendantFocusability = 8;
        public static final int ViewGroup_layoutAnimation = 3;
        public static final int ViewGroup_persistentDrawingCache = 5;
        public static final int ViewGroup_splitMotionEvents = 9;
        /**
         * The View indices reach 66, so the array passed as View must have at least 67 entries for
         * View_accessibilityFocusable to fall inside it.
         */
        public static final int View_accessibilityFocusable = 66;
        public static final int View_alpha = 50;
        public static final int View_clickable = 36;
        public static final int View_contentDescription = 47;
        public static final int View_drawingCacheQuality = 40;
        public static final int View_duplicateParentState = 42;
        public static final int View_fadeScrollbars = 18;
        public static final int View_fadingEdge = 28;
        public static final int View_fadingEdgeLength = 30;
        public static final int View_filterTouchesWhenObscured = 39;
        public static final int View_fitsSystemWindows = 14;
        public static final int View_focusable = 11;
        public static final int View_focusableInTouchMode = 12;
        public static final int View_hapticFeedbackEnabled = 46;
        public static final int View_id = 0;
        public static final int View_importantForAccessibility = 65;
        public static final int View_isScrollContainer = 17;
        public static final int View_keepScreenOn = 41;
        public static final int View_layerType = 61;
        public static final int View_layoutDirection = 62;
        public static final int View_longClickable = 37;
        public static final int View_minHeight = 43;
        public static final int View_minWidth = 44;
        public static final int View_nextFocusDown = 34;
        public static final int View_nextFocusForward = 35;
        public static final int View_nextFocusLeft = 31;
        public static final int View_nextFocusRight = 32;
        public static final int View_nextFocusUp = 33;
        public static final int View_onClick = 48;
        public static final int View_overScrollMode = 49;
        /**
         * padding at 4 and paddingLeft through paddingBottom at 5 to 8 are adjacent. A reader that
         * takes padding first and lets the side values override it reads slot 4, then slots 5 to
         * 8, and that holds only while these literals match the array order.
         */
        public static final int View_padding = 4;
        public static final int View_paddingBottom = 8;
        public static final int View_paddingEnd = 10;
        public static final int View_paddingLeft = 5;
        public static final int View_paddingRight = 7;
        public static final int View_paddingStart = 9;
        public static final int View_paddingTop = 6;
        public static final int View_requiresFadingEdge = 29;
        public static final int View_rotation = 55;
        public static final int View_rotationX = 56;
        public static final int View_rotationY = 57;
        public static final int View_saveEnabled = 38;
        public static final int View_scaleX = 58;
        public static final int View_scaleY = 59;
        public static final int View_scrollX = 2;
        public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
        public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
        public static final int View_scrollbarDefaultDelayBeforeFade = 20;
        public static final int View_scrollbarFadeDuration = 19;
        public static final int View_scrollbarSize = 21;
        public static final int View_scrollbarStyle = 16;
        public static final int View_scrollbarThumbHorizontal = 22;
        public static final int View_scrollbarThumbVertical = 23;
        public static final int View_scrollbarTrackHorizontal = 24;
        public static final int View_scrollbarTrackVertical = 25;
        public static final int View_scrollbars = 15;
        public static final int View_soundEffectsEnabled = 45;
        public static final int View_tag = 1;
        public static final int View_textAlignment = 64;
        public static final int View_textDirection = 63;
        public static final int View_transformPivotX = 53;
        public static final int View_transformPivotY = 54;
        public static final int View_translationX = 51;
        public static final int View_translationY = 52;
        public static final int View_verticalScrollbarPosition = 60;
        /**
         * View_visibility at 13 yields whatever number the attribute's declaration assigns to the
         * chosen XML value. That number is not one of the LibraryLink.id values visible, invisible
         * or gone.
         */
        public static final int View_visibility = 13;
        /**
         * The int[] fields share the array object with R.styleable rather than copying it. Writing
         * into an element here changes R.styleable as seen everywhere, because final stops the
         * field from being reassigned but does not protect its elements.
         */
        public static final int[] AbsListView = R.styleable.AbsListView;
        public static final int[] ListView = R.styleable.ListView;
        public static final int[] PinterestLikeAdapterView = R.styleable.PinterestLikeAdapterView;
        public static final int[] SlidingMenu = R.styleable.SlidingMenu;
        /**
         * Inside styleable an expression such as View.VISIBLE would resolve View to this int[]
         * field first, under Java's obscuring rule, and fail to compile. Code placed in this class
         * that needs android.view.View must write the full name.
         */
        public static final int[] View = R.styleable.View;
        public static final int[] ViewGroup = R.styleable.ViewGroup;
    }

    /**
     * 布局文件引入类
     */
    public static final class layout {

        /**
         * R.layout ids are passed to setContentView or LayoutInflater.inflate. Inflating creates
         * the views that LibraryLink.id values can then find with findViewById.
         */
        public static final int act_scan_capture = R.layout.act_scan_capture;

        /**
         * layout.main_layout and id.main_layout are different R entries with different values even
         * though their names match. setContentView needs this one and findViewById needs the
         * other.
         */
        public static final int main_layout = R.layout.main_layout;
        
        public static final int jingcaihuaxu_layout = R.layout.jingcaihuaxu_layout;
        
	    public static final int pianhua_layout = R.layout.pianhua_layout;
	    
	    public static final int yugaopian_layout = R.layout.yugaopian_layout;
	    
	    public static final int buy_ticket_layout = R.layout.buy_ticket_layout;

        public static final int webview_detail_layout = R.layout.webview_detail_layout;
        
        /**
         * A layout id can also go to Dialog.setContentView or to LayoutInflater.inflate(id,
         * parent, false). With attachToRoot false, the parent only supplies layout parameters and
         * the returned root must be added by the caller.
         */
        public static final int camera_dialog = R.layout.camera_dialog;
        
        public static final int interact_with_weixin = R.layout.interact_with_weixin;
        
        
        /*---------------------------用户模块布局文件中心-----------------------*/

      
        /**
         * 登录Layout
         */
        public static final int login_layout = R.layout.login_layout;
        
        /**
         * 我的帐号布局
         */
        public static final int my_account_layout = R.layout.my_account_layout;
        
        /**
         * 忘记密码Layout
         */
        public static final int forgot_password_layout = R.layout.forgot_password_layout;

        public static final int login_third_part_list_layout = R.layout.login_third_part_list_layout;
        
        public static final int zixun_layout = R.layout.zixun_layout;
        
        /**
         * Item layouts are inflated once per row or cell. An adapter that reuses convertView
         * avoids inflating the file again for every position it shows.
         */
        public static final int grid_view_item                            = R.layout.grid_view_item;
        
        public static final int ptr_header        = R.layout.ptr_header;
        
        /*--------------------App推荐模块------------------------------*/

        public static final int act_relevance_app_list        = R.layout.act_relevance_app_list;
        
        /*--------------------保存图片提示框模块----------------------*/
        public static final int image_download_dialog_coustom_layout    = R.layout.image_download_dialog_coustom_layout;
        
        public static final int entry    = R.layout.entry;
        
        /********************Share_module******************/
        public static final int share_list_layout  = R.layout.share_list_layout;

        public static final int share_to_weixin_dialog = R.layout.share_to_weixin_dialog;
        
        public static final int tab_septal   = R.layout.tab_septal;
        
        public static final int tab_radiobutton_item  = R.layout.tab_radiobutton_item;
        
        /**
         * header_layout also exists under id. The layout int inflates the file, and the id int
         * finds a view inside the result.
         */
        public static final int header_layout   = R.layout.header_layout;
        
        public static final int pianhua_list_item_layout   = R.layout.pianhua_list_item_layout;
        
        /**
         * XlistView
         */
        public static final int xlistview_footer   = R.layout.xlistview_footer;
        
        /**
         * XlistView
         */
        public static final int xlistview_header   = R.layout.xlistview_header;
        
        public static final int jingcaihuaxu_item_layout   = R.layout.jingcaihuaxu_item_layout;
        
        
        /**
         * If this layout backs RemoteViews, for example in a notification, it is inflated by
         * another process. Only the view classes RemoteViews supports may appear in it, or the
         * notification fails to show.
         */
        public static final int movie_app_notication_view  = R.layout.movie_app_notication_view;
        
        /**
         * 列表加载更多底部
         */
        public static final int list_load_more_footer                  = R.layout.list_load_more_footer;
        
        /**
         * 下拉刷新列表底部
         */
        public static final int pulltorefresh_listview_footer                  = R.layout.pulltorefresh_listview_footer;
        
        /**
         * 下拉刷新列表头部
         */
        public static final int pulltorefresh_listview_header                = R.layout.pulltorefresh_listview_header;
        
        /**
         * 微博item布局
         */
        public static final int weibo_item_layout                = R.layout.weibo_item_layout;
        
        /**
         * 微博详情页头部布局
         */
        public static final int weibo_detail_header_layout       = R.layout.weibo_detail_header_layout;
        
        /**
         * 评论item布局
         */
        public static final int weibo_comment_item_layout        = R.layout.weibo_comment_item_layout;

        public static final int weibo_layout = R.layout.weibo_layout;

        public static final int weibo_detail_layout = R.layout.weibo_detail_layout;

        public static final int weibo_detail_page_header_layout = R.layout.weibo_detail_page_header_layout;
        
        public static final int weibo_detail_middle_tab_layout = R.layout.weibo_detail_middle_tab_layout;
        
        public static final int weibo_repost_comment_layout = R.layout.weibo_repost_comment_layout;
        
        public static final int weibo_repost_item_layout     = R.layout.weibo_repost_item_layout;
        
        public static final int act_show_pics = R.layout.act_show_pics;
        
        /* -------------------- Share --------------------- */
        
        public static final int share_layout = R.layout.share_layout;
        
        /* -------------------- 资讯 --------------------- */
        /**
         * 资讯列表Item
         */
        public static final int zixun_item_layout                = R.layout.zixun_item_layout;
        
        public static final int huodong_layout = R.layout.huodong_layout;
        
        public static final int portrait_grid_view = R.layout.portrait_grid_view;
        
        /*--------------------------侧边菜单------------------*/

        public static final int slidingmenu_layout = R.layout.slidingmenu_layout;

        public static final int slidingmenu_frame = R.layout.slidingmenu_frame;

        public static final int slidingmenumain = R.layout.slidingmenumain;
        
        public static final int tab_item_indicator = R.layout.tab_item_indicator;
        
        public static final int zixun_top_image_layout        = R.layout.zixun_top_image_layout;
        
        public static final int act_header_layout = R.layout.act_header_layout;
        
        public static final int act_share_binding_list = R.layout.act_share_binding_list;
        
        public static final int act_mvideo_player = R.layout.act_mvideo_player ;

        /**
         * The act_ layouts from here to the end of layout are listed one per line in alphabetical
         * order. Each is a separate file, and nothing in this class ties a layout to the screen
         * that uses it.
         */
        public static final int act_activity_detail_page = R.layout.act_activity_detail_page;

        public static final int act_advert_page = R.layout.act_advert_page;

        public static final int act_anim_player_page = R.layout.act_anim_player_page;

        public static final int act_change_bind_phone = R.layout.act_change_bind_phone;

        public static final int act_change_pwd = R.layout.act_change_pwd;

        public static final int act_idea_feedback_page = R.layout.act_idea_feedback_page;

        public static final int act_my_activity_list = R.layout.act_my_activity_list;

        public static final int act_my_activity_list_item = R.layout.act_my_activity_list_item;

        public static final int act_my_film_ticket_list = R.layout.act_my_film_ticket_list;

        public static final int act_my_film_ticket_list_item = R.layout.act_my_film_ticket_list_item;

        public static final int act_news_detail_page = R.layout.act_news_detail_page;

        public static final int act_relevance_app_list_item = R.layout.act_relevance_app_list_item;

        public static final int act_scan_error_page = R.layout.act_scan_error_page;

        public static final int act_upload_titbits_page = R.layout.act_upload_titbits_page;

        public static final int act_userintroduce_page = R.layout.act_userintroduce_page;

        public static final int act_webview_page = R.layout.act_webview_page;

        public static final int act_welcome_page = R.layout.act_welcome_page;

        public static final int image_detail_layout = R.layout.image_detail_layout;

        /**
         * A footer inflated from this layout is added with ListView.addFooterView. On older
         * platform versions that call had to come before setAdapter, or the footer was not shown.
         */
        public static final int listview_footer = R.layout.listview_footer;

        public static final int register_layout = R.layout.register_layout;

        public static final int upload_pic_layout = R.layout.upload_pic_layout;

        public static final int weibo_detail_list_empty_item_layout = R.layout.weibo_detail_list_empty_item_layout;

        public static final int yugaopian_item_layout = R.layout.yugaopian_item_layout;
       
    }

    /**
     * R.drawable ids are used with getDrawable, setImageResource or setBackgroundResource. Each
     * getDrawable call returns a new Drawable that shares its constant state, so mutate() is
     * needed before changing one instance without affecting the others.
     */
    public static final class drawable {

        /**
         * back_bt also exists under id. drawable.back_bt and id.back_bt are distinct values, so
         * setImageResource must receive this one.
         */
        public static final int back_bt                     = R.drawable.back_bt;
        
        /**
         * The u-numbered drawables keep their R names. The number in a name says nothing about its
         * value, so code cannot compute one field from another.
         */
        public static final int u33_normal                     = R.drawable.u33_normal;
        
        public static final int u35_normal                     = R.drawable.u35_normal;
        
        public static final int u36_normal                     = R.drawable.u36_normal;
        
        public static final int u38_mousedown                    = R.drawable.u38_mousedown;
        
        public static final int u38_normal                     = R.drawable.u38_normal;
        
        public static final int u39_normal                     = R.drawable.u39_normal;
        
        public static final int u40_normal                     = R.drawable.u40_normal;
        
        public static final int u41_mousedown                     = R.drawable.u41_mousedown;
        
        public static final int u41_normal                     = R.drawable.u41_normal;
        
        public static final int u42_normal                     = R.drawable.u42_normal;
        
        public static final int u47_normal                     = R.drawable.u47_normal;
        
        public static final int u49_normal                     = R.drawable.u49_normal;
        
        public static final int u50_normal                     = R.drawable.u50_normal;
        
        public static final int u5_normal                     = R.drawable.u5_normal;
        
        public static final int u6_normal                     = R.drawable.u6_normal;
 
		public static final int user_btn = R.drawable.user_btn;
		
		public static final int weibo_detail_icon_unlike = R.drawable.weibo_detail_icon_unlike;
		
		
		public static final int weibo_detail_icon_like = R.drawable.weibo_detail_icon_like;
        
        public static final int weibo_detail_middle_tab_sepatator = R.drawable.weibo_detail_middle_tab_sepatator;
        
        public static final int weibo_detail_text_sepatator = R.drawable.weibo_detail_text_sepatator;
        
        public static final int weibo_detail_middle_tab_bottom_arrow = R.drawable.weibo_detail_middle_tab_bottom_arrow;
        
        public static final int tab_zx_icon                        = R.drawable.tab_zx_icon;

        public static final int tab_bg                        = R.drawable.tab_bg;
        
        /**
         * Selected and normal icons for each tab are separate entries, with the _normal ones
         * further down. Swapping them in code means calling setImageResource with the other id on
         * each state change, whereas a selector drawable switches by state on its own.
         */
        public static final int zx_icon_selected                        = R.drawable.zx_icon_selected;
        
        public static final int hd_icon_selected                        = R.drawable.hd_icon_selected;
        
        public static final int wb_icon_selected                        = R.drawable.wb_icon_selected;
        
        public static final int jchx_icon_selected                        = R.drawable.jchx_icon_selected;
        
        public static final int ph_icon_selected                        = R.drawable.ph_icon_selected;
        
        public static final int tab_hd_icon = R.drawable.tab_hd_icon;
        
        public static final int tab_buy_ticket_icon = R.drawable.tab_buy_ticket_icon;
        
        public static final int tab_wb_icon = R.drawable.tab_wb_icon;
        
        public static final int tab_ph_icon = R.drawable.tab_ph_icon;
        
        public static final int tab_jchx_icon = R.drawable.tab_jchx_icon;
        
        /**
         * If this entry is a selector, it resolves to a StateListDrawable whose image follows the
         * pressed, focused or selected state of the view it is set on.
         */
        public static final int usercenter_item_bg_selector = R.drawable.usercenter_item_bg_selector;

        public static final int usercenter_checked = R.drawable.usercenter_checked;
        
        public static final int sina_icon = R.drawable.sina_icon;
        
        public static final int selected_img_bg = R.drawable.selected_img_bg;

        public static final int account_focused = R.drawable.account_focused;
        
        public static final int password_normal = R.drawable.password_normal;
        
        public static final int account_normal = R.drawable.account_normal;

        /**
         * To mark page i of n with these two ids, dot i gets page_indicator_focused and the other
         * n - 1 dots get page_indicator. For n = 4 and i = 2, dots 0, 1 and 3 show the plain
         * image.
         */
        public static final int page_indicator_focused = R.drawable.page_indicator_focused;

        public static final int page_indicator = R.drawable.page_indicator;
        
        public static final int about   = R.drawable.about;
        
        public static final int douyou   = R.drawable.douyou;
        
        public static final int activity_line   = R.drawable.activity_line;
        
        public static final int stop_voice   = R.drawable.stop_voice;
        
        public static final int play_voice   = R.drawable.play_voice;
        
        public static final int news_detail_bg            = R.drawable.news_detail_bg;
        
        public static final int redirect_icon            = R.drawable.redirect_icon;
        
        public static final int comment_icon = R.drawable.comment_icon;
        
        public static final int close = R.drawable.close;
        
        
        
        /**
         * To draw a rating of 3.5 with the five views star1 to star5, the first three take star,
         * the fourth takes half_star and the fifth takes none_star; a whole score such as 4 needs
         * no half_star.
         */
        public static final int half_star = R.drawable.half_star;
        
        public static final int none_star = R.drawable.none_star;
        
        public static final int star = R.drawable.star;
        public static final int open = R.drawable.open;
        
        public static final int big_text_area = R.drawable.big_text_area;
        
        public static final int bind_icon = R.drawable.bind_icon;
        
        public static final int bind_line = R.drawable.bind_line;
        
        public static final int sina_bind_icon = R.drawable.sina_bind_icon;
        
        public static final int weixin_bind_icon = R.drawable.weixin_bind_icon;
        
        public static final int login_weixin_icon = R.drawable.login_weixin_icon;
        
        public static final int user_icon = R.drawable.user_icon;
        
        public static final int sweep_icon = R.drawable.sweep_icon;
        
        public static final int my_activity_icon = R.drawable.my_activity_icon;
        
        public static final int my_ticket_icon = R.drawable.my_ticket_icon;
       
        public static final int divider1 = R.drawable.divider1;
        
        public static final int divider2 = R.drawable.divider2;

        public static final int shade_listview_bg = R.drawable.shade_listview_bg;
        
        public static final int share_list_layout_bg = R.drawable.share_list_layout_bg;
        
        public static final int login_input_frame_bg = R.drawable.login_input_frame_bg;
        
        public static final int scan_line                = R.drawable.scan_line;
        
        public static final int scan_view                = R.drawable.scan_view;
        
        public static final int scan_buttom_bg                = R.drawable.scan_buttom_bg;
        
        public static final int scan_promt_bg   = R.drawable.scan_promt_bg;
        
        public static final int xlistview_arrow   = R.drawable.xlistview_arrow;
        
        public static final int login_input_username_right_selector = R.drawable.login_input_username_right_selector;
        
        public static final int login_input_password_right_selector = R.drawable.login_input_password_right_selector;
        
        public static final int empty_photo                   = R.drawable.empty_photo;

        public static final int abc_scan_voice_off           = R.drawable.abc_scan_voice_off;

        public static final int abc_scan_voice_on            = R.drawable.abc_scan_voice_on;
        
        public static final int abc_scan_page_checked           = R.drawable.abc_scan_page_checked;
        
        public static final int abc_scan_page_uncheck            = R.drawable.abc_scan_page_uncheck;

        public static final int abc_scan_image_small_default  = R.drawable.abc_scan_image_small_default;

        public static final int abc_scan_captrue_voice_button_selecter
                                                              = R.drawable.abc_scan_captrue_voice_button_selecter;
        
        public static final int page_loading                  = R.drawable.page_loading;

        /**
         * The four ticket_logo_ drawables are separate ids with no ordering in their values. Code
         * that chooses one from a type code needs an explicit mapping.
         */
        public static final int ticket_logo_dai                      = R.drawable.ticket_logo_dai;
        public static final int ticket_logo_dui                      = R.drawable.ticket_logo_dui;
        public static final int ticket_logo_piao                      = R.drawable.ticket_logo_piao;
        public static final int ticket_logo_quan                      = R.drawable.ticket_logo_quan;

        /*------------ webView浏览器----------------*/
        public static final int share_btn_webview                  = R.drawable.share_btn_webview;

        /**
         * web_buttom_back_white and web_buttom_ahead_white have gray counterparts near the end of
         * drawable. Switching between white and gray is a setImageResource call with the other id.
         */
        public static final int web_buttom_back_white                   = R.drawable.web_buttom_back_white;
        
        public static final int web_buttom_ahead_white                  = R.drawable.web_buttom_ahead_white;
        
        public static final int share_list_layout_divider                   = R.drawable.share_list_layout_divider;

        /* --------------App启动设置-------------------------- */
        public static final int app_welcome               = R.drawable.app_welcome;
        
        public static final int advert_default            = R.drawable.advert_default;
        
        /**
         * 选项卡背景图片
         */
        public static final int tab_item_bg        = R.drawable.tab_item_bg;
        
        /**
         * 选中的背景色
         */
        public static final int list_item_selected        = R.drawable.list_item_selected;
        
        public static final int list_small_defalut        = R.drawable.list_small_defalut;
        
        public static final int list_big_defalut          = R.drawable.list_big_defalut;
        
        public static final int new_notify             = R.drawable.new_notify;
        
        public static final int more_img                 = R.drawable.more_img;
        
        public static final int no_photo                 = R.drawable.no_photo;
        
        public static final int no_data_img                 = R.drawable.no_data_img;
        
        /*---------------- 底部菜单----------------*/
        public static final int act_buttom_menu_back       = R.drawable.act_buttom_menu_back;
        
        public static final int act_buttom_menu_next       = R.drawable.act_buttom_menu_next;
        
        public static final int act_buttom_menu_pause      = R.drawable.act_buttom_menu_pause;
        
        public static final int act_buttom_menu_play      = R.drawable.act_buttom_menu_play;
        
        public static final int act_buttom_menu_voice      = R.drawable.act_buttom_menu_voice;
        
        /*---------------电池电量----------------*/
        public static final int battery1      = R.drawable.battery1;
        
        /**
         * battery1 to battery5 and battery_charging give six images, and nothing in this class
         * maps a battery level to one of them. A caller needs its own rule; for example, level /
         * 20 + 1 capped at 5 turns 47 into 3 and 100 into 6, which is then capped to 5.
         */
        public static final int battery2      = R.drawable.battery2;
        
        public static final int battery3      = R.drawable.battery3;
        
        public static final int battery4      = R.drawable.battery4;
        
        public static final int battery5      = R.drawable.battery5;
        
        public static final int battery_charging      = R.drawable.battery_charging;
        
        public static final int left_flow_icon      = R.drawable.left_flow_icon;
        
        /*----------------loading 背景图片----------------*/
        
        /**
         * 加载背景图片
         */
        public static final int loading_big              = R.drawable.loading_big;

        /* -------------------------------Tab------------------------------------------- */
        
        public static final int tab_item_selected                 = R.drawable.tab_item_selected;
        
        public static final int tab_divider                 = R.drawable.tab_divider;
        
         
        /* -------------------------------Others------------------------------------------- */


        public static final int load_pic                 = R.drawable.load_pic;
        
        public static final int header_bg                  = R.drawable.header_bg;
        
        public static final int loading_noti_progress_style  = R.drawable.loading_noti_progress_style;
        
        public static final int login_input_bg_selector           = R.drawable.login_input_bg_selector;

        public static final int app_list_divider = R.drawable.app_list_divider;
        public static final int arrow_line = R.drawable.arrow_line;
        /**
         * The btn_style_alert_dialog_ entries come in normal and pressed variants, each with its
         * own drawable id. A selector that refers to them resolves both when it is inflated.
         */
        public static final int btn_style_alert_dialog_background = R.drawable.btn_style_alert_dialog_background;
        public static final int btn_style_alert_dialog_button = R.drawable.btn_style_alert_dialog_button;
        public static final int btn_style_alert_dialog_button_normal = R.drawable.btn_style_alert_dialog_button_normal;
        public static final int btn_style_alert_dialog_button_pressed = R.drawable.btn_style_alert_dialog_button_pressed;
        public static final int btn_style_alert_dialog_cancel = R.drawable.btn_style_alert_dialog_cancel;
        public static final int btn_style_alert_dialog_cancel_normal = R.drawable.btn_style_alert_dialog_cancel_normal;
        public static final int btn_style_alert_dialog_special = R.drawable.btn_style_alert_dialog_special;
        public static final int btn_style_alert_dialog_special_normal = R.drawable.btn_style_alert_dialog_special_normal;
        public static final int btn_style_alert_dialog_special_pressed = R.drawable.btn_style_alert_dialog_special_pressed;
        public static final int camera_btn = R.drawable.camera_btn;
        public static final int hd_icon_normal = R.drawable.hd_icon_normal;
        public static final int header_divider = R.drawable.header_divider;
        public static final int header_divider1 = R.drawable.header_divider1;
        /**
         * ic_launcher here is only the app's drawable id. The icon the system launcher shows is
         * set in the manifest, not through this field.
         */
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int input_bg_focused = R.drawable.input_bg_focused;
        public static final int input_bg_normal = R.drawable.input_bg_normal;
        public static final int jchx_detail_bottom_descr_bg = R.drawable.jchx_detail_bottom_descr_bg;
        public static final int jchx_detail_download_btn = R.drawable.jchx_detail_download_btn;
        public static final int jchx_detail_header_bg = R.drawable.jchx_detail_header_bg;
        public static final int jchx_detail_header_divider = R.drawable.jchx_detail_header_divider;
        public static final int jchx_detail_over_notify_bg = R.drawable.jchx_detail_over_notify_bg;
        public static final int jchx_detail_over_thumbs_bg = R.drawable.jchx_detail_over_thumbs_bg;
        public static final int jchx_detail_return_btn = R.drawable.jchx_detail_return_btn;
        public static final int jchx_detail_share_btn = R.drawable.jchx_detail_share_btn;
        public static final int jchx_icon_normal = R.drawable.jchx_icon_normal;
        public static final int jchx_item_bg = R.drawable.jchx_item_bg;
        public static final int jchx_item_images_tag = R.drawable.jchx_item_images_tag;
        public static final int login_bt_effect = R.drawable.login_bt_effect;
        public static final int login_sina_icon = R.drawable.login_sina_icon;
        /**
         * The numbering has a gap: ellator_1 to ellator_24, then ellator_204 to ellator_224. Code that
         * picks these by number cannot assume one continuous range.
         */
        public static final int ellator_1 = R.drawable.ellator_1;
        /**
         * Fields are in string order, so ellator_10 follows ellator_1 and ellator_2 comes after
         * ellator_19. To step through them by number, build the order from the suffix rather than
         * from their position in the source.
         */
        public static final int ellator_10 = R.drawable.ellator_10;
        public static final int ellator_11 = R.drawable.ellator_11;
        public static final int ellator_12 = R.drawable.ellator_12;
        public static final int ellator_13 = R.drawable.ellator_13;
        public static final int ellator_14 = R.drawable.ellator_14;
        public static final int ellator_15 = R.drawable.ellator_15;
        public static final int ellator_16 = R.drawable.ellator_16;
        public static final int ellator_17 = R.drawable.ellator_17;
        public static final int ellator_18 = R.drawable.ellator_18;
        public static final int ellator_19 = R.drawable.ellator_19;
        public static final int ellator_2 = R.drawable.ellator_2;
        public static final int ellator_20 = R.drawable.ellator_20;
        /**
         * Looked up by name at run time with getIdentifier, a number that has no resource yields
         * 0. getDrawable rejects 0 with Resources.NotFoundException.
         */
        public static final int ellator_204 = R.drawable.ellator_204;
        public static final int ellator_205 = R.drawable.ellator_205;
        public static final int ellator_206 = R.drawable.ellator_206;
        public static final int ellator_207 = R.drawable.ellator_207;
        public static final int ellator_208 = R.drawable.ellator_208;
        public static final int ellator_209 = R.drawable.ellator_209;
        public static final int ellator_21 = R.drawable.ellator_21;
        public static final int ellator_210 = R.drawable.ellator_210;
        public static final int ellator_211 = R.drawable.ellator_211;
        public static final int ellator_212 = R.drawable.ellator_212;
        public static final int ellator_213 = R.drawable.ellator_213;
        public static final int ellator_214 = R.drawable.ellator_214;
        public static final int ellator_215 = R.drawable.ellator_215;
        /**
         * 与mopon_215共用同一图片
         */
        public static final int ellator_216 = R.drawable.ellator_215;
        public static final int ellator_217 = R.drawable.ellator_217;
        public static final int ellator_218 = R.drawable.ellator_218;
        public static final int ellator_219 = R.drawable.ellator_219;
        public static final int ellator_22 = R.drawable.ellator_22;
        /**
         * 与mopon_221共用同一图片
         */
        public static final int ellator_220 = R.drawable.ellator_221;
        public static final int ellator_221 = R.drawable.ellator_221;
        public static final int ellator_222 = R.drawable.ellator_222;
        public static final int ellator_223 = R.drawable.ellator_223;
        public static final int ellator_224 = R.drawable.ellator_224;
        public static final int ellator_23 = R.drawable.ellator_23;
        public static final int ellator_24 = R.drawable.ellator_24;
        public static final int ellator_3 = R.drawable.ellator_3;
        public static final int ellator_4 = R.drawable.ellator_4;
        public static final int ellator_5 = R.drawable.ellator_5;
        public static final int ellator_6 = R.drawable.ellator_6;
        public static final int ellator_7 = R.drawable.ellator_7;
        public static final int ellator_8 = R.drawable.ellator_8;
        public static final int ellator_9 = R.drawable.ellator_9;
        public static final int ellator_movie_button_pressed = R.drawable.ellator_movie_button_pressed;
        public static final int ellator_use_1 = R.drawable.ellator_use_1;
        public static final int ellator_use_2 = R.drawable.ellator_use_2;
        public static final int ellator_use_3 = R.drawable.ellator_use_3;
        public static final int news_item_bg = R.drawable.news_item_bg;
        public static final int password_focused = R.drawable.password_focused;
        public static final int ph_icon_normal = R.drawable.ph_icon_normal;
        public static final int pianhua_notify = R.drawable.pianhua_notify;
        /**
         * progress, progressbg and secondprogressbg are separate drawable ids. In a layer-list for
         * a progress bar, the layers must carry android.R.id.background, progress and
         * secondaryProgress as their ids, not these drawable ids, for the bar to find them.
         */
        public static final int progress = R.drawable.progress;
        public static final int progressbg = R.drawable.progressbg;
        public static final int register_get_valid_code_bt_effect = R.drawable.register_get_valid_code_bt_effect;
        public static final int register_input_bg = R.drawable.register_input_bg;
        public static final int register_input_bg_selector = R.drawable.register_input_bg_selector;
        public static final int retweeted_status_bg = R.drawable.retweeted_status_bg;
        public static final int right_flow_icon = R.drawable.right_flow_icon;
        public static final int rock_hint_bg = R.drawable.rock_hint_bg;
        public static final int secondprogressbg = R.drawable.secondprogressbg;
        public static final int seekbar_bt_effect = R.drawable.seekbar_bt_effect;
        public static final int share_input_bg = R.drawable.share_input_bg;
        public static final int share_input_bg_selector = R.drawable.share_input_bg_selector;
        public static final int skip = R.drawable.skip;
        public static final int slidingmenu_shadow = R.drawable.slidingmenu_shadow;
        public static final int upload_bt = R.drawable.upload_bt;
        public static final int upload_pic_input_bg_selector = R.drawable.upload_pic_input_bg_selector;
        public static final int upload_titbit_img_bg = R.drawable.upload_titbit_img_bg;
        public static final int upload_titbit_img_bt = R.drawable.upload_titbit_img_bt;
        public static final int upload_titbit_input = R.drawable.upload_titbit_input;
        public static final int volume_ajust_effect = R.drawable.volume_ajust_effect;
        public static final int volume_bg = R.drawable.volume_bg;
        public static final int wb_content_image_tmp = R.drawable.wb_content_image_tmp;
        public static final int wb_icon_normal = R.drawable.wb_icon_normal;
        public static final int web_buttom_ahead_gray = R.drawable.web_buttom_ahead_gray;
        public static final int web_buttom_gray = R.drawable.web_buttom_gray;
        public static final int weibo_detail_header_comment_icon = R.drawable.weibo_detail_header_comment_icon;
        public static final int weibo_detail_header_repost_icon = R.drawable.weibo_detail_header_repost_icon;
        public static final int weixin_icon = R.drawable.weixin_icon;
        public static final int wel_dot_effect = R.drawable.wel_dot_effect;
        public static final int yugaopian_item_bg = R.drawable.yugaopian_item_bg;
        public static final int yugaopian_item_play_icon = R.drawable.yugaopian_item_play_icon;
        public static final int yugaopian_notify = R.drawable.yugaopian_notify;
        public static final int zixun_list_divider = R.drawable.zixun_list_divider;
        public static final int zixun_top_image_desc_bg = R.drawable.zixun_top_image_desc_bg;
        public static final int zixun_top_image_pointer_nomarl = R.drawable.zixun_top_image_pointer_nomarl;
        public static final int zixun_top_image_pointer_selected = R.drawable.zixun_top_image_pointer_selected;
        public static final int zx_icon_normal = R.drawable.zx_icon_normal;
    }

    /**
     * 颜色引入类
     */
    public static final class color {
        /**
         * R.color ids must be resolved before use: getResources().getColor(id) returns the packed
         * ARGB int. Passing the id itself to setTextColor or setBackgroundColor paints whatever
         * colour its bits happen to encode.
         */
        public static final int background = R.color.background;
        public static final int black = R.color.black;
        /**
         * Pairs such as black and black_color or red and red_color are separate entries, and
         * nothing here says whether they hold the same colour. Switching from one to the other may
         * change what is drawn.
         */
        public static final int black_color = R.color.black_color;
        public static final int blue = R.color.blue;
        public static final int city_list_line_color = R.color.city_list_line_color;
        public static final int durationtext = R.color.durationtext;
        public static final int gray = R.color.gray;
        public static final int gray_color = R.color.gray_color;
        public static final int green = R.color.green;
        public static final int higtlight = R.color.higtlight;
        public static final int possible_result_points = R.color.possible_result_points;
        public static final int red = R.color.red;
        public static final int red_color = R.color.red_color;
        public static final int result_view = R.color.result_view;
        /**
         * If this entry is a colour state list, getColorStateList returns it with all its states,
         * while getColor returns only its default colour.
         */
        public static final int tab_item_text_color = R.color.tab_item_text_color;
        public static final int tab_text_selected = R.color.tab_text_selected;
        public static final int tab_text_unselected = R.color.tab_text_unselected;
        public static final int title = R.color.title;
        public static final int transport_color = R.color.transport_color;
        public static final int unselected_tab_text_color = R.color.unselected_tab_text_color;
        public static final int viewfinder_frame = R.color.viewfinder_frame;
        public static final int viewfinder_laser = R.color.viewfinder_laser;
        public static final int viewfinder_mask = R.color.viewfinder_mask;
        public static final int wb_crtime_text_color = R.color.wb_crtime_text_color;
        public static final int wb_forward_num_text_color = R.color.wb_forward_num_text_color;
        public static final int weibo_comment_text_color = R.color.weibo_comment_text_color;
        public static final int weibo_detail_middle_tab_num_text = R.color.weibo_detail_middle_tab_num_text;
        public static final int white = R.color.white;
        public static final int white_color = R.color.white_color;
        public static final int yellow = R.color.yellow;
        public static final int yellow_color = R.color.yellow_color;
    }


    public static final class style {
        /**
         * A style id given to setTheme takes effect only for views inflated after the call, so it
         * must come before setContentView.
         */
        public static final int AppBaseTheme               = R.style.AppBaseTheme;

        /** ********* 应用程序主要主题 ******************** */
        public static final int AppTheme                   = R.style.AppTheme;
        
        /** ********* 应用分享列表项 ******************** */
        public static final int ShareListItem                = R.style.ShareListItem;
        
        /** ********* 应用登录输入框 ******************** */
        public static final int login_input_style              = R.style.login_input_style;
        
        /** ********* 应用注册输入框 ******************** */
        public static final int register_input_style           = R.style.register_input_style;

        /** ****小进度条** */
        public static final int SmallProgressBar             = R.style.SmallProgressBar;
        
        /**
         * A ProgressBar built in code takes a style id as the defStyleRes argument of its
         * four-argument constructor or through a ContextThemeWrapper. A view has no setter for
         * changing its style after construction.
         */
        public static final int pageProgressBar             = R.style.pageProgressBar;

        public static final int upload_thumb_style             = R.style.upload_thumb_style;
        
        public static final int upload_input_style             = R.style.upload_input_style;
        
        /** **********分享输入框 ******************** */
        public static final int share_input_style              = R.style.share_input_style;
        
        /** ****** 无标题全屏主题****** */
        public static final int Theme_NoTitleBar_Fullscreen         = R.style.Theme_NoTitleBar_Fullscreen;

        /**
         * An animation style id goes to PopupWindow.setAnimationStyle or into a window's
         * attributes. It affects the next show or dismiss, not a transition that is already
         * running.
         */
        public static final int AnimBottom              = R.style.AnimBottom;

        public static final int popwindow_anim_style                  = R.style.popwindow_anim_style;

        /**
         * ptr_text through ptr_textwrapper are style ids applied from XML. In code, a TextView
         * takes one with setTextAppearance, which copies only text attributes such as size and
         * colour.
         */
        public static final int ptr_text              = R.style.ptr_text;
        public static final int ptr_last_updated                       = R.style.ptr_last_updated;
        public static final int ptr_headerContainer                       = R.style.ptr_headerContainer;
        public static final int ptr_header                       = R.style.ptr_header;
        public static final int ptr_arrow                       = R.style.ptr_arrow;
        public static final int ptr_spinner                       = R.style.ptr_spinner;
        public static final int ptr_textwrapper                       = R.style.ptr_textwrapper;
    }

    /**
     * Each name here must exist in the app's R.attr, or compilation fails. An app attribute named,
     * for example, padding is separate from the platform's android:padding, and XML sets it
     * through the app namespace.
     */
    public static final class attr {
    	
    	public static final int mode                       = R.attr.mode;
 
        public static final int viewAbove                  = R.attr.viewAbove;
 
        public static final int viewBehind                 = R.attr.viewBehind;
        
        public static final int behindOffset               = R.attr.behindOffset;
        
        public static final int behindWidth               = R.attr.behindWidth;
        
        public static final int behindScrollScale          = R.attr.behindScrollScale;
        
        public static final int touchModeAbove             = R.attr.touchModeAbove;
        
        public static final int touchModeBehind            = R.attr.touchModeBehind;
 
        public static final int shadowDrawable             = R.attr.shadowDrawable;
        
        /**
         * 与shadowDrawable共用同一属性
         */
        public static final int shadowWidth                = R.attr.shadowDrawable;
        
        public static final int fadeEnabled                = R.attr.fadeEnabled;
        
        public static final int fadeDegree                 = R.attr.fadeDegree;
        
        public static final int selectorEnabled            = R.attr.selectorEnabled;
        
        public static final int selectorDrawable           = R.attr.selectorDrawable;
            
            public static final int plaColumnNumber                     = R.attr.plaColumnNumber;
            
            public static final int plaLandscapeColumnNumber                     = R.attr.plaLandscapeColumnNumber;
            
            public static final int plaColumnPaddingLeft                     = R.attr.plaColumnPaddingLeft;
            
            public static final int plaColumnPaddingRight                     = R.attr.plaColumnPaddingRight;
            
    		/**
    		 * attr.tag is the app's own attribute and not android:tag. Setting it in XML does not
    		 * change what View.getTag returns.
    		 */
    		public static final int tag                        = R.attr.tag;
    		
    		
    		/**
    		 * attr.id is an attribute id, not a view id, and differs from every value under id. It
    		 * belongs in styleable arrays and theme lookups, never in findViewById.
    		 */
    		public static final int id                       = R.attr.id;
    		
    		/**
    		 * Attribute ids like scrollX are what Theme.resolveAttribute and
    		 * obtainStyledAttributes take. resolveAttribute returns false when the current theme
    		 * does not set the attribute.
    		 */
    		public static final int scrollX                       = R.attr.scrollX;
    		
    		public static final int scrollY                       = R.attr.scrollY;
    		
    		public static final int padding                       = R.attr.padding;
    		
    		public static final int paddingLeft                       = R.attr.paddingLeft;
    		
    		public static final int paddingTop                       = R.attr.paddingTop;
    		
    		public static final int paddingRight                       = R.attr.paddingRight;
    		
    		public static final int paddingBottom                       = R.attr.paddingBottom;
    		
    		public static final int paddingStart                       = R.attr.paddingStart;
    		
    		public static final int paddingEnd                       = R.attr.paddingEnd;
    		
    		public static final int focusable                       = R.attr.focusable;
    		
    		public static final int focusableInTouchMode                       = R.attr.focusableInTouchMode;
    		
    		public static final int visibility                       = R.attr.visibility;
    		
    		public static final int fitsSystemWindows                       = R.attr.fitsSystemWindows;
    		
    		public static final int scrollbars                       = R.attr.scrollbars;
    		
    		public static final int scrollbarStyle                       = R.attr.scrollbarStyle;
    		
    		public static final int isScrollContainer                       = R.attr.isScrollContainer;
    		
    		/**
    		 * 与isScrollContainer共用同一属性
    		 */
    		public static final int keepScreenOn                       = R.attr.isScrollContainer;
    		
    		public static final int fadeScrollbars                       = R.attr.fadeScrollbars;
    		public static final int scrollbarFadeDuration                       = R.attr.scrollbarFadeDuration;
    		
    		public static final int scrollbarDefaultDelayBeforeFade                       = R.attr.scrollbarDefaultDelayBeforeFade;
    		
    		public static final int scrollbarSize                       = R.attr.scrollbarSize;
    		
    		public static final int scrollbarThumbHorizontal                       = R.attr.scrollbarThumbHorizontal;
    		public static final int scrollbarThumbVertical                       = R.attr.scrollbarThumbVertical;
    		
    		public static final int scrollbarTrackHorizontal                       = R.attr.scrollbarTrackHorizontal;
    		public static final int scrollbarTrackVertical                       = R.attr.scrollbarTrackVertical;
    		public static final int scrollbarAlwaysDrawHorizontalTrack                       = R.attr.scrollbarAlwaysDrawHorizontalTrack;
            
    		public static final int scrollbarAlwaysDrawVerticalTrack                       = R.attr.scrollbarAlwaysDrawVerticalTrack;
    		
    		public static final int fadingEdge                       = R.attr.fadingEdge;
    		
    		public static final int requiresFadingEdge                       = R.attr.requiresFadingEdge;
    		public static final int fadingEdgeLength                       = R.attr.fadingEdgeLength;
    		public static final int nextFocusLeft                       = R.attr.nextFocusLeft;
    		public static final int nextFocusRight                       = R.attr.nextFocusRight;
    		
    		public static final int nextFocusUp                       = R.attr.nextFocusUp;
    		
    		public static final int nextFocusDown                       = R.attr.nextFocusDown;
    		public static final int nextFocusForward                       = R.attr.nextFocusForward;
    		
    		public static final int clickable                       = R.attr.clickable;
    		public static final int longClickable                       = R.attr.longClickable;
    		
    		public static final int saveEnabled                       = R.attr.saveEnabled;
    		
    		public static final int filterTouchesWhenObscured                       = R.attr.filterTouchesWhenObscured;
    		
    		public static final int drawingCacheQuality                       = R.attr.drawingCacheQuality;
    		
    		public static final int duplicateParentState                       = R.attr.duplicateParentState;
    		
    		public static final int minHeight                       = R.attr.minHeight;
    		public static final int minWidth                       = R.attr.minWidth;
    		
    		public static final int soundEffectsEnabled                       = R.attr.soundEffectsEnabled;
    		
    		public static final int hapticFeedbackEnabled                       = R.attr.hapticFeedbackEnabled;
    		
    		public static final int contentDescription                       = R.attr.contentDescription;
    		public static final int onClick                       = R.attr.onClick;
    		
    		public static final int overScrollMode                       = R.attr.overScrollMode;
    		
    		public static final int alpha                       = R.attr.alpha;
    		public static final int translationX                       = R.attr.translationX;
    		public static final int translationY                       = R.attr.translationY;
            public static final int transformPivotX                       = R.attr.transformPivotX;
    		
    		public static final int transformPivotY                       = R.attr.transformPivotY;
    		public static final int rotation                       = R.attr.rotation;
            public static final int rotationX                       = R.attr.rotationX;
    		
    		public static final int rotationY                       = R.attr.rotationY;
    		public static final int scaleX                       = R.attr.scaleX;
    		public static final int scaleY                       = R.attr.scaleY;
    		public static final int verticalScrollbarPosition                       = R.attr.verticalScrollbarPosition;
    		
    		public static final int layerType                       = R.attr.layerType;
    		
    		public static final int layoutDirection                       = R.attr.layoutDirection;
    		public static final int textDirection                       = R.attr.textDirection;
    		
    		public static final int textAlignment                       = R.attr.textAlignment;
    		
    		public static final int importantForAccessibility                       = R.attr.importantForAccessibility;
            
    		public static final int accessibilityFocusable                       = R.attr.accessibilityFocusable;
    		
    		public static final int clipChildren                       = R.attr.clipChildren;
    		
    		public static final int clipToPadding                       = R.attr.clipToPadding;
    		public static final int layoutAnimation                       = R.attr.layoutAnimation;
    		
    		public static final int animationCache                       = R.attr.animationCache;
    		public static final int persistentDrawingCache                       = R.attr.persistentDrawingCache;
            
    		public static final int alwaysDrawnWithCache                       = R.attr.alwaysDrawnWithCache;
    		public static final int addStatesFromChildren                       = R.attr.addStatesFromChildren;
    		
            
    		public static final int descendantFocusability                       = R.attr.descendantFocusability;
    		
    		public static final int splitMotionEvents                       = R.attr.splitMotionEvents;
    		
    		/**
    		 * 与alwaysDrawnWithCache共用同一属性
    		 */
    		public static final int animateLayoutChanges                       = R.attr.alwaysDrawnWithCache;
    		
    		public static final int scrollingCache                       = R.attr.scrollingCache;
    		
    		public static final int stackFromBottom                       = R.attr.stackFromBottom;
    		
    		public static final int drawSelectorOnTop                       = R.attr.drawSelectorOnTop;
    		public static final int listSelector                       = R.attr.listSelector;
    		
    		public static final int textFilterEnabled                       = R.attr.textFilterEnabled;
    		
    		public static final int transcriptMode                       = R.attr.transcriptMode;
    		public static final int cacheColorHint                       = R.attr.cacheColorHint;
    		
    		public static final int fastScrollEnabled                       = R.attr.fastScrollEnabled;
    		
    		public static final int smoothScrollbar                       = R.attr.smoothScrollbar;
    		public static final int choiceMode                       = R.attr.choiceMode;
    		public static final int fastScrollAlwaysVisible                       = R.attr.fastScrollAlwaysVisible;
    		
    		public static final int dividerHeight                       = R.attr.dividerHeight;
    		public static final int headerDividersEnabled                       = R.attr.headerDividersEnabled;
    		
    		public static final int footerDividersEnabled                       = R.attr.footerDividersEnabled;
    		public static final int overScrollHeader                       = R.attr.overScrollHeader;
    		public static final int overScrollFooter                       = R.attr.overScrollFooter;
    		
    		/**
    		 * absListViewStyle and listViewStyle are style attributes. Passed as the defStyleAttr
    		 * argument of obtainStyledAttributes, they let the current theme supply values for
    		 * attributes that the XML leaves unset.
    		 */
    		public static final int absListViewStyle                       = R.attr.absListViewStyle;
    		
    		public static final int listViewStyle                       = R.attr.listViewStyle;
    	
        }


    /**
     * R.string ids are resolved with getString or setText(int), which pick the text for the
     * current locale on each call. A field here holds only the id, never the text.
     */
    public static final class string{
        public static final int app_name                   = R.string.app_name;
        /**
         * This loading is R.string.loading, while id.loading is a view id with a different value.
         * setText accepts either int, so swapping them fails only at run time.
         */
        public static final int loading        = R.string.loading;
        public static final int get_valid_code        = R.string.get_valid_code;
        /**
         * Only the id of the URL string is held here; the text itself comes from the string
         * resource. Code must call getString at run time to obtain it, and this class does no URL
         * handling.
         */
        public static final int user_request_url        = R.string.user_request_url;
        public static final int user_key = R.string.user_key;
        public static final int user_key_value = R.string.user_key_value;
        /**
         * title_section1 to title_section3 are here, and title_section4 and title_section5 come
         * further down. The numbers are only part of the names, so code that indexes sections 1 to
         * 5 needs an explicit array of the five ids.
         */
        public static final int title_section1 = R.string.title_section1;
        public static final int title_section2 = R.string.title_section2;
        public static final int title_section3 = R.string.title_section3;

        /**
         * 提示
         */
        public static final int prompt = R.string.prompt;

        /**
         * 选择头像
         */
        public static final int select_head = R.string.select_head;

        public static final int is_exist_login = R.string.is_exist_login;

        public static final int press_again = R.string.press_again;

        public static final int is_clean_cache = R.string.is_clean_cache;

        public static final int nickname = R.string.nickname;

        public static final int put_nick = R.string.put_nick;

        public static final int code_content = R.string.code_content;

        /**
         * 页面加载提示
         */
        public static final int page_loading = R.string.page_loading;

        /**
         * 网络未找到提示
         */
        public static final int notnet = R.string.notnet;

        /**
         * 列表无数据提示
         */
        public static final int list_no_data = R.string.list_no_data;

        /**
         * 输入监听提示
         */
        public static final int caninput = R.string.caninput;

        /**
         * 输入监听提示
         */
        public static final int morethan = R.string.morethan;

        /**
         * 输入监听提示
         */
        public static final int say_something = R.string.say_something;

        /**
         * 发送
         */
        public static final int send = R.string.send;

        /**
         * 图片损坏
         */
        public static final int msg_img_error = R.string.msg_img_error;

        /**
         * 初始化解码
         */
        public static final int init_decoders = R.string.init_decoders;

        /**
         * 导入照片
         */
        public static final int photo_album = R.string.photo_album;

        /**
         * 相机异常
         */
        public static final int msg_camera_framework_bug = R.string.msg_camera_framework_bug;

        public static final int user_activity_list_no_data = R.string.user_activity_list_no_data;

        public static final int user_activity_list_no_data_1 = R.string.user_activity_list_no_data_1;
        
        public static final int camera_succeed = R.string.camera_succeed;
        
        public static final int username = R.string.username;

        public static final int password = R.string.password;
        
        public static final int weixin = R.string.weixin;

        public static final int sina_weibo = R.string.sina_weibo;
        
        public static final int forget_password = R.string.forget_password;
        
        public static final int login = R.string.login;
        
        public static final int valid_code = R.string.valid_code;

        public static final int register_now = R.string.register_now;

        public static final int phone_num = R.string.phone_num;

        public static final int re_password = R.string.re_password;

        public static final int register_email = R.string.register_email;

        public static final int birthday = R.string.birthday;

        public static final int ok = R.string.ok;

        public static final int name = R.string.name;

        public static final int change_phone = R.string.change_phone;

        public static final int change_icon = R.string.change_icon;

        public static final int put_pwd = R.string.put_pwd;

        public static final int put_email = R.string.put_email;

        public static final int put_format_email = R.string.put_format_email;

        public static final int put_phone = R.string.put_phone;

        public static final int save_info = R.string.save_info;

        public static final int put_code = R.string.put_code;

        public static final int change_phone_ok = R.string.change_phone_ok;

        public static final int change_pwd = R.string.change_pwd;

        public static final int put_new_pwd = R.string.put_new_pwd;

        public static final int put_fix_pwd = R.string.put_fix_pwd;

        public static final int put_old_pwd = R.string.put_old_pwd;

        public static final int reset_pwd_ok = R.string.reset_pwd_ok;

        public static final int register_ok = R.string.register_ok;

        public static final int pwd_change_ok = R.string.pwd_change_ok;

        public static final int pwd_fail = R.string.pwd_fail;

        public static final int voice_off = R.string.voice_off;

        public static final int voice_open = R.string.voice_open;
        
        public static final int keybord_on_off = R.string.keybord_on_off;
        
        public static final int cancel = R.string.cancel;

        public static final int ellator_scan_prompt = R.string.ellator_scan_prompt;
        
        public static final int ellator_scan_friend_prompt = R.string.ellator_scan_friend_prompt;

        public static final int ellator_scan_prompt_notice = R.string.ellator_scan_prompt_notice;
        
        public static final int prompt_progress = R.string.prompt_progress;

        public static final int share = R.string.share;

        public static final int rock_login_hint = R.string.rock_login_hint;

        public static final int rock_not_tickets_hint = R.string.rock_not_tickets_hint;

        /**
         * The errcode_ strings are separate ids whose R values have no link to any result code.
         * Code that maps a numeric result to one of them needs its own switch.
         */
        public static final int errcode_unknown = R.string.errcode_unknown;

        public static final int errcode_success = R.string.errcode_success;

        public static final int errcode_cancel = R.string.errcode_cancel;

        public static final int errcode_deny = R.string.errcode_deny;

        public static final int share_to_circle_of_friend = R.string.share_to_circle_of_friend;

        public static final int share_to_friend = R.string.share_to_friend;

        public static final int saoyisao = R.string.saoyisao;

        public static final int scan_prompt = R.string.scan_prompt;

        public static final int scan_code_error = R.string.scan_code_error;

        public static final int help_page_title = R.string.help_page_title;

        public static final int help_page_scan_pay = R.string.help_page_scan_pay;

        public static final int buy_ticket_unlogin_title = R.string.buy_ticket_unlogin_title;

        public static final int my_ticket_title = R.string.my_ticket_title;

        public static final int my_activity = R.string.my_activity;

        public static final int my_account = R.string.my_account;

        public static final int system_setting = R.string.system_setting;

        public static final int share_bind = R.string.share_bind;

        public static final int sweep = R.string.sweep;

        public static final int login_state_offline = R.string.login_state_offline;

        public static final int login_state_on = R.string.login_state_on;

        public static final int jchx_detail_over_notify = R.string.jchx_detail_over_notify;

        public static final int title_section4 = R.string.title_section4;

        public static final int title_section5 = R.string.title_section5;

        public static final int weixin_appid = R.string.weixin_appid;

        public static final int xinlang_appkey = R.string.xinlang_appkey;

        public static final int xinlang_secret = R.string.xinlang_secret;

        public static final int xinlang_name = R.string.xinlang_name;

        public static final int request_url = R.string.request_url;

        public static final int client_key = R.string.client_key;

        public static final int client_key_value = R.string.client_key_value;

        public static final int share_comtents = R.string.share_comtents;

        /**
         * getString gives the directory name as text; joining it with a base such as getCacheDir()
         * is the caller's work, since this class does no path handling.
         */
        public static final int cache_directory = R.string.cache_directory;

        public static final int offline_load_notice_title = R.string.offline_load_notice_title;

        public static final int offline_load_notice_progress = R.string.offline_load_notice_progress;

        public static final int offline_load_notice_finished = R.string.offline_load_notice_finished;

        public static final int wifi_auto_offline = R.string.wifi_auto_offline;

        public static final int upload_group_name = R.string.upload_group_name;

        public static final int app_title_activity = R.string.app_title_activity;

        public static final int app_title_news = R.string.app_title_news;

        public static final int app_title_weibo = R.string.app_title_weibo;

        public static final int app_title_huaxu = R.string.app_title_huaxu;

        public static final int app_title_juzhao = R.string.app_title_juzhao;

        public static final int app_title_buy_ticket = R.string.app_title_buy_ticket;

        public static final int app_title_yugaopian = R.string.app_title_yugaopian;

        public static final int share_to_sinaweibo = R.string.share_to_sinaweibo;

        public static final int share_to_weixin = R.string.share_to_weixin;

        public static final int recommend_apps = R.string.recommend_apps;

        public static final int feedback = R.string.feedback;

        public static final int clear_cache = R.string.clear_cache;

        public static final int other = R.string.other;

        public static final int notify = R.string.notify;

        public static final int about_us = R.string.about_us;

        public static final int account_setting = R.string.account_setting;

        public static final int request_tag = R.string.request_tag;

        public static final int shake = R.string.shake;

        public static final int upload_pic_desc_hint = R.string.upload_pic_desc_hint;

        public static final int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;

        public static final int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;

        public static final int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;

        public static final int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;

        public static final int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;

        public static final int xlistview_header_last_time = R.string.xlistview_header_last_time;

}


    /**
     * R.anim ids are used with AnimationUtils.loadAnimation or overridePendingTransition. The in
     * and out pairs below fit the second call, which takes the entering animation first and the
     * exiting one second.
     */
    public static final class anim{
        /**
         * 首页广告入场动画
         */
        public static final int ads_alpha_anim_in = R.anim.ads_alpha_anim_in;

        /**
         * 首页广告出场动画
         */
        public static final int ads_alpha_anim_out = R.anim.ads_alpha_anim_out;

        /**
         * 视频加载动画
         */
        public static final int loading_video           = R.anim.loading_video;

        /**
         * 窗口入场动画
         */
        public static final int window_menu_in          = R.anim.window_menu_in;

        /**
         * 窗口出场动画
         */
        public static final int window_menu_out         = R.anim.window_menu_out;

        /**
         * 二维条码提示界面入场动画
         */
        public static final int ellator_scan_window_menu_in  = R.anim.ellator_scan_window_menu_in;

        /**
         * 二维条码提示界面出场动画
         */
        public static final int ellator_scan_window_menu_out = R.anim.ellator_scan_window_menu_out;

        /**
         * 推出底部动画入场动画
         */
        public static final int push_bottom_in                  = R.anim.push_bottom_in;

        /**
         * 推出底部动画出场动画
         */
        public static final int push_bottom_out                 = R.anim.push_bottom_out;

        /**
         * 欢迎界面入场动画
         */
        public static final int welcome_alpha_anim_in           = R.anim.welcome_alpha_anim_in;

        /**
         * 欢迎界面出场动画
         */
        public static final int welcome_alpha_anim_out          = R.anim.welcome_alpha_anim_out;

        /**
         * 图片显示入场动画
         */
        public static final int pic_show_in                     = R.anim.pic_show_in;

        /**
         * 图片显示出场动画
         */
        public static final int pic_show_out                    = R.anim.pic_show_out;

        /**
         * 页面加载动画
         */
        public static final int page_loading                    = R.anim.page_loading;
    }

    }
