/*
 * Lets the user either repost or comment on one Sina Weibo post, chosen by the "repost" intent
 * extra, and shows a live count against a 140-character limit. onCreate reads the extras, binds
 * the views and creates the SinaWeiboHelper. The send button checks the text and hands it to the
 * helper together with one of two RequestListeners. Each listener turns its callback into a
 * Message code (0 network failure, 1 API error text, 2 success) for its matching Handler. That
 * Handler clears isSending, shows a toast and closes the screen on success.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.util.StringUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.WeiboAPI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RepostAndCommentActivity extends Activity {
    private ImageView mLeftBtn;
    private TextView mHeaderTitle;
    private TextView mCountTitle;
    private TextView mCount;
    private EditText mContent;
    private Button mSendBtn;
    /**
     * Blocks a second send while one is in flight; it is set from the token check on send and
     * cleared by whichever Handler receives the result.
     */
    protected boolean isSending;
    private SinaWeiboHelper helper;
    /**
     * Id of the target post, read from the "id" extra; it is 0 when the extra is absent.
     */
    private long id;
    //如果不是转发，就是评论
    private boolean isRepost;
    /**
     * All three callbacks refresh the counter. beforeTextChanged still sees the old text, so the
     * value left on screen after an edit comes from the two later calls.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            textCountSet();
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            textCountSet();
        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            textCountSet();
        }
    };

    /**
     * Must run before initPageViews, because the header title depends on isRepost; a missing
     * "repost" extra means comment mode.
     */
    private void getExtra() {
        Intent intent = getIntent();
        id = intent.getLongExtra("id", 0);
        isRepost = intent.getBooleanExtra("repost", false);
    }

    private void initPageViews() {
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mHeaderTitle = (TextView) findViewById(R.id.header_title);
        mLeftBtn.setImageResource(R.drawable.back_bt);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (isRepost) {
            mHeaderTitle.setText("转发微博");
        } else {
            mHeaderTitle.setText("评论微博");
        }
        mContent = (EditText) findViewById(R.id.content);
        mContent.addTextChangedListener(watcher);
        mSendBtn = (Button) findViewById(R.id.send_btn);
        mSendBtn.setOnClickListener(sendOnclickListener);
        mCountTitle = (TextView) findViewById(R.id.count_title);
        mCount = (TextView) findViewById(R.id.count);
    }

    private View.OnClickListener sendOnclickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Only one send at a time; without a valid token the helper authorizes instead of sending.
            if(!isSending && isChecked()){
                // With no valid token isSending stays false, so the next tap after authorization
                // is not blocked.
                isSending = helper.validToken();
                if(isRepost){
                    // Sends the trimmed text with COMMENTS_TYPE.NONE; the result arrives on
                    // repostRequestListener.
                    helper.repost(id, mContent.getText().toString().trim(), WeiboAPI.COMMENTS_TYPE.NONE, repostRequestListener);
                }else{
                    // Comment path: here the text comes before the id, the reverse of the argument
                    // order used by repost.
                    helper.createComment(mContent.getText().toString().trim(), id, false, commentRequestListener);
                }
            }
        }
    };

    // 检测微博内容是否为空
    private boolean isChecked() {
        // The text is trimmed before the check, so text made only of spaces counts as empty and
        // shows a prompt instead of sending.
        if (StringUtil.isEmpty(mContent.getText().toString().trim())) {
            Toast.makeText(this, "说点什么吧", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 显示还可输入或已超出的字数
    private void setLeaveInfo(String text) {
        // Counts the untrimmed text by String.length, so spaces count too. Example: 150 characters
        // show 10 beside the morethan label, 100 characters show 40 beside caninput, and exactly
        // 140 shows 0 beside caninput.
        int count = 0;
        if (!StringUtil.isEmpty(text)) {
            count = text.length();
        }

        if (count <= 140) {
            mCount.setText(String.valueOf(140 - count));
            mCountTitle.setText(R.string.caninput);
        } else {
            mCount.setText(String.valueOf(count - 140));
            mCountTitle.setText(R.string.morethan);
        }
    }

    private void textCountSet() {
        String content = mContent.getText().toString();
        setLeaveInfo(content);
    }
    
    private RequestListener repostRequestListener = new RequestListener() {

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
        }

        @Override
        public void onComplete(String response) {
            // The result goes to the Handler instead of touching views here, so the toast and
            // finish run on the thread that created the Handler.
            mRepostHandler.sendEmptyMessage(2);
        }

        @Override
        public void onIOException(IOException e) {
            mRepostHandler.sendEmptyMessage(0);
        }

        @Override
        public void onError(WeiboException e) {
            // The helper turns the exception into display text, which travels in message.obj to
            // case 1 of the Handler.
            String msg = helper.getErrorMsg(e);
            Message message = mRepostHandler.obtainMessage(1);
            message.obj = msg;
            mRepostHandler.sendMessage(message);
        }
    };

    private RequestListener commentRequestListener = new RequestListener() {

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
        }

        @Override
        public void onComplete(String response) {
            mCommentHandler.sendEmptyMessage(2);
        }

        @Override
        public void onIOException(IOException e) {
            mCommentHandler.sendEmptyMessage(0);
        }

        @Override
        public void onError(WeiboException e) {
            String msg = helper.getErrorMsg(e);
            Message message = mCommentHandler.obtainMessage(1);
            message.obj = msg;
            mCommentHandler.sendMessage(message);
        }
    };
    
    /**
     * Created as an Activity field, so it is bound to the main thread; every result, whether
     * success or failure, first clears isSending so the button works again.
     */
    private Handler mRepostHandler = new Handler() {
        public void handleMessage(Message msg) {
            isSending = false;
            switch (msg.what) {
                case 0:
                    Toast.makeText(RepostAndCommentActivity.this, "转发微博出错，请检查网络是否畅通。",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(RepostAndCommentActivity.this, "转发微博出错:" + message, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RepostAndCommentActivity.this, "转发微博成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Same flow as mRepostHandler with comment wording. Only message 2 finishes the activity, so
     * after an error the typed text stays for a retry.
     */
    private Handler mCommentHandler = new Handler() {
        public void handleMessage(Message msg) {
            isSending = false;
            switch (msg.what) {
                case 0:
                    Toast.makeText(RepostAndCommentActivity.this, "评论微博出错，请检查网络是否畅通。",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String message = (String) msg.obj;
                    Toast.makeText(RepostAndCommentActivity.this, "评论微博出错:" + message, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(RepostAndCommentActivity.this, "评论微博成功", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_repost_comment_layout);
        getExtra();
        initPageViews();
        // The helper is created last; the click listener reads it only on a tap, which comes after
        // onCreate has returned.
        helper = new SinaWeiboHelper(this);
    }

}
