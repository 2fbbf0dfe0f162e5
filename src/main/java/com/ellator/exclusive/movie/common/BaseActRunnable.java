/*
 * Base for background jobs. initNetQuequestParam stores the arguments and hands the job to the
 * shared pool; run then checks the network, calls the subclass's doInBackGround and reports
 * through the Handler. Every run ends with HANDLE_FINNALLY, preceded by HANDLE_FINISH carrying the
 * result on success or by HANDLE_NOTNETCONNECTION when offline. An exception sends only
 * HANDLE_FINNALLY.
 */
package com.ellator.exclusive.movie.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ellator.exclusive.movie.util.MobileUtil;

public abstract class BaseActRunnable implements Runnable{
	protected Handler mHandler;
	protected Context mContext;
	protected String[] requestParams;
	//业务处理成功
    public static final int HANDLE_FINISH = 0;
	//业务处完成后操作
    public static final int HANDLE_FINNALLY = 1;
    //网络不可用
    public static final int HANDLE_NOTNETCONNECTION = 2;

	/**
	 * 构造函数
	 * @param context
	 * @param handler
	 */

	public BaseActRunnable(Context context, Handler handler){
		mContext = context;
		mHandler = handler;
	}

	/**
	 * 业务处理
	 * @return
	 */
	protected abstract Object doInBackGround();

	/**
	 * 初如化网络请求参数
	 * @param requestParams
	 */

	public void initNetQuequestParam(String... requestParams){
		// Stored before the job is submitted, so doInBackGround sees the arguments; if the pool
		// drops the job, no message is ever sent.
		this.requestParams = requestParams;
		ExecutorServiceHelper.exeBussiness(this);
	}

	/**
	 * 网络请求
	 */
	public void run() {
		try{
			if (!MobileUtil.hasNetwork(mContext)) {
				Message msg = mHandler.obtainMessage();
				msg.what = HANDLE_NOTNETCONNECTION;
				mHandler.sendMessage(msg);
				// The finally block still runs after this return and sends HANDLE_FINNALLY as
				// well.
				return;
			}
			//业务处理
			Object result = doInBackGround();
			//封装处理结果
			Message msg = mHandler.obtainMessage();
	        msg.what = HANDLE_FINISH;
	        msg.obj = result;
	        mHandler.sendMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			Message msg = mHandler.obtainMessage();
	        msg.what = HANDLE_FINNALLY;
	        mHandler.sendMessage(msg);
		}
		
	}
	
}
