/*
 * Handles the exit dialog's confirm button by passing the click to the ExitCallback given at
 * construction, which must not be null.
 */
package com.lanridor.sotejoke.dialog;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
    private final ExitCallback callback;

    PositiveClickListener(ExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.onExitConfirmed();
    }
}
