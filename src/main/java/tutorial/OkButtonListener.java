/*
 * Dismisses the dialog it is attached to, whichever button is pressed.
 */
package tutorial;

import android.content.DialogInterface;

/**
 * Closes the tutorial dialog.
 */
public final class OkButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
