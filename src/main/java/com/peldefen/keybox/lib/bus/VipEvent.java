/*
 * Bus event carrying a VipInfo, set at construction and returned unchanged by getVipInfo.
 */
package com.peldefen.keybox.lib.bus;

import com.peldefen.keybox.vip.VipInfo;

import me.jzn.framework.interfaces.BusEvent;

public class VipEvent implements BusEvent {
	private VipInfo vipInfo;

	public VipEvent(VipInfo vipInfo) {
		this.vipInfo = vipInfo;
	}

	public VipInfo getVipInfo() {
		return vipInfo;
	}
}
