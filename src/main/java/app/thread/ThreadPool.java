/*
 * Holds one shared executor, built once in a static initializer with a bounded queue and numbered
 * thread names.
 */
package app.thread;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {
    public static final ThreadPoolExecutor executor;

    static {
        LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>(10);
        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger();

            @Override
            public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, "myThreadPool thread:" + this.counter.getAndIncrement());
            }
        };

        // New threads beyond the five core threads start only when the ten-slot queue is full; at
        // 500 threads, the oldest queued task is dropped to make room for the new one.
        executor = new ThreadPoolExecutor(5, 500, 30L, TimeUnit.SECONDS, deque, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    }
}
