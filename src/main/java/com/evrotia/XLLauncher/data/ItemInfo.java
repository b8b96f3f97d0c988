/*
 * A mutable value holder for one launchable item: name, integer type, action, target, data string,
 * flags, optional Uri, pinned flag, priority and a list of tags. It has no logic beyond accessors,
 * so any meaning of type, action, target or flags comes from the code that fills it.
 */
package com.evrotia.XLLauncher.data;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ItemInfo {

	private String name;

	/**
	 * A plain int with no range check here; whatever value setType stores is returned unchanged.
	 */
	private int type;

	private String action;
	private String target;
	private String data;
	private int flags;
	/**
	 * Starts at 1, and no method of this class changes it, so getPriority returns 1.
	 */
	private int priority = 1;
	private boolean pinned = false;
	private Uri uri;
	/**
	 * A raw list to which addTag appends in call order; duplicates and null are accepted.
	 */
	private List tags = new ArrayList();

	public final String getName() {
		return name;
	}

	public final void setName(final String label) {
		this.name = label;
	}

	public final int getType() {
		return type;
	}

	public final void setType(final int type) {
		this.type = type;
	}

	public final String getAction() {
		return action;
	}

	public final void setAction(final String action) {
		this.action = action;
	}

	public final String getTarget() {
		return target;
	}

	public final void setTarget(final String target) {
		this.target = target;
	}

	public final String getData() {
		return data;
	}

	public final void setData(final String data) {
		this.data = data;
	}

	public final int getPriority() {
		return priority;
	}

	public final void addTag(final String tag) {
		this.tags.add(tag);
	}

	public final void setPinned(final boolean pinned) {
		this.pinned = pinned;
	}

	public final boolean isPinned() {
		return this.pinned;
	}

	public final void setUri(final Uri uri) {
		this.uri = uri;
	}

	public final Uri getUri() {
		return uri;
	}

	public final void setFlags(final int flags) {
		this.flags = flags;
	}

	public final int getFlags() {
		return flags;
	}

}
