/*
 * Handles the exit dialog's cancel button; the click leaves the dialog to close by default without
 * invoking the stored callback.
 */
package com.lanridor.sotejoke.dialog;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
    private final ExitCallback callback;

    NegativeClickListener(ExitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 取消时不做任何操作
    }
}
