package com.magic.publiclib.imageloader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageUtils {
    private static final ImageUtils instance = new ImageUtils();

    public static ImageUtils getInstance() {
        return instance;
    }

    /**
     * Shows the picture of the file at path in the view.
     */
    public void display(String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
