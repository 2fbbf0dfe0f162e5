/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler it
 * replaced. On a crash it appends the stack trace to a log file, then passes the same thread and
 * exception to that earlier handler.
 */
package com.ellator.exclusive.movie.application;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 未捕获异常处理: writes the stack trace to <cache_directory>/crash.log, then hands the exception
 * on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly, so every caller of getInstance shares this one handler and its saved
	 * defaultHandler.
	 */
	private static final CrashHandler INSTANCE = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		// Without this guard, a second init would save this object as defaultHandler, and
		// uncaughtException would then call itself without end.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			// The FileWriter opens in append mode, so each crash adds to the same log instead of
			// replacing it.
			File log = new File(MovieApplication.getStringValue(R.string.cache_directory), "crash.log");
			// Creates the cache directory if it is missing; without it, opening the writer would
			// fail.
			log.getParentFile().mkdirs();
			PrintWriter writer = new PrintWriter(new FileWriter(log, true));
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e("CrashHandler", "crash log not written", e);
		}
		// defaultHandler is null when no handler was installed before init; the exception then
		// ends here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
