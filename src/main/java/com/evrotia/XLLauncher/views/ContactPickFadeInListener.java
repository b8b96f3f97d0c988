/*
 * Completes a title-bar fade-in started by ContactListActivity. When the animation ends, the bar
 * becomes visible and, if a header exists, the header is shown with its top padding reset to 0,
 * undoing the fade-out listener's changes; start and repeat events are ignored.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.view.animation.Animation;

final class ContactPickFadeInListener
    implements android.view.animation.Animation.AnimationListener {

    private ContactListActivity owner;

    ContactPickFadeInListener(ContactListActivity activity) {
        owner = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.titleBar.setVisibility(View.VISIBLE);
        if (owner.headerView != null) {
            owner.headerView.setVisibility(View.VISIBLE);
            owner.headerView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
