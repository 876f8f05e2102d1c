// Stand-in for NativeTemplateStyle.Builder of Google's native ad templates (picked by kind), under
// the name the exit dialog (InfoDialog) uses: new StyleHolder(24).styles is the built, empty style.
package app.alarm.style;

import app.alarm.ui.TemplateStyle;

public final class StyleHolder {
    public final Object styles = new TemplateStyle();

    public StyleHolder(int kind) {
    }
}
