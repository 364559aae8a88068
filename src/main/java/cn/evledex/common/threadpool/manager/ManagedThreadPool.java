/*
 * Builds a ThreadPoolExecutor sized by a ThreadPoolType and backed by a bounded deque. When both
 * the queue and the maximum thread count are full, CallerRunsPolicy runs the task on the
 * submitting thread.
 */
package cn.evledex.common.threadpool.manager;

import android.os.Build;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ManagedThreadPool extends ThreadPoolExecutor {

	public ManagedThreadPool(ThreadPoolType threadPoolType) {
		super(threadPoolType.getCoreSize(),
				threadPoolType.getMaxSize(),
				threadPoolType.getKeepAliveTime(), 
				TimeUnit.MILLISECONDS,
				new LinkedBlockingDeque<Runnable>(threadPoolType.getQueueSize()),
				new ThreadPoolExecutor.CallerRunsPolicy());
		
		//SDK 版本高于 10 时设置核心线程是否超时回收
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// If core timeout is turned on, idle core threads also exit after the keep-alive time.
			// ThreadPoolExecutor rejects this with IllegalArgumentException when keep-alive is
			// zero or less.
			allowCoreThreadTimeOut(threadPoolType.isAllowCoreThreadTimeOut());
		}
	}


}
