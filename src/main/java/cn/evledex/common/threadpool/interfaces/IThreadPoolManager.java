package cn.evledex.common.threadpool.interfaces;

import cn.evledex.common.threadpool.manager.ManagedThreadPool;
import cn.evledex.common.threadpool.manager.ThreadTaskObject;

/**
 * 线程池管理类接口
 *
 */
public interface IThreadPoolManager {

	/**
	 * 添加任务
	 * @param taskObject
	 */
	public void addTask(ThreadTaskObject taskObject);
	
	/**
	 * 获取线程池
	 * @param type
	 * @return
	 */
	public ManagedThreadPool getThreadPool(int type);
	
	/**
	 * 删除任务
	 * @param taskObject
	 */
	public boolean removeTask(ThreadTaskObject taskObject);
	
	/**
	 * 停止全部任务
	 */
	public void stopAllTask();
	
}
