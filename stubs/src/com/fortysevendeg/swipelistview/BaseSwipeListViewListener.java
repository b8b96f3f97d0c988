// Stand-in for the swipe list library's listener base BaseSwipeListViewListener
// (com.fortysevendeg.swipelistview), which no registry serves. Written from the app's
// subclasses adapter/SmsSwipeListener and adapter/CallLogSwipeListener: onClickFrontView(position) = tap on a
// row's front view (open details), onClickBackView(position) = tap on a revealed back view
// (delete). Empty by default.
package com.fortysevendeg.swipelistview;

public abstract class BaseSwipeListViewListener {

    /** A tap on the front view of the row at position (headers not counted). */
    public void onClickFrontView(int position) {
    }

    /** A tap on the revealed back view of the row at position (headers not counted). */
    public void onClickBackView(int position) {
    }
}
