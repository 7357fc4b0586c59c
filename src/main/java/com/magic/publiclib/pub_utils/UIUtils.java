/*
 * Converts dp to pixels, rounding half up: 10 dp at density 1.5 gives 15.5, which truncates to 15.
 */
package com.magic.publiclib.pub_utils;

import com.ralsatia.preschoolrobt.application.MainApplication;

public class UIUtils {
    public static int dip2px(float dp) {
        float density = MainApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
