/*
 * Lets the caller react when the user confirms exit in the dialog.
 */
package com.lanridor.sotejoke.dialog;

public interface ExitCallback {
         public void onExitConfirmed();
}
