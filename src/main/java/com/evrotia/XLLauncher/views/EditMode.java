/*
 * Chooses ContactEditActivity's save path: update an existing contact, or insert a new one.
 */
package com.evrotia.XLLauncher.views;

enum EditMode
{
    MODIFY, ADD, SAVENUMBER;
}
