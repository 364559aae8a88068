/*
 * Keeps one lazily created ManagedThreadPool per pool type, in a map guarded by its own lock.
 * addTask and getThreadPool create a type's pool on first use. removeTask only looks up pools that
 * already exist. stopAllTask shuts every pool down and empties the map, so later calls build fresh
 * pools.
 */
package cn.evledex.common.threadpool.manager;

import cn.evledex.common.threadpool.interfaces.IThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

public class ThreadPoolManager implements IThreadPoolManager {
	
	private final Map<Integer, ManagedThreadPool> threadPools = new HashMap<Integer, ManagedThreadPool>();
	
	@Override
	public void addTask(ThreadTaskObject taskObject) {
		if (taskObject == null) {
			return;
		}
	
		ManagedThreadPool threadPool = null;
		
		// Lookup and creation happen under one lock, so two callers for the same type cannot both
		// create a pool.
		synchronized (threadPools) {
			threadPool = threadPools.get(taskObject.getThreadPoolType());
			if (threadPool == null) { //创建线程池
				threadPool = new ManagedThreadPool(ThreadPoolType.fromValue(taskObject.getThreadPoolType()));
				threadPools.put(taskObject.getThreadPoolType(), threadPool);
			}
		}
		
		// execute is called outside the lock, so a task that CallerRunsPolicy runs on this thread
		// does not block other callers.
		threadPool.execute(taskObject);
	}

	@Override
	public ManagedThreadPool getThreadPool(int type) {
		ManagedThreadPool threadPool = null;
		
		synchronized (threadPools) {
			threadPool = threadPools.get(type);
			if (threadPool == null) { //创建线程池
				threadPool = new ManagedThreadPool(ThreadPoolType.fromValue(type));
				threadPools.put(type, threadPool);
			}
		}
		
		return threadPool;
		
	}

	@Override
	public boolean removeTask(ThreadTaskObject taskObject) {
		ManagedThreadPool threadPool = null;
		synchronized (threadPools) {
			threadPool = threadPools.get(taskObject.getThreadPoolType());
		}
		if (threadPool != null) {
			// remove only takes out a task still waiting in the queue; for a task already running
			// it returns false and does not stop it.
			return threadPool.remove(taskObject);
		}
		
		return false;
	}

	@Override
	public void stopAllTask() {
		if (threadPools != null) {
			synchronized (threadPools) {
				ManagedThreadPool threadPool = null;
				for (int key : threadPools.keySet()) {
					threadPool = threadPools.get(key);
					if (threadPool != null) {
						// shutdownNow interrupts running tasks and drops queued ones.
						threadPool.shutdownNow();
					}
				}
				threadPools.clear();
			}
		}
	}

}
