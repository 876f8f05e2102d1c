/*
 * When a backup restore completes, asks TalkingAlarmUtils to reschedule all alarms and prints any
 * exception instead of throwing it to the restore framework.
 */
package net.raltatia.talking_alarm;

import android.app.backup.BackupAgentHelper;

import app.util.TalkingAlarmUtils;

public final class MyBackupAgent extends BackupAgentHelper {
	@Override
	public final void onRestoreFinished() {
		super.onRestoreFinished();
		try {
			TalkingAlarmUtils.rescheduleAllAlarms(MyBackupAgent.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
