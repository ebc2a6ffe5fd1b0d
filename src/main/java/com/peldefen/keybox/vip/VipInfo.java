/*
 * Abstract base type shared by the VIP kinds; it declares no members.
 */
package com.peldefen.keybox.vip;

public abstract class VipInfo {
}
