package com.evrotia.XLLauncher.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.XLLauncher.R;

/**
 * The lower part of the lock screen: the unread-SMS and missed-call counts and the unlock hint. Its
 * count lines are children in the lock layout.
 */
public class LockScreenView extends LinearLayout {

   /**
    * The lock screen on display, null when none is.
    */
   private static LockScreenView showing;

   private TextView smsCountView;
   private TextView callCountView;

   public LockScreenView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      smsCountView = (TextView) findViewById(R.id.lockSmsCount);
      callCountView = (TextView) findViewById(R.id.lockCallCount);
   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      showing = this;
   }

   @Override
   protected void onDetachedFromWindow() {
      if (showing == this) {
         showing = null;
      }
      super.onDetachedFromWindow();
   }

   /**
    * Shows the counts.
    *
    * @param unreadSms the unread messages
    * @param missedCalls the missed calls
    */
   public void update(int unreadSms, int missedCalls) {
      smsCountView.setText(getResources().getString(R.string.lockUnreadSms, unreadSms));
      callCountView.setText(getResources().getString(R.string.lockMissedCalls, missedCalls));
   }

   /**
    * The screen came on during a call: the lock screen gives way so the call screen shows.
    */
   public static void onScreenOnInCall(Context context) {
      if (showing != null) {
         ((Activity) showing.getContext()).finish();
      }
   }
}
