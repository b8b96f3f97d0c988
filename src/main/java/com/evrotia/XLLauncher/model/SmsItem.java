/*
 * Wraps a Memo as an ItemWrapper value; the no-argument constructor leaves the value null.
 */
package com.evrotia.XLLauncher.model;

import com.evrotia.XLLauncher.data.Memo;

public final class SmsItem extends ItemWrapper {

	public SmsItem() {
	}

	public SmsItem(Memo i) {
		super(i);
	}

}
