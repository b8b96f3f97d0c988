/*
 * Holds two ints set once in the constructor and only read afterwards, since no setters exist.
 */
package com.evrotia.XLLauncher.model;

public final class IntPair {

	private int first;
	private int second;

	public IntPair(int first, int second) {
		this.first = first;
		this.second = second;
	}

	public final int getFirst() {
		return first;
	}

	public final int getSecond() {
		return second;
	}

}
