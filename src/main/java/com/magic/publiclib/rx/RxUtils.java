/*
 * Disposes a disposable only if it is non-null and not yet disposed.
 */
package com.magic.publiclib.rx;

import io.reactivex.disposables.Disposable;

public class RxUtils {
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
