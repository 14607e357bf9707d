/*
 * Holds one shared thread pool for background work, handed out through getThread.
 */
package com.dorlavo.zxyhzd.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtlis {
	
	/**
	 * Three core threads, at most 10. SynchronousQueue stores no tasks, so a submit while all 10
	 * are busy is rejected. Extra idle threads end after 60 s.
	 */
	private static ExecutorService thread = new ThreadPoolExecutor(3, 10, 60L, TimeUnit.SECONDS,
		        new SynchronousQueue<Runnable>());
	
	public static ExecutorService getThread(){
		if (thread == null){
			thread = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
					new SynchronousQueue<Runnable>());
		}
		return thread;
	}

}
