/*
 * Integer pool-type ids that ThreadTaskObject stores and ThreadPoolManager uses as map keys, plus
 * timing and queue-size defaults.
 */
package cn.evledex.common.threadpool.constant;

/**
 * 线程池常量
 */
public class ThreadPoolConst {

	public static final int THREAD_TYPE_WORK = 0; // 普通工作池
	public static final int THREAD_TYPE_SIMPLE_HTTP = 1; // 工作池
	public static final int THREAD_TYPE_FILE_HTTP = 2; // 工作池
	public static final int THREAD_TYPE_OTHERS = 3; // 其他工作池

	public static final long KEEP_ALIVE_TIME = 5000L;

	public static final int DEFAULT_WORK_QUEUE_SIZE = 10; //默认工作队列大小

}
