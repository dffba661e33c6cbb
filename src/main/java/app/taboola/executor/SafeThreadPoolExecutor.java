package app.taboola.executor;

import com.taboola.android.utils.h_2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A ThreadPoolExecutor whose execute(..) catches and logs any exception thrown while submitting a
 * task, such as a RejectedExecutionException, instead of letting it propagate.
 */
public class SafeThreadPoolExecutor extends ThreadPoolExecutor {

    private static final String TAG = "b";

    /**
     * Creates a new instance of {@link SafeThreadPoolExecutor}.
     */
    public SafeThreadPoolExecutor() {
        // With a bounded queue of 256, tasks beyond the queue and the maximum thread count are
        // rejected, and execute() logs that instead of throwing.
        super(PoolSizes.CORE_POOL_SIZE, PoolSizes.MAXIMUM_POOL_SIZE, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(256), new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Thread #" + threadCount.getAndIncrement());
            }
        });
        // Core threads also time out after 30 idle seconds, so an idle pool holds no threads.
        allowCoreThreadTimeOut(true);
    }

    @Override
    public void execute(Runnable command) {
        try {
            super.execute(command);
        } catch (Exception e) {
            // Appending "" avoids passing null, because getMessage() can be null.
            h_2.b(TAG, e.getMessage() + "");
        }
    }
}
