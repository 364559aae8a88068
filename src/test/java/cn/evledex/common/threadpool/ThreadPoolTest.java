/*
 * Checks the thread pool manager under Robolectric: tasks started through ThreadTaskObject run on
 * the pool for their type. The tests also cover pool sizing, saturation, cancellation, shutdown
 * and naming. Each Task holds its worker on the shared release latch, so later tasks of the same
 * type stay queued. The @After hook stops all pools so none carries over between tests.
 */
package cn.evledex.common.threadpool;

import static cn.evledex.common.threadpool.constant.ThreadPoolConst.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import cn.evledex.common.singletonfactory.SingletonFactory;
import cn.evledex.common.threadpool.interfaces.IThreadPoolManager;
import cn.evledex.common.threadpool.manager.ManagedThreadPool;
import cn.evledex.common.threadpool.manager.ThreadPoolType;
import cn.evledex.common.threadpool.manager.ThreadTaskObject;

import java.util.*;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {

	private final IThreadPoolManager manager = ThreadPoolFactory.getThreadPoolManager();
	private final CountDownLatch release = new CountDownLatch(1);

	/**
	 * Records its thread, then holds it for 10 s unless released or interrupted.
	 */
	class Task extends ThreadTaskObject {
		final CountDownLatch started = new CountDownLatch(1);
		/**
		 * volatile so the test thread sees the worker's write. It stays null if the task never
		 * ran.
		 */
		volatile Thread thread;

		Task(int type) {
			super(type, null);
		}

		@Override
		public void run() {
			thread = Thread.currentThread();
			started.countDown();
			try {
				// An interrupt just ends the wait early.
				release.await(10, SECONDS);
			} catch (InterruptedException e) {
			}
		}
	}

	private Task start(int type) {
		Task task = new Task(type);
		task.start();
		return task;
	}

	@After
	public void stop() {
		manager.stopAllTask();
	}

	@Test
	public void startRunsTaskOnItsTypePool() throws Exception {
		Task task = start(THREAD_TYPE_FILE_HTTP);
		assertTrue(task.started.await(5, SECONDS));
		assertNotSame(Thread.currentThread(), task.thread);
		assertEquals(1, manager.getThreadPool(THREAD_TYPE_FILE_HTTP).getActiveCount());
		assertEquals(0, manager.getThreadPool(THREAD_TYPE_WORK).getActiveCount());
	}

	@Test
	public void saturatedPoolRunsTaskOnCaller() {
		// With OTHERS at maximum 1 and queue size N, N + 1 tasks fill the one thread and the whole
		// queue, leaving no room for another.
		for (int i = 0; i < ThreadPoolType.OTHERS.getMaxSize() + DEFAULT_WORK_QUEUE_SIZE; i++) {
			start(THREAD_TYPE_OTHERS);
		}
		final Thread[] ran = new Thread[1];
		new ThreadTaskObject(THREAD_TYPE_OTHERS) {
			@Override
			public void run() {
				ran[0] = Thread.currentThread();
			}
		}.start();
		// The rejected task ran synchronously, so ran[0] is set before start returns.
		assertSame(Thread.currentThread(), ran[0]);
	}

	@Test
	public void cancelTakesWaitingTaskOutOfQueue() throws Exception {
		assertFalse(manager.removeTask(new Task(THREAD_TYPE_OTHERS)));
		Task busy = start(THREAD_TYPE_OTHERS);
		Task waiting = start(THREAD_TYPE_OTHERS);
		assertTrue(busy.started.await(5, SECONDS));
		waiting.cancel();
		release.countDown();
		ManagedThreadPool pool = manager.getThreadPool(THREAD_TYPE_OTHERS);
		// Shutdown still runs queued work, so a null thread shows that cancel removed the waiting
		// task.
		pool.shutdown();
		assertTrue(pool.awaitTermination(5, SECONDS));
		assertNull(waiting.thread);
	}

	@Test
	public void getThreadPoolFollowsTypeSettings() {
		for (int value : new int[] { THREAD_TYPE_WORK, THREAD_TYPE_SIMPLE_HTTP, THREAD_TYPE_FILE_HTTP, THREAD_TYPE_OTHERS }) {
			ThreadPoolType type = ThreadPoolType.fromValue(value);
			ManagedThreadPool pool = manager.getThreadPool(value);
			// A repeat lookup returns the same object, so pools are cached per type.
			assertSame(pool, ThreadPoolFactory.getThreadPoolManager().getThreadPool(value));
			assertEquals(type.getCoreSize(), pool.getCorePoolSize());
			assertEquals(type.getMaxSize(), pool.getMaximumPoolSize());
			assertEquals(KEEP_ALIVE_TIME, pool.getKeepAliveTime(MILLISECONDS));
			assertEquals(DEFAULT_WORK_QUEUE_SIZE, pool.getQueue().remainingCapacity());
			assertEquals(type.isAllowCoreThreadTimeOut(), pool.allowsCoreThreadTimeOut());
		}
	}

	@Test
	public void stopAllTaskInterruptsRunningAndDropsQueued() throws Exception {
		Task running = start(THREAD_TYPE_OTHERS);
		Task queued = start(THREAD_TYPE_OTHERS);
		assertTrue(running.started.await(5, SECONDS));
		ManagedThreadPool pool = manager.getThreadPool(THREAD_TYPE_OTHERS);
		manager.stopAllTask();
		assertTrue(pool.awaitTermination(5, SECONDS));
		assertNull(queued.thread);
		// After stopAllTask, the next lookup builds a fresh pool.
		assertNotSame(pool, manager.getThreadPool(THREAD_TYPE_OTHERS));
	}

	@Test
	public void stopAllTaskWhileAddingShutsEveryPool() {
		Set<ManagedThreadPool> pools = new HashSet<>();
		Thread adder = new Thread(() -> {
			for (int i = 0; i < 200000; i++) {
				// Looks up pools from another thread while the main thread keeps stopping them, to
				// catch a pool created between a stop and its shutdown.
				pools.add(manager.getThreadPool(i % 4));
			}
		});
		adder.start();
		while (adder.isAlive()) {
			manager.stopAllTask();
		}
		// A final stop after the adder ends covers any pools it created last.
		manager.stopAllTask();
		assertTrue(pools.stream().allMatch(ManagedThreadPool::isShutdown));
	}

	@Test
	public void taskNameFollowsType() {
		assertEquals("FILE_HTTP_sync", new ThreadTaskObject(THREAD_TYPE_FILE_HTTP, "sync").getTaskName());
		// The name is the type name, plus an underscore and the given name when one is passed. The
		// no-argument constructor uses WORK and the object's toString.
		assertEquals("OTHERS", new ThreadTaskObject(THREAD_TYPE_OTHERS, null).getTaskName());
		ThreadTaskObject unnamed = new ThreadTaskObject();
		assertEquals("WORK_" + unnamed, unnamed.getTaskName());
	}

	@Test
	public void unknownTypeAndUncreatableClassAreRefused() {
		assertTrue(assertThrows(IllegalArgumentException.class, () -> manager.getThreadPool(99)).getMessage().contains("99"));
		// An interface has no constructor, so SingletonFactory wraps the failure with a cause.
		assertNotNull(assertThrows(RuntimeException.class, () -> SingletonFactory.getInstance(IThreadPoolManager.class)).getCause());
	}
}
