package com.evrotia.XLLauncher.views;

/**
 * Task that runs saveSystemSms.
 */
final class SmsLoadTask extends org.a.a.b_2 {

    private SMSListActivity_ activity;

    SmsLoadTask(SMSListActivity_ activity, String name, int priority,
                String str) {
        super(name, 0, str);
        this.activity = activity;
    }

    @Override
    public final void a() {
        try {
            activity.saveSystemSms();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }
}
