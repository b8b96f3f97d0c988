/*
 * Mode flag with an edit value and a normal value; the enum carries no behavior.
 */
package com.evrotia.XLLauncher.views;

enum IndexMode {
	edit_mode, normal_mode
}
