/*
 * Bus event carrying a new name string, set at construction and read through getNewName.
 */
package com.peldefen.keybox.lib.bus;

import me.jzn.framework.interfaces.BusEvent;

public class NameChangeEvent implements BusEvent {
	private String newName;

	public NameChangeEvent(String newName) {
		this.newName = newName;
	}

	public String getNewName() {
		return newName;
	}
}
