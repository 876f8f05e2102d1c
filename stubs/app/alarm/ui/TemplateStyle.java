// Stand-in for the NativeTemplateStyle of Google's native ad templates, under the name the exit dialog
// (InfoDialog) uses: an empty style, since TemplateView shows nothing.
package app.alarm.ui;

public final class TemplateStyle {
}
