// Stand-in for Material's MaterialDatePicker (its input mode), as EditClickHandler uses it.
package com.google.android.material.datepicker;

/**
 * 日付選択ダイアログの入力方式の番号を持つものです。
 */
public class l_2 {
    /** 現在の入力方式 */
    public int i0;

    /** 入力方式を切り替えます。 */
    public void U(int inputMode) {
        this.i0 = inputMode;
    }
}
