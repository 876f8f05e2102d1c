// Stand-in for Material's MaterialDatePicker (its input mode), which R8 merged into EditClickHandler.
package com.google.android.material.datepicker;

/**
 * 日付選択ダイアログの入力方式の番号を持つものです (R8 がこの名前にしました)。
 */
public class l_2 {
    /** 現在の入力方式 */
    public int i0;

    /** 入力方式を切り替えます。 */
    public void U(int inputMode) {
        this.i0 = inputMode;
    }
}
