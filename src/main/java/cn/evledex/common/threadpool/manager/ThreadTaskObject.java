/*
 * Base Runnable for pooled work; subclasses override run. start submits the task to the manager's
 * pool for its type, and cancel withdraws it while it is still queued. The task name is the pool
 * type's enum name, then "_" and the given name.
 */
package cn.evledex.common.threadpool.manager;

import cn.evledex.common.threadpool.ThreadPoolFactory;
import cn.evledex.common.threadpool.constant.ThreadPoolConst;

public class ThreadTaskObject implements Runnable {
	protected int threadPoolType; //线程池类型
	protected String taskName = null;
	
	public ThreadTaskObject(int type, String taskName) {
		initialize(type, taskName);
	}
	
	public ThreadTaskObject(int type) {
		// Calling toString here runs before any subclass fields are set, even if a subclass
		// overrides it.
		initialize(type, this.toString());
	}
	
	public ThreadTaskObject() {
		initialize(ThreadPoolConst.THREAD_TYPE_WORK, this.toString());
	}
	
	private void initialize(int type, String taskName) {
		threadPoolType = type;
		// For example, with taskName "upload" the stored name becomes the enum constant's name
		// followed by "_upload".
		String name = ThreadPoolType.fromValue(type).name();
		// A null taskName leaves only the enum name.
		if (taskName != null) {
			name = name + "_" + taskName;
		}
		setTaskName(name);
	}
	
	public int getThreadPoolType() {
		return threadPoolType;
	}

	/**
     * 开始任务
     */
    public void start() {
    	ThreadPoolFactory.getThreadPoolManager().addTask(this);
    }
    
    /**
     * 取消任务
     */
    public void cancel() {
    	ThreadPoolFactory.getThreadPoolManager().removeTask(this);
    }
    
	@Override
	public void run() {}
	

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}


}
