/*
 * Hint states that DialActivity.updateMatches sets and performStateAction acts on.
 */
package com.evrotia.XLLauncher.views;

enum DialState {
	ADDTOCONTACT, GOHIS, SHOWNUMBER, EMPTY;
}
