package app.singleton;

/**
 * タスクを実行するクラスの基底クラスです。
 */
public abstract class BaseExecutor {
}
