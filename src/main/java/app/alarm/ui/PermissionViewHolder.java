/*
 * Holds the name and description text views of one permission row. Both are looked up once, when
 * the holder is built, so binding code can set their text without searching the row again.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;
import androidx.recyclerview.widget.RecyclerView;

public final class PermissionViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;
    public final TextView descriptionView;

    public PermissionViewHolder(View view) {
        super(view);

        View findViewById = view.findViewById(R.id.tv_permission_name);
        fi1.f(findViewById, "findViewById(...)");
        this.nameView = (TextView) findViewById;

        View findViewById2 = view.findViewById(R.id.tv_permission_description);
        fi1.f(findViewById2, "findViewById(...)");
        this.descriptionView = (TextView) findViewById2;
    }
}
