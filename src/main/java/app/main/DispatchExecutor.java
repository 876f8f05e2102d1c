package app.main;

import java.util.concurrent.Executor;

/**
 * MainDispatcher にタスクを渡す Executor です。
 */
public final class DispatchExecutor implements Executor {
    /**
     * 種類です。0 はメインスレッド、それ以外はスレッドプールです。
     */
    public final int kind;

    /**
     * コンストラクタです。
     *
     * @param kind 種類
     */
    public DispatchExecutor(int kind) {
        this.kind = kind;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(Runnable command) {
        // Kind 0 posts to the main thread; any other kind runs on the pool threads.
        if (this.kind == 0) {
            MainDispatcher.getInstance().postToMain(command);
        } else {
            MainDispatcher.getInstance().state.executor.execute(command);
        }
    }
}
