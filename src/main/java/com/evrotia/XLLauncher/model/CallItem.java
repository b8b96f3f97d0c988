/*
 * Wraps an ItemInfo as an ItemWrapper value; the no-argument constructor leaves the value null.
 */
package com.evrotia.XLLauncher.model;

import com.evrotia.XLLauncher.data.ItemInfo;

public final class CallItem extends ItemWrapper {

	public CallItem() {
	}

	public CallItem(ItemInfo i) {
		super(i);
	}

}
