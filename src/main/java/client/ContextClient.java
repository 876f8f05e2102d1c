package client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * コンテクストのパッケージマネージャーを通して、パッケージの情報を取得するクラスです。
 */
public final class ContextClient {
    /**
     * コンテクストです。
     */
    public final Context context;

    /**
     * コンストラクタです。
     *
     * @param context コンテクスト
     * @param kind 種類（使用しません）
     */
    public ContextClient(Context context, int kind) {
        this.context = context;
    }

    /**
     * アプリケーションの情報を取得します。
     *
     * @param flags 取得フラグ
     * @param packageName パッケージ名
     * @return アプリケーションの情報
     * @throws PackageManager.NameNotFoundException パッケージが見つからないとき
     */
    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
