package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * AppCompat のチェックボックスです。
 */
public class CompatCheckBox extends AppCompatCheckBox {
    /**
     * コンストラクタです。
     *
     * @param context コンテクスト
     * @param attributeSet 属性
     */
    public CompatCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
