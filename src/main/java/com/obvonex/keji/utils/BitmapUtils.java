/*
 * Resizes a bitmap to an exact width and height through a scaling matrix, producing a new filtered
 * bitmap.
 */
package com.obvonex.keji.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {
    /**
     * 把图片缩放到指定宽高
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        // X and y factors are separate, so aspect ratio is lost: 200x100 to 100x100 scales x by
        // 0.5, y by 1.
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
