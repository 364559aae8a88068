/*
 * Gets the thread pool manager by asking SingletonFactory for a ThreadPoolManager instance and
 * returning it through the IThreadPoolManager interface.
 */
package cn.evledex.common.threadpool;

import cn.evledex.common.singletonfactory.SingletonFactory;
import cn.evledex.common.threadpool.interfaces.IThreadPoolManager;
import cn.evledex.common.threadpool.manager.ThreadPoolManager;

/**
 * 线程池工厂
 *
 */
public class ThreadPoolFactory {

	/**
	 * 获取线程池管理对象
	 * @return
	 */
	public static IThreadPoolManager getThreadPoolManager() {
		return (IThreadPoolManager) SingletonFactory.getInstance(ThreadPoolManager.class);
	}
}
