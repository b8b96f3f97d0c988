/*
 * A searchable entry with a display name, optional icon URI, subtitle, alias list, rank and
 * last-used time, plus one character used for alphabetic grouping. setName and setRank both
 * recompute that character with pinyin4j. A name starting with a non-Han letter uses that letter
 * lowercased, and anything else falls back to '#'. copy builds a new instance through the same
 * setters.
 */
package com.evrotia.XLLauncher.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evrotia.XLLauncher.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Indexable item
 */
public final class IndexedItem {

	private String name = "";
	private String iconPath;
	private String subtitle = "";
	/**
	 * setAliases ignores null or empty lists, so this empty list stays in place unless a non-empty
	 * one is supplied.
	 */
	private ArrayList aliases = new ArrayList();
	private Character indexLetter = '#';
	private int rank = 0;
	/**
	 * Null until setLastUsed is called; copy and the constructors do not carry it over.
	 */
	private Long lastUsed = null;
	
	@Override
	public final Object clone() {
		return copy();
	}

	public IndexedItem() {
	}
	
	/**
	 * The setters run in this order so that the index letter is computed once the name is set. A
	 * null iconPath leaves the field null.
	 */
	public IndexedItem(String displayName, String iconPath, String subtitle, int rank,
			ArrayList aliases) {
		setAliases(aliases);
		setName(displayName);
		setRank(rank);
		this.subtitle = subtitle;
		if (iconPath != null) {
			this.iconPath = iconPath;
		}
	}

	/**
	 * The new item receives the same alias list object when it is non-empty, so addAlias on either
	 * item changes both. lastUsed is not copied.
	 */
	public final IndexedItem copy() {
		IndexedItem c = new IndexedItem();
		c.setAliases(aliases);
		c.setName(getDisplayName());
		c.setRank(rank);
		c.subtitle = subtitle;
		if (iconPath != null) {
			c.iconPath = iconPath;
		}
		return c;
	}
	
	// index letter is the first pinyin letter of the name's first character
	public final void updateIndexLetter() {
		if (name == null || name.length() <= 0) {
			return;
		}
		
		net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
		String[] array = {
			""
		};
		
		try {
			array = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(name.charAt(0), hanyuPinyinOutputFormat);
		} catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination e) {
			CommonUtils.logException(e);
		}
		
		// pinyin4j returns null for a character with no Hanyu reading. For example, "Maps" falls
		// through to the letter branch and gets 'm', and "3D" gets '#'.
		if (array != null && array.length > 0) {
			indexLetter = Character.toLowerCase(array[0].charAt(0));
		} else if (Character.isLetter(name.charAt(0))) {
			indexLetter = Character.toLowerCase(name.charAt(0));
		} else {
			indexLetter = '#';
		}
	}

	public final void setLastUsed(Long lastUsed) {
		this.lastUsed = lastUsed;
	}

	public final Long getLastUsed() {
		return lastUsed;
	}

	public final String getIconPath() {
		return iconPath;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final void setName(String name) {
		this.name = name;
		updateIndexLetter();
	}

	public final void setAliases(ArrayList aliases) {
		if (aliases != null && aliases.size() > 0) {
			this.aliases = aliases;
		}
	}
	
	/**
	 * A non-null alias is inserted at index 0 so that getFirstAlias returns it; a null alias is
	 * ignored.
	 */
	public final void addAlias(String newAlias) {
		if (newAlias != null) {
			if (aliases == null) {
				aliases = new ArrayList();
				aliases.add(newAlias);
			}
			aliases.add(0, newAlias);
		}
	}

	public final ArrayList<String> getAliases() {
		return aliases;
	}

	public final String getFirstAlias() {
		if (aliases == null || aliases.size() == 0) {
			return null;
		} else {
			return (String) aliases.get(0);
		}
	}

	/**
	 * A null or empty path gives no drawable; otherwise CommonUtils resolves the path as a URI.
	 */
	public final Drawable loadIcon(Context context) {
		if (iconPath != null && !iconPath.equals("")) {
			return CommonUtils.loadDrawableFromUri(context, iconPath);
		} else {
			return null;
		}
	}

	public final void setIndexLetter(Character indexLetter) {
		this.indexLetter = indexLetter;
	}

	/**
	 * Falls back to the first alias only when the name is null; an empty name is returned as is.
	 */
	public final String getDisplayName() {
		return name != null ? name : getFirstAlias();
	}

	public final Character getIndexLetter() {
		return indexLetter;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
		updateIndexLetter();
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSubtitle() {
		return subtitle;
	}
}
