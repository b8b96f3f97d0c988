package com.evrotia.XLLauncher.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.evrotia.XLLauncher.receiver.ScreenReceiver;
import com.evrotia.XLLauncher.views.LockActivity;

/**
 * The door of the lock screen: it follows the finger upwards; pulled up by more than a third of its
 * height it slides away and unlocks (the lock screen finishes and the app that was in front comes
 * back), otherwise it falls back shut.
 */
public class PullDoorView extends FrameLayout {

   private static final long SLIDE_MILLIS = 300L;

   private LockActivity activity;
   private LockScreenView lockView;
   private float downY;
   private boolean opening = false;

   public PullDoorView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void bind(LockActivity activity, LockScreenView lockView) {
      this.activity = activity;
      this.lockView = lockView;
   }

   /**
    * A lock intent arriving while the lock screen shows shuts the door again.
    */
   public void handleIntent(Intent intent) {
      if ("SHOULD_SHOW_LOCK".equals(intent.getStringExtra("LOCK_KEY"))) {
         closeDoor();
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      if (opening) {
         return true;
      }
      switch (event.getActionMasked()) {
         case MotionEvent.ACTION_DOWN:
            animate().cancel();
            downY = event.getRawY() - getTranslationY();
            return true;
         case MotionEvent.ACTION_MOVE:
            setTranslationY(Math.min(0f, event.getRawY() - downY));
            return true;
         case MotionEvent.ACTION_UP:
            if (downY - event.getRawY() > getHeight() / 3f) {
               openDoor();
            } else {
               closeDoor();
            }
            return true;
         case MotionEvent.ACTION_CANCEL:
            closeDoor();
            return true;
         default:
            return super.onTouchEvent(event);
      }
   }

   private void openDoor() {
      opening = true;
      animate().translationY(-getHeight()).setDuration(SLIDE_MILLIS).setListener(new AnimatorListenerAdapter() {
         @Override
         public void onAnimationEnd(Animator animation) {
            unlock();
         }
      });
   }

   private void closeDoor() {
      opening = false;
      animate().setListener(null).cancel();
      animate().translationY(0f).setDuration(SLIDE_MILLIS);
   }

   private void unlock() {
      if (!opening) {
         return;
      }
      opening = false;
      activity.finish();
      ScreenReceiver.restoreLastApp(activity);
   }
}
