/*
 * Runs each task on one shared cached pool, which reuses idle threads and adds new ones without a
 * limit.
 */
package com.NorreFen.Android.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 线程池工具类<br>
 */
public final class ThreadPoolUtils {
	/**执行HTTP请求的线程池*/
	private static final ExecutorService pool = Executors.newCachedThreadPool();
	/**在工作线程中执行任务*/
	public static void execute(Runnable runnable) {
		pool.execute(runnable);
	}
}
