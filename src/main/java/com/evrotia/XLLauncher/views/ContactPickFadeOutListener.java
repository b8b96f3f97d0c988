/*
 * Completes a title-bar fade-out started by ContactListActivity. When the animation ends, the bar
 * is set GONE and, if a header exists, the header is hidden with a top padding of -9999; the
 * fade-in listener reverses both changes.
 */
package com.evrotia.XLLauncher.views;

import android.view.View;
import android.view.animation.Animation;

final class ContactPickFadeOutListener
    implements android.view.animation.Animation.AnimationListener {

    private ContactListActivity owner;

    ContactPickFadeOutListener(ContactListActivity activity) {
        owner = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.titleBar.setVisibility(View.GONE);
        if (owner.headerView != null) {
            owner.headerView.setVisibility(View.GONE);
            owner.headerView.setPadding(0, -9999, 0, 0);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
