/*
 * The path is built once, when the class first loads, and ends with a slash.
 */
package com.magic.publiclib.constants;

import android.os.Environment;

public class Constants {
    /**
     * Where video captures are saved.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/proschoolrobot/image/";
}
