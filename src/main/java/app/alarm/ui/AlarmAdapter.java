package app.alarm.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fi1;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import kotlin.text.StringsKt;
import app.util.TalkingAlarmUtils;

/**
 * RecyclerView adapter for the alarm list in ActivityMain.
 */
public final class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // ── Adapter fields ────────────────────────────────────────────────────────

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * The adapter keeps the caller's list itself, not a copy. Code that changes it must notify
     * this adapter.
     */
    public final List alarms;             // List<DataAlarm>
    public final int  colorText;
    public final int  colorTextDisabled;

    // ── Public callbacks ───────────────────────────────────────────────────────

    public MainActivityHolder onEnableToggle;

    /** Fired when the user taps the "skip" checkbox on an alarm row. */
    public MainActivityHolder onSkipToggle;

    /** Fired when the user taps the "snooze info" text on an alarm row. */
    public MainActivityHolder onSnoozeClick;

    /** Fired when the user taps an alarm row. */
    public MainActivityHolder onMenuClick;

    // ── Constructor ───────────────────────────────────────────────────────────

    /**
     * @param context    context used to inflate rows and read the text colors.
     * @param arrayList  the alarms to show.
     */
    public AlarmAdapter(Context context, ArrayList arrayList) {
        this.inflater        = LayoutInflater.from(context);
        this.context         = context;
        this.alarms          = arrayList;
        this.colorText         = ContextCompat.getColor(context, R.color.colorText);
        this.colorTextDisabled = ContextCompat.getColor(context, R.color.colorTextDisable);
    }

    // ── RecyclerView.Adapter ───────────────────────────────────────────────────────────

    @Override
    public final int getItemCount() {
        return this.alarms.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AlarmViewHolder holder = (AlarmViewHolder) viewHolder;
        DataAlarm dataAlarm = (DataAlarm) this.alarms.get(i);

        holder.s_enable.setChecked(dataAlarm.getEnable());
        holder.tv_alarm_name.setText(dataAlarm.getAlarmName());
        holder.tv_week.setText(TalkingAlarmUtils.buildRepeatSummary(this.context, dataAlarm.getEnable(), false, dataAlarm.getWeek1(), dataAlarm.getWeek2(), dataAlarm.getWeek3(), dataAlarm.getWeek4(), dataAlarm.getWeek5(), dataAlarm.getWeek6(), dataAlarm.getWeek7()));
        holder.tv_alarm_text.setText(dataAlarm.getAlarmText());
        holder.cb_skip.setChecked(dataAlarm.getSkip());
        holder.tv_snooze.setText(dataAlarm.getSnoozeInfo());
        // Blank snooze info hides the text.
        holder.tv_snooze.setVisibility(StringsKt.isBlank(dataAlarm.getSnoozeInfo()) ? View.GONE : View.VISIBLE);

        int hour = dataAlarm.getHour();
        int minute = dataAlarm.getMinute();
        // Uses today's date with the alarm's hour and minute. Seconds and milliseconds are zeroed
        // so only the time shows.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Hour 7, minute 5 shows as "7:05 AM" in a US locale and as "07:05" in many others.
        String txt = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(calendar.getTime());
        fi1.f(txt, "format(...)");
        holder.tv_time.setText(txt);

        // Disabled alarms take the disabled color and lock the skip checkbox, so skip can be
        // toggled only while enabled. tv_snooze keeps its color.
        if (dataAlarm.getEnable()) {
            int i2 = this.colorText;
            holder.tv_alarm_name.setTextColor(i2);
            holder.tv_time.setTextColor(i2);
            holder.tv_talk.setTextColor(i2);
            holder.tv_alarm_text.setTextColor(i2);
            holder.cb_skip.setTextColor(i2);
            holder.cb_skip.setEnabled(true);
        } else {
            int i3 = this.colorTextDisabled;
            holder.tv_alarm_name.setTextColor(i3);
            holder.tv_time.setTextColor(i3);
            holder.tv_talk.setTextColor(i3);
            holder.tv_alarm_text.setTextColor(i3);
            holder.cb_skip.setTextColor(i3);
            holder.cb_skip.setEnabled(false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        fi1.g(recyclerView, "parent");
        LayoutInflater inflater = this.inflater;
        View view = inflater.inflate(R.layout.item_alarm, recyclerView, false);
        fi1.f(view, "inflate(...)");
        return new AlarmViewHolder(this, view);
    }

    /**
     * @param i adapter position
     * @return the [DataAlarm] at that position
     */
    public final DataAlarm getAlarm(int i) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return (DataAlarm) this.alarms.get(i);
    }
}
