/*
 * Caches a list row's icon ImageView and name TextView, found once by id, so binding code can set
 * them without looking them up again.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

public final class AlarmItemViewHolder {

  public final ImageView icon;
  public final TextView name;

  /**
   * The view must hold IV_ICON as an ImageView and TV_NAME as a TextView, or the casts fail with
   * ClassCastException.
   */
  public AlarmItemViewHolder(View view) {
    fi1.g(view, "convertView");
    View iconView = view.findViewById(R.id.IV_ICON);
    fi1.f(iconView, "findViewById(...)");
    this.icon = (ImageView) iconView;

    View tvName = view.findViewById(R.id.TV_NAME);
    fi1.f(tvName, "findViewById(...)");
    this.name = (TextView) tvName;
  }
}
