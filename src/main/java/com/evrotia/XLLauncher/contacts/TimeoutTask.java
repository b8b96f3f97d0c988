/*
 * Runs on the helper's handler when no fix arrived in time: it stops locating, then reports a
 * timeout.
 */
package com.evrotia.XLLauncher.contacts;

final class TimeoutTask implements Runnable {
   private LocationHelper helper;

   TimeoutTask(LocationHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void run() {
      this.helper.stopLocating();
      this.helper.callback.handleTimeout();
   }
}
