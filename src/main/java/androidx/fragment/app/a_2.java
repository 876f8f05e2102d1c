package androidx.fragment.app;

/**
 * R8 がこの名前にした BackStackRecord (FragmentManager.beginTransaction() の取引) です。
 */
public final class a_2
{
    private final FragmentTransaction transaction;

    public a_2(final FragmentManager fragmentManager)
    {
        this.transaction = fragmentManager.beginTransaction();
    }

    /** 操作 opcmd (1 追加、2 置換) でフラグメントを加えます。 */
    public final void e(final int containerViewId, final Fragment fragment, final String tag, final int opcmd)
    {
        this.transaction.doAddOp(containerViewId, fragment, tag, opcmd);
    }

    /** 取引を確定します。 */
    public final int d(final boolean allowStateLoss)
    {
        return allowStateLoss ? this.transaction.commitAllowingStateLoss() : this.transaction.commit();
    }
}
