/*
 * Holds one alarm's settings as a mutable value that can travel through Android Parcels: time,
 * seven per-week values, sound, spoken text, volumes, snooze data and flags. writeToParcel and
 * CREATOR.createFromParcel must keep the exact field order of the 27-argument constructor, because
 * the parcel stores values by position and not by name. equals, hashCode and toString cover every
 * field. Two alarms are therefore equal only when all settings match, recno included. copy builds
 * a separate instance holding the same values.
 */
package net.raltatia.talking_alarm.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.fi1;

/**
 * アラーム定義用
 */
public final class DataAlarm implements Parcelable {

	/** レコード番号 */
	private int recno;

	/** アラーム名 */
	private String alarmName;

	/** アラーム時 */
	private int hour;

	/** アラーム分 */
	private int minute;

	/** 曜日1 */
	private int week1;

	/** 曜日2 */
	private int week2;

	/** 曜日3 */
	private int week3;

	/** 曜日4 */
	private int week4;

	/** 曜日5 */
	private int week5;

	/** 曜日6 */
	private int week6;

	/** 曜日7 */
	private int week7;

	/** アラーム音 */
	private String alarmSound;

	/** アラームメッセージ */
	private String alarmText;

	/** アラームメッセージ開始 */
	private int textStart;

	/** アラームメッセージループ回数 */
	private int textLoop;

	/** 音声ボリューム */
	private int volume;

	/** TTSボリューム */
	private int volumeTts;

	/** バイブレーター */
	private boolean vibrator;

    /** スヌーズ間隔 */
	private int snoozeInterval;

	/** 自動スヌーズ */
	private boolean autoSnooze;

	/** スヌーズ回数 */
	private int snoozeCnt;

	/** 有効かどうか */
	private boolean enable;

	/** 次回休み */
	private boolean skip;

	/** スヌーズ状態 */
	private int snoozeState;

	/** 祝日の動作 */
	private boolean holiday;

	/** アラーム音繰り返し回数 */
	private int soundLoop;

	/** スヌーズ情報 */
	private String snoozeInfo;

    /**
     * Takes every field in declaration order. createFromParcel and copy both depend on this order,
     * so adding or moving a parameter means changing writeToParcel, createFromParcel, copy,
     * equals, hashCode and toString together.
     */
    public DataAlarm(int recno, String alarmName, int hour, int minute, int week1, int week2, int week3, int week4, int week5, int week6, int week7, String alarmSound, String alarmText, int textStart, int textLoop, int volume, int volumeTts, boolean vibrator, int snoozeInterval, boolean autoSnooze, int snoozeCnt, boolean enable, boolean skip, int snoozeState, boolean holiday, int soundLoop, String snoozeInfo) {
        fi1.g(alarmName, "alarmName");
        fi1.g(alarmSound, "alarmSound");
        fi1.g(alarmText, "alarmText");
        fi1.g(snoozeInfo, "snoozeInfo");
        this.recno = recno;
        this.alarmName = alarmName;
        this.hour = hour;
        this.minute = minute;
        this.week1 = week1;
        this.week2 = week2;
        this.week3 = week3;
        this.week4 = week4;
        this.week5 = week5;
        this.week6 = week6;
        this.week7 = week7;
        this.alarmSound = alarmSound;
        this.alarmText = alarmText;
        this.textStart = textStart;
        this.textLoop = textLoop;
        this.volume = volume;
        this.volumeTts = volumeTts;
        this.vibrator = vibrator;
        this.snoozeInterval = snoozeInterval;
        this.autoSnooze = autoSnooze;
        this.snoozeCnt = snoozeCnt;
        this.enable = enable;
        this.skip = skip;
        this.snoozeState = snoozeState;
        this.holiday = holiday;
        this.soundLoop = soundLoop;
        this.snoozeInfo = snoozeInfo;
    }

    /**
     * コンストラクタ
     */
    public DataAlarm() {
        // Builds a blank alarm with all numbers zero, all flags false and the four strings set to
        // "". hashCode can therefore run on a new instance before any setter is called.
        this(0, "", 0, 0, 0, 0, 0, 0, 0, 0, 0, "", "", 0, 0, 0, 0, false, 0, false, 0, false, false, 0, false, 0, "");
    }

    public final int getRecno() {
        return recno;
    }

    public final void setRecno(int recno) {
        this.recno = recno;
    }

    public final String getAlarmName() {
        return alarmName;
    }

    public final void setAlarmName(String alarmName) {
        fi1.g(alarmName, "<set-?>");
        this.alarmName = alarmName;
    }

    public final int getHour() {
        return hour;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final int getMinute() {
        return minute;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }

    public final int getWeek1() {
        return week1;
    }

    public final void setWeek1(int week1) {
        this.week1 = week1;
    }

    public final int getWeek2() {
        return week2;
    }

    public final void setWeek2(int week2) {
        this.week2 = week2;
    }

    public final int getWeek3() {
        return week3;
    }

    public final void setWeek3(int week3) {
        this.week3 = week3;
    }

    public final int getWeek4() {
        return week4;
    }

    public final void setWeek4(int week4) {
        this.week4 = week4;
    }

    public final int getWeek5() {
        return week5;
    }

    public final void setWeek5(int week5) {
        this.week5 = week5;
    }

    public final int getWeek6() {
        return week6;
    }

    public final void setWeek6(int week6) {
        this.week6 = week6;
    }

    public final int getWeek7() {
        return week7;
    }

    public final void setWeek7(int week7) {
        this.week7 = week7;
    }

    public final String getAlarmSound() {
        return alarmSound;
    }

    public final void setAlarmSound(String alarmSound) {
        fi1.g(alarmSound, "<set-?>");
        this.alarmSound = alarmSound;
    }

    public final String getAlarmText() {
        return alarmText;
    }

    public final void setAlarmText(String alarmText) {
        this.alarmText = alarmText;
    }

    public final int getTextStart() {
        return textStart;
    }

    public final void setTextStart(int textStart) {
        this.textStart = textStart;
    }

    public final int getTextLoop() {
        return textLoop;
    }

    public final void setTextLoop(int textLoop) {
        this.textLoop = textLoop;
    }

    public final int getVolume() {
        return volume;
    }

    public final void setVolume(int volume) {
        this.volume = volume;
    }

    public final int getVolumeTts() {
        return volumeTts;
    }

    public final void setVolumeTts(int volumeTts) {
        this.volumeTts = volumeTts;
    }

    public final boolean getVibrator() {
        return vibrator;
    }

    public final void setVibrator(boolean vibrator) {
        this.vibrator = vibrator;
    }

    public final int getSnoozeInterval() {
        return snoozeInterval;
    }

    public final void setSnoozeInterval(int snoozeInterval) {
        this.snoozeInterval = snoozeInterval;
    }

    public final boolean getAutoSnooze() {
        return autoSnooze;
    }

    public final void setAutoSnooze(boolean autoSnooze) {
        this.autoSnooze = autoSnooze;
    }

    public final int getSnoozeCnt() {
        return snoozeCnt;
    }

    public final void setSnoozeCnt(int snoozeCount) {
        this.snoozeCnt = snoozeCount;
    }

    /**
     * Writes the fields as a flat sequence of ints and strings in constructor order. Booleans are
     * stored as ints because this method has no boolean write call. The reader gets no tags, so a
     * single reordered line makes every later field come out shifted.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        fi1.g(out, "out");

        out.writeInt(recno);
        out.writeString(alarmName);

        out.writeInt(hour);
        out.writeInt(minute);
        out.writeInt(week1);
        out.writeInt(week2);
        out.writeInt(week3);
        out.writeInt(week4);
        out.writeInt(week5);
        out.writeInt(week6);
        out.writeInt(week7);

        out.writeString(alarmSound);
        out.writeString(alarmText);
        out.writeInt(textStart);
        out.writeInt(textLoop);
        out.writeInt(volume);
        out.writeInt(volumeTts);
        // true becomes 1 and false becomes 0. On the read side any non-zero int counts as true.
        out.writeInt((vibrator ? 1 : 0));

        out.writeInt(snoozeInterval);
        out.writeInt((autoSnooze ? 1 : 0));
        out.writeInt(snoozeCnt);

        out.writeInt((enable ? 1 : 0));
        out.writeInt((skip ? 1 : 0));
        out.writeInt(snoozeState);
        out.writeInt((holiday ? 1 : 0));
        out.writeInt(soundLoop);
        out.writeString(snoozeInfo);
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, only ints and strings.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Android's Parcel machinery uses this static field to rebuild DataAlarm objects and arrays of
     * them. It has to stay public static final and be named CREATOR.
     */
    public static final Creator<DataAlarm> CREATOR = new Creator<DataAlarm>() {

        @Override
        public DataAlarm createFromParcel(Parcel parcel) {
            fi1.g(parcel, "parcel");
            // Java evaluates constructor arguments left to right, so each read happens in the
            // order the arguments are listed. That order matches writeToParcel exactly. For
            // example, the 18th value read is the vibrator int, so 1 gives vibrator true. Each
            // boolean is rebuilt with != 0.
            return new DataAlarm(parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    parcel.readString());
        }

        // Returns a typed array of the requested size with every slot null. The Parcel framework
        // fills it.
        @Override
        public DataAlarm[] newArray(int size) {
            return new DataAlarm[size];
        }
    };


    /**
     * Compares fields one by one in declaration order and returns false at the first difference.
     * recno takes part, so two alarms with the same settings but different record numbers are not
     * equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also returns false for null. Because the class is final, a subclass instance
        // can never break symmetry.
        if (!(other instanceof DataAlarm)) return false;
        DataAlarm alarm = (DataAlarm) other;

        if (recno != alarm.recno) return false;
        if (!fi1.c(alarmName, alarm.alarmName)) return false;
        if (hour != alarm.hour) return false;
        if (minute != alarm.minute) return false;
        if (week1 != alarm.week1) return false;
        if (week2 != alarm.week2) return false;
        if (week3 != alarm.week3) return false;
        if (week4 != alarm.week4) return false;
        if (week5 != alarm.week5) return false;
        if (week6 != alarm.week6) return false;
        if (week7 != alarm.week7) return false;
        if (!fi1.c(alarmSound, alarm.alarmSound)) return false;
        if (!fi1.c(alarmText, alarm.alarmText)) return false;
        if (textStart != alarm.textStart) return false;
        if (textLoop != alarm.textLoop) return false;
        if (volume != alarm.volume) return false;
        if (volumeTts != alarm.volumeTts) return false;
        if (vibrator != alarm.vibrator) return false;
        if (snoozeInterval != alarm.snoozeInterval) return false;
        if (autoSnooze != alarm.autoSnooze) return false;
        if (snoozeCnt != alarm.snoozeCnt) return false;
        if (enable != alarm.enable) return false;
        if (skip != alarm.skip) return false;
        if (snoozeState != alarm.snoozeState) return false;
        if (holiday != alarm.holiday) return false;
        if (soundLoop != alarm.soundLoop) return false;
        if (!fi1.c(snoozeInfo, alarm.snoozeInfo)) return false;

        return true;
    }

    /**
     * Folds every field into an int with the multiply-by-31-and-add scheme, in the same order
     * equals uses, so equal alarms always get equal hashes. It calls hashCode on the four string
     * fields, so each must be non-null at this point. Overflow wraps silently, as int arithmetic
     * does.
     */
    @Override
    public final int hashCode() {
        int result = 0;

        // Integer.hashCode returns the int itself. Worked example: recno 1 gives 1. alarmName "a"
        // (hash 97) then gives 1*31+97 = 128. hour 7 then gives 128*31+7 = 3975, and so on for
        // each later field.
        result = result * 31 + Integer.hashCode(recno);

        result = result * 31 + alarmName.hashCode();

        result = result * 31 + hour ;
        result = result * 31 + minute ;

        result = result * 31 + week1 ;
        result = result * 31 + week2 ;
        result = result * 31 + week3 ;
        result = result * 31 + week4 ;
        result = result * 31 + week5 ;
        result = result * 31 + week6 ;
        result = result * 31 + week7 ;

        result = result * 31 + alarmSound.hashCode();
        result = result * 31 + alarmText.hashCode();
        result = result * 31 + textStart ;
        result = result * 31 + textLoop ;
        result = result * 31 + volume ;
        result = result * 31 + volumeTts ;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a boolean flag changes the
        // hash even when it sits among zero ints.
        result = result * 31 + Boolean.hashCode(vibrator);

        result = result * 31 + snoozeInterval;
        result = result * 31 + Boolean.hashCode(autoSnooze);
        result = result * 31 + snoozeCnt;
        result = result * 31 + Boolean.hashCode(enable);
        result = result * 31 + Boolean.hashCode(skip);
        result = result * 31 + snoozeState;
        result = result * 31 + Boolean.hashCode(holiday);

        result = result * 31 + soundLoop ;
        result = result * 31 + snoozeInfo.hashCode();

        return result;
    }

    /**
     * Lists every field as name=value in declaration order. Strings appear without quotes, so a
     * value that contains ", " cannot be told apart from the next field in the output.
     */
    @Override
    public final String toString() {
        return
            "DataAlarm(" +
            "recno=" + recno + ", " +
            "alarmName=" + alarmName + ", " +
            "hour=" + hour + ", " +
            "minute=" + minute + ", " +
            "week1=" + week1 + ", " +
            "week2=" + week2 + ", " +
            "week3=" + week3 + ", " +
            "week4=" + week4 + ", " +
            "week5=" + week5 + ", " +
            "week6=" + week6 + ", " +
            "week7=" + week7 + ", " +
            "alarmSound=" + alarmSound + ", " +
            "alarmText=" + alarmText + ", " +
            "textStart=" + textStart + ", " +
            "textLoop=" + textLoop + ", " +
            "volume=" + volume + ", " +
            "volumeTts=" + volumeTts + ", " +
            "vibrator=" + vibrator + ", " +
            "snoozeInterval=" + snoozeInterval + ", " +
            "autoSnooze=" + autoSnooze + ", " +
            "snoozeCnt=" + snoozeCnt + ", " +
            "enable=" + enable + ", " +
            "skip=" + skip + ", " +
            "snoozeState=" + snoozeState + ", " +
            "holiday=" + holiday + ", " +
            "soundLoop=" + soundLoop + ", " +
            "snoozeInfo=" + snoozeInfo + ")";
    }

    /**
     * Copies each field of the source into a new instance through the full constructor. Strings
     * are immutable, so sharing them is harmless. Later setter calls on either object leave the
     * other unchanged, and the copy equals the source. A null argument throws NullPointerException
     * at the first field read.
     */
    public static DataAlarm copy(DataAlarm dataAlarm) {
        int recno = dataAlarm.recno;
        String alarmName = dataAlarm.alarmName;
        int hour = dataAlarm.hour;
        int minute = dataAlarm.minute;
        int week1 = dataAlarm.week1;
        int week2 = dataAlarm.week2;
        int week3 = dataAlarm.week3;
        int week4 = dataAlarm.week4;
        int week5 = dataAlarm.week5;
        int week6 = dataAlarm.week6;
        int week7 = dataAlarm.week7;
        String alarmSound = dataAlarm.alarmSound;
        String alarmText = dataAlarm.alarmText;
        int textStart = dataAlarm.textStart;
        int textLoop = dataAlarm.textLoop;
        int volume = dataAlarm.volume;
        int volumeTts = dataAlarm.volumeTts;
        boolean vibrator = dataAlarm.vibrator;
        int snoozeInterval = dataAlarm.snoozeInterval;
        boolean autoSnooze = dataAlarm.autoSnooze;
        int snoozeCnt = dataAlarm.snoozeCnt;
        boolean enable = dataAlarm.enable;
        boolean skip = dataAlarm.skip;
        int snoozeState = dataAlarm.snoozeState;
        boolean holiday = dataAlarm.holiday;
        int soundLoop = dataAlarm.soundLoop;
        String snoozeInfo = dataAlarm.snoozeInfo;
        // Using the full constructor means the copy goes through the same argument handling as any
        // other new instance.
        return new DataAlarm(recno, alarmName, hour, minute, week1, week2, week3, week4, week5, week6, week7, alarmSound, alarmText, textStart, textLoop, volume, volumeTts, vibrator, snoozeInterval, autoSnooze, snoozeCnt, enable, skip, snoozeState, holiday, soundLoop, snoozeInfo);
    }

    public final boolean getEnable() {
        return enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final boolean getSkip() {
        return skip;
    }

    public final void setSkip(boolean skip) {
        this.skip = skip;
    }

    public final int getSnoozeState() {
        return snoozeState;
    }

    public final void setSnoozeState(int snoozeState) {
        this.snoozeState = snoozeState;
    }

    public final boolean getHoliday() {
        return holiday;
    }

    public final void setHoliday(boolean holiday) {
        this.holiday = holiday;
    }

    public final int getSoundLoop() {
        return soundLoop;
    }

    public final void setSoundLoop(int soundLoop) {
        this.soundLoop = soundLoop;
    }

    public final String getSnoozeInfo() {
        return snoozeInfo;
    }

    public final void setSnoozeInfo(String snoozeInfo) {
        fi1.g(snoozeInfo, "<set-?>");
        this.snoozeInfo = snoozeInfo;
    }

}
