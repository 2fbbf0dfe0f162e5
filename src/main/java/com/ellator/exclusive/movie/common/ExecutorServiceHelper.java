/*
 * Keeps one lazily built thread pool that background tasks go through. exeBussiness submits to it,
 * and cancleThreadExecute replaces it with a fresh one.
 */
package com.ellator.exclusive.movie.common;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 类说明：线程处理共通类
 *
 */
public class ExecutorServiceHelper {
	
	/**
     * 线程池大小
     */
    private static final int POOL_SIZE = 5;
    /**
     * 线程池服务
     */
    private static volatile ExecutorService exeService;

    private ExecutorServiceHelper() {
    }

    /**
     * 取消线程操作
     */
    public static void cancleThreadExecute(){
		if(exeService!=null){
			// shutdownNow interrupts running tasks and drops queued ones; clearing the field lets
			// the next call build a new pool.
			exeService.shutdownNow();
		}
		exeService = null;
		getExecuteServicePool();
    }
    /**
     * 线程的处理
     *
     * @param runnable
     */
    public static void exeBussiness(Runnable runnable) {
        if (getExecuteServicePool() != null) {
            getExecuteServicePool().execute(runnable);
        }
    }

    /**
     * 函数说明：获取线程池
     */
    private synchronized static ExecutorService getExecuteServicePool() {
        if (exeService == null) {
            synchronized (ExecutorServiceHelper.class) {
            	// With 4 processors this gives 20 core threads, up to 40 threads and a 50-slot
            	// queue; once all of these are full, DiscardPolicy drops new tasks without an
            	// error.
            	int size = POOL_SIZE * Runtime.getRuntime().availableProcessors();
            	exeService = new ThreadPoolExecutor(size, size*2, 60L, TimeUnit.MICROSECONDS,
						  new ArrayBlockingQueue<Runnable>(50), new ThreadPoolExecutor.DiscardPolicy());
            }
        }
        return exeService;
    }

}
