/*
 * An immutable pair of strings, both fixed in the constructor; either may be null.
 */
package com.evrotia.XLLauncher.data;

/**
 * Key Value
 */
public final class KeyValue {

	private String key;
	private String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}
}
