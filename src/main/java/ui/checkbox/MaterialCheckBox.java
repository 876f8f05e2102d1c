/*
 * A checkbox that can tint its button with colours from the current theme. The tint list is built
 * from the theme colours on first use and then reused. Switching theme colours on applies it, and
 * switching them off clears the tint. On attach, the theme tint is applied again if it was
 * requested and no tint is present.
 */
package ui.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;

import app.widget.CompatCheckBox;

import net.raltatia.talking_alarm.R;

import app.tint.ButtonTint;

public final class MaterialCheckBox extends CompatCheckBox {

    /**
     * Rows pair with the colours array by position, enabled+checked first. ColorStateList uses the
     * first row whose states match the view.
     */
    public static final int[][] CHECKBOX_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per view, so later theme changes don't alter the cached list.
        if (this.tintList == null) {
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
            int[] colors = new int[4];
            // Checked and enabled uses the full activated colour. Unchecked and enabled uses 54%
            // on-surface. Both disabled rows use 38% on-surface, so a disabled box looks the same
            // checked or not.
            colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            this.tintList = new ColorStateList(CHECKBOX_STATES, colors);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies only when no tint is present, so a tint set by other code is left alone.
        if (this.useMaterialThemeColors && ButtonTint.getTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            ButtonTint.setTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning theme colours off clears the tint entirely rather than restoring any earlier
            // tint.
            ButtonTint.setTintList(this, null);
        }
    }
}
