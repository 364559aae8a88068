package cn.evledex.common.threadpool;

import static cn.evledex.common.threadpool.constant.ThreadPoolConst.*;

import cn.evledex.common.threadpool.manager.ThreadTaskObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How an app uses the library; run it with: mvn -q test -Dtest=ThreadPoolExample
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadPoolExample {

	private static final CountDownLatch gate = new CountDownLatch(1);
	private static final CountDownLatch done = new CountDownLatch(3);
	private static final List<String> ran = new CopyOnWriteArrayList<String>();

	/**
	 * An app's task: prints its name and thread, then holds its thread until the gate opens.
	 */
	static class PrintTask extends ThreadTaskObject {

		PrintTask(int type, String taskName) {
			super(type, taskName);
		}

		@Override
		public void run() {
			System.out.println("run " + getTaskName() + " on " + Thread.currentThread().getName());
			ran.add(getTaskName());
			try {
				gate.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				return;
			}
			done.countDown();
		}
	}

	@Test
	public void main() throws InterruptedException {
		new PrintTask(THREAD_TYPE_WORK, "load").start();
		new PrintTask(THREAD_TYPE_WORK, "parse").start();
		new PrintTask(THREAD_TYPE_FILE_HTTP, "upload").start();
		// The FILE_HTTP pool's one core thread is busy with upload, so download waits in its queue.
		PrintTask download = new PrintTask(THREAD_TYPE_FILE_HTTP, "download");
		download.start();
		download.cancel();
		System.out.println("cancelled " + download.getTaskName());
		gate.countDown();
		done.await(5, TimeUnit.SECONDS);
		System.out.println("ran " + ran);
		ThreadPoolFactory.getThreadPoolManager().stopAllTask();
	}
}
