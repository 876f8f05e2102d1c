/*
 * Shows one row per string in entries, inflated from item_permission. Each string is split at its
 * first line break into the name view and the description view. The row count and binding both
 * read entries directly, so a change to the array needs a notify call on the adapter.
 */
package app.alarm.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.raltatia.talking_alarm.R;

/**
 * 権限の説明ダイアログの一覧です。配列の 1 項目が 1 行で、最初の改行の前が権限名、後ろが説明です。
 */
public final class PermissionListAdapter extends RecyclerView.Adapter<PermissionViewHolder> {
    public final FragmentActivity activity;
    public final String[] entries;

    public PermissionListAdapter(FragmentActivity activity, String[] entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return entries.length;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        // "name\ndescription"; an entry without a line break is only a name.
        String[] parts = entries[position].split("\n", 2);
        // With limit 2 only the first break splits: "A\nB\nC" gives name "A" and description
        // "B\nC".
        holder.nameView.setText(parts[0]);
        // An entry with no break gives one part, and the description is set to empty so a recycled
        // row shows no old text.
        holder.descriptionView.setText(parts.length > 1 ? parts[1] : "");
    }
}
