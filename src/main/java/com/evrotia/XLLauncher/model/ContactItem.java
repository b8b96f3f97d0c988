/*
 * Subclass of ItemWrapper that adds nothing, so it has only the implicit constructor and a null
 * value.
 */
package com.evrotia.XLLauncher.model;

public final class ContactItem extends ItemWrapper {

}
