/*
 * Maps each type constant from ThreadPoolConst to its pool settings: core and maximum thread
 * counts, and whether core threads may time out. Keep-alive time and queue size are the same for
 * every type. fromValue resolves a constant by scanning all types.
 */
package cn.evledex.common.threadpool.manager;

import cn.evledex.common.threadpool.constant.ThreadPoolConst;

/**
 * 线程池类型, 每种类型一个线程池的参数
 *
 */
public enum ThreadPoolType {
	WORK(ThreadPoolConst.THREAD_TYPE_WORK, 2, 4, false),
	SIMPLE_HTTP(ThreadPoolConst.THREAD_TYPE_SIMPLE_HTTP, 3, 5, true),
	FILE_HTTP(ThreadPoolConst.THREAD_TYPE_FILE_HTTP, 1, 2, true),
	/**
	 * OTHERS has exactly one thread, so a second task of this type waits in the queue.
	 */
	OTHERS(ThreadPoolConst.THREAD_TYPE_OTHERS, 1, 1, false);

	private final int value;
	private final int coreSize;
	private final int maxSize;
	private final boolean allowCoreThreadTimeOut;

	private ThreadPoolType(int value, int coreSize, int maxSize, boolean allowCoreThreadTimeOut) {
		this.value = value;
		this.coreSize = coreSize;
		this.maxSize = maxSize;
		this.allowCoreThreadTimeOut = allowCoreThreadTimeOut;
	}

	/**
	 * 根据 ThreadPoolConst 中的类型值获取线程池类型
	 * @param value
	 * @return
	 */
	public static ThreadPoolType fromValue(int value) {
		for (ThreadPoolType type : values()) {
			if (type.value == value) {
				return type;
			}
		}
		// A value matching no type fails here instead of yielding null.
		throw new IllegalArgumentException("Unknown thread pool type: " + value);
	}

	public int getCoreSize() {
		return coreSize;
	}

	public int getMaxSize() {
		return maxSize;
	}

	/**
	 * 空闲线程存活时间, 毫秒
	 */
	public long getKeepAliveTime() {
		return ThreadPoolConst.KEEP_ALIVE_TIME;
	}

	public int getQueueSize() {
		return ThreadPoolConst.DEFAULT_WORK_QUEUE_SIZE;
	}

	public boolean isAllowCoreThreadTimeOut() {
		return allowCoreThreadTimeOut;
	}
}
