/*
 * Declares an empty final class with no fields, so an instance carries nothing beyond its type.
 */
package com.evrotia.XLLauncher.model;

public final class AppAddedEvent {

}
