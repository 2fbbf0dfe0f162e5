package com.ellator.exclusive.movie.common;

public interface ThreadFinishListener {

	/**
	 * 任务完毕
	 * 
	 * @param result
	 */
	public void threadFinish(Object result);

	/**
	 * 任务结束
	 */
	public void threadFinally();
}
