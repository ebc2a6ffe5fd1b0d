/*
 * Bus event carrying whether a backup exists, fixed at construction and read through hasBackup.
 */
package com.peldefen.keybox.lib.bus;

import me.jzn.framework.interfaces.BusEvent;

public class BackupFileEvent implements BusEvent {
	private boolean hasBackup;

	public BackupFileEvent(boolean hasBackup) {
		this.hasBackup = hasBackup;
	}

	public boolean hasBackup() {
		return hasBackup;
	}
}
