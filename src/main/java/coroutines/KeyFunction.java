package coroutines;

import functions.SuspendFunction;

/**
 * コンテクストの要素をキーの型に合わせて変換する関数を表すインターフェイスです。
 */
public interface KeyFunction extends SuspendFunction
{
}
