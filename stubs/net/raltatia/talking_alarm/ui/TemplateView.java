// Stand-in for the TemplateView of Google's native ad templates, which the exit dialog's ad layout names.
// No native ad is ever loaded here, so it is an empty FrameLayout that ignores its style and ad.
package net.raltatia.talking_alarm.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import app.alarm.ui.TemplateStyle;

public final class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(TemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
