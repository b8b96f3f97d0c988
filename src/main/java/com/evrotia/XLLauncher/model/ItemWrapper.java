/*
 * Holds one untyped value given at construction, or null if none, behind a getter subclasses
 * cannot override.
 */
package com.evrotia.XLLauncher.model;

public class ItemWrapper {
	private Object value;

	public ItemWrapper() {
	}

	public ItemWrapper(Object o) {
		this.value = o;
	}

	public final Object getValue() {
		return value;
	}
}
