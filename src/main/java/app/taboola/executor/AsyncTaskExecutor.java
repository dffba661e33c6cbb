package app.taboola.executor;

import com.taboola.android.utils.h_2;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs enqueued tasks one at a time, in FIFO order, on a thread pool.
 */
public class AsyncTaskExecutor {

    private static final String TAG = "c";

    private final Queue<Runnable> taskQueue;

    private final AsyncTaskThreadPool threadPool;

    private Runnable activeRunnable;

    /**
     * Constructor
     */
    public AsyncTaskExecutor() {
        taskQueue = new ArrayDeque<>();
        // Same pool settings as SafeThreadPoolExecutor, but this queue executes only one task at a
        // time.
        threadPool = new AsyncTaskThreadPool(PoolSizes.CORE_POOL_SIZE, PoolSizes.MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(256), new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + threadCount.getAndIncrement());
            }
        });
        threadPool.allowCoreThreadTimeOut(true);

    }

    /**
     * Enqueues a task; it runs after all previously enqueued tasks have finished.
     *
     * @param runnable the task to run
     */
    public synchronized void execute(final Runnable runnable) {
        // The wrapper calls scheduleNext() in finally, so a task that throws still lets the next
        // one start.
        taskQueue.add(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        // A non-null activeRunnable means a chain is already running and will pick up this task
        // when it finishes.
        if (activeRunnable == null) {
            scheduleNext();
        }
    }

    protected synchronized void scheduleNext() {
        // When the queue is empty, activeRunnable becomes null, so the next execute() restarts the
        // chain.
        if ((activeRunnable = taskQueue.poll()) != null) {
            // If the pool rejects the task, it is only logged and activeRunnable stays set, so
            // later tasks wait without starting.
            threadPool.execute(activeRunnable);
        }
    }

    /**
     * Thread pool whose execute(..) catches and logs exceptions instead of letting them propagate.
     */
    class AsyncTaskThreadPool extends ThreadPoolExecutor {

        private final String tag = TAG + AsyncTaskThreadPool.class.getSimpleName();

        /**
         * Instantiates a new Async task thread pool.
         *
         * @param corePoolSize    the core pool size
         * @param maximumPoolSize the maximum pool size
         * @param keepAliveTime   the keep alive time
         * @param unit            the unit
         * @param workQueue       the work queue
         * @param threadFactory   the thread factory
         */
        public AsyncTaskThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
            super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        }

        @Override
        public void execute(Runnable command) {
            try {
                super.execute(command);
            } catch (Exception e) {
                h_2.b(tag, e.getMessage() + "");
            }
        }
    }
}
