/*
 * Provides one lazily created fixed-size thread pool, shared through getInstance, whose threads
 * are named "AsyncTask #n". The static block picks the pool size from the CPU count. setConfig can
 * override the size and keep-alive before or after the pool exists. onExit shuts the pool down and
 * clears the instance, so the next getInstance builds a new pool from the current settings, and
 * tasks beyond the core size wait in an unbounded queue.
 */
package com.jallanex.apolloinfrastructure.thead;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseCacheExecutor extends ThreadPoolExecutor {

	private static final int MIN_CPU_SIZE = 2;
	private static final int NORMAL_CPU_SIZE = 4;

	private static int POOL_SIZE;
	private static int KEEP_ALIVE_TIME;

	private static final int CPU_CNT = Runtime.getRuntime()
			.availableProcessors();
	private static final int CORE_POOL_MAX_SIZE = 6;
	/* 核心池容量，决定这个池子的初始容量，增加任务时会新根据这个值构建线程 */
	private static final int CORE_POOL_SIZE = 3;
	/* 设置最大池容量 */
	private static final int MAX_POOL_SIZE = 10;
	private static volatile BaseCacheExecutor mExecutor = null;

	/**
	 * The counter starts at 1, so the first thread is "AsyncTask #1".
	 */
	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		public Thread newThread(Runnable r) {
			return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
		}
	};

	static {
		// With 3 CPUs (more than 2, fewer than 4) the size is 3; with 4 CPUs it is 5; with 8 it is
		// capped at 6; with 1 or 2 CPUs it is the CPU count plus one.
		if (NORMAL_CPU_SIZE > CPU_CNT && MIN_CPU_SIZE < CPU_CNT) {
			POOL_SIZE = CORE_POOL_SIZE;
		} else {
			if (CPU_CNT + 1 > CORE_POOL_MAX_SIZE) {
				POOL_SIZE = CORE_POOL_MAX_SIZE;
			} else {
				POOL_SIZE = CPU_CNT + 1;
			}
		}
		KEEP_ALIVE_TIME = 10;
	}

	/**
	 * @param threadCount core pool size, capped at CORE_POOL_MAX_SIZE
	 * @param keepAliveTime keep alive time in seconds, default is 10
	 */
	public static void setConfig(int threadCount, int keepAliveTime) {
		if (threadCount > CORE_POOL_MAX_SIZE) {
			threadCount = CORE_POOL_MAX_SIZE;
		}
		// New values are always kept for the constructor. Once the pool exists, they are also
		// applied to it directly.
		POOL_SIZE = threadCount;
		KEEP_ALIVE_TIME = keepAliveTime;
		if (mExecutor != null) {
			// The maximum is raised first so the core size never exceeds it, a combination
			// ThreadPoolExecutor can reject; a smaller count lowers only the core size.
			if (threadCount > mExecutor.getMaximumPoolSize()) {
				mExecutor.setMaximumPoolSize(threadCount);
			}
			mExecutor.setCorePoolSize(threadCount);
			mExecutor.setKeepAliveTime(keepAliveTime, TimeUnit.SECONDS);
		}
	}

	private BaseCacheExecutor() {
		super(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), sThreadFactory);
	}

	/**
	 * Double-checked locking on the volatile field; the local copy avoids a second volatile read
	 * on the fast path.
	 */
	public static BaseCacheExecutor getInstance() {
		BaseCacheExecutor executor = mExecutor;
		if (executor == null) {
			synchronized (BaseCacheExecutor.class) {
				executor = mExecutor;
				if (executor == null) {
					executor = new BaseCacheExecutor();
					mExecutor = executor;
				}
			}
		}
		return executor;
	}

	/**
	 * shutdownNow tries to stop running tasks and discards queued ones; clearing the field lets a
	 * later getInstance create a fresh pool.
	 */
	public static void onExit() {
		synchronized (BaseCacheExecutor.class) {
			if (mExecutor != null) {
				mExecutor.shutdownNow();
				mExecutor = null;
			}
		}
	}
}
