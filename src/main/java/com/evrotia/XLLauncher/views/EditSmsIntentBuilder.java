package com.evrotia.XLLauncher.views;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens EditSmsActivity_.
 */
public final class EditSmsIntentBuilder {

    private final Intent intent;

    public EditSmsIntentBuilder(Context ctx) {
        intent = new Intent(ctx, EditSmsActivity_.class);
    }

    public final Intent getIntent() {
        return intent;
    }
}
