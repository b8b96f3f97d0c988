// Stand-in for the swipe list library's listener base (obfuscated name
// com.fortysevendeg.swipelistview.c), which no registry serves. Written from the app's
// subclasses adapter/SmsSwipeListener and adapter/CallLogSwipeListener: a(position) = tap on a row's front
// view (open details), b(position) = tap on a revealed back view (delete). Empty by default.
package com.fortysevendeg.swipelistview;

public abstract class c {

    /** A tap on the front view of the row at position (headers not counted). */
    public void a(int position) {
    }

    /** A tap on the revealed back view of the row at position (headers not counted). */
    public void b(int position) {
    }
}
