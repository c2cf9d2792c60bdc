package com.google.android.gms.ads;

/** Stand-in for the ad service's banner size; AdView ignores it. */
public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
