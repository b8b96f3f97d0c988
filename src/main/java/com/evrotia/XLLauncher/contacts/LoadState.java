/*
 * Outcomes a weather load can report; copyValues returns a fresh copy of the constants.
 */
package com.evrotia.XLLauncher.contacts;

public enum LoadState
{
	loading, successed, failed, locationFailed, netWorkDisabled, timedOut;

	private LoadState()
	{
	}

	public static LoadState[] copyValues()
	{
		return (LoadState[]) values().clone();
	}
}
