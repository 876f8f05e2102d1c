package app.main;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * スレッドプールのスレッドを作るクラスです。
 */
public final class PoolThreadFactory implements ThreadFactory {
    /**
     * 次に作るスレッドの番号です。
     */
    public final AtomicInteger threadId = new AtomicInteger(0);

    /**
     * {@inheritDoc}
     */
    @Override
    public Thread newThread(Runnable runnable) {
        // Threads are numbered in creation order, so the pool's threads can be told apart.
        Thread thread = new Thread(runnable);
        thread.setName("arch_disk_io_" + this.threadId.getAndIncrement());
        return thread;
    }
}
