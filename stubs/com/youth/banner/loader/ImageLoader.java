package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the banner library's image loader (the library is not served): the app's
 * subclass puts the image at path into the banner's ImageView.
 */
public abstract class ImageLoader {

	public abstract void displayImage(Context context, Object path, ImageView imageView);
}
