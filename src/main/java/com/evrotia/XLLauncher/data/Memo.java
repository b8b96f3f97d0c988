/*
 * A serializable record of one entry: raw name, optional alias, summary, a Date with preformatted
 * date and time strings, and new, active and starred flags. create builds a fresh active entry for
 * a phone number stamped with the current time. The public constructor takes stored values but
 * leaves dateText, timeText and alias null until setDate and setAlias are called. getDisplayName
 * prefers the alias over the raw name.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evrotia.XLLauncher.utils.CommonUtils;
import com.evrotia.XLLauncher.utils.DateTimeUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public final class Memo implements Serializable {

	private String name;
	private String summary;
	private String dateText;
	private String timeText;
	private String alias;
	private Date date;
	private boolean fresh;
	private boolean active;
	private boolean starred;
	/**
	 * Kept as text, because Uri is not Serializable.
	 */
	private String uri;

	public final void setName(String name) {
		this.name = name;
	}

	public final void activate() {
		this.active = true;
	}

	/**
	 * Marks the memo fresh or active only as passed; the text forms of the date are set later
	 * through setDate.
	 */
	public Memo(Long id, String name, String summary, Date date,
			boolean active, boolean fresh) {
		this.name = name;
		this.summary = summary;
		this.date = date;
		this.active = active;
		this.fresh = fresh;
	}

	/**
	 * A single millisecond reading drives date, dateText and timeText so that all three agree.
	 */
	private Memo(String name, String summary) {
		this.name = name;
		this.summary = summary;
		this.date = new Date();
		this.fresh = true;
		this.active = true;
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		this.date = calendar.getTime();
		dateText = DateTimeUtils.formatDateMillis(Long.valueOf(time));
		timeText = DateTimeUtils.formatTimeMillis(Long.valueOf(time));
	}

	/**
	 * The raw number becomes the name, and the result of the contact lookup becomes the alias
	 * shown by getDisplayName.
	 */
	public static Memo create(String fromNumber, String summary, Context context) {
		String name = CommonUtils.getContactNameOrNumber(context, fromNumber);
		Memo date = new Memo(fromNumber, summary);
		date.alias = name;
		return date;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final boolean isStarred() {
		return this.starred;
	}

	public final void setStarred(boolean starred) {
		this.starred = starred;
	}

	/**
	 * Keeps the text forms in step with the Date; setting the date field directly elsewhere would
	 * leave them stale.
	 */
	public final void setDate(Date date) {
		this.date = date;
		dateText = DateTimeUtils.formatDate(date);
		timeText = DateTimeUtils.formatTime(date);
	}

	public final void setUri(Uri uri) {
		this.uri = uri == null ? null : uri.toString();
	}

	public final String getDisplayName() {
		// A null or empty alias falls back to the raw name.
		return TextUtils.isEmpty(alias) ? name : alias;
	}

	public final String getTimeText() {
		return timeText;
	}

	public final String getDateText() {
		return dateText;
	}

	public final String getName() {
		return name;
	}

	public final String getSummary() {
		return summary;
	}

	public final Uri getUri() {
		return uri == null ? null : Uri.parse(uri);
	}

	public final Date getDate() {
		return date;
	}

	public final boolean isNew() {
		return fresh;
	}

	public final boolean isActive() {
		return active;
	}
}
