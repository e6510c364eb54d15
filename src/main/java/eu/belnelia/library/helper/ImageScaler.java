/*
 * Decodes the resource at full size first, then makes a filtered copy stretched to exactly width
 * by height without keeping the aspect ratio. The drawable wraps that copy with the density of the
 * given resources.
 */
package eu.belnelia.library.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads an image resource scaled to the given size.
 */
public final class ImageScaler
{
    public static Drawable loadScaledDrawable(Resources resources, int id, int width, int height)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
        return new BitmapDrawable(resources, Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
