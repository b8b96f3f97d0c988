/*
 * Sorts contacts by the natural order of their index letters; mergeContacts uses it through
 * sortContacts for both the starred list and the full list.
 */
package com.evrotia.XLLauncher.contacts;

import com.evrotia.XLLauncher.data.IndexedItem;

import java.util.Comparator;

final class ContactSortComparator implements Comparator {

	@Override
	public final int compare(Object obj0, Object obj1) {
		IndexedItem contactLetter0 = (IndexedItem) obj0;
		IndexedItem contactLetter1 = (IndexedItem) obj1;
		return contactLetter0.getIndexLetter().compareTo( contactLetter1.getIndexLetter() );
	}

	ContactSortComparator() {

	}
}
