/*
 * LoadDialog calls this after its timer has closed it, passing that dialog.
 */
package com.magic.publiclib.pub_customview.loaddialog;

import android.app.Dialog;

public interface DialogTimeOutListener {
    void timeOut(Dialog dialog);
}
