/*
 * An empty loader: its constructor ignores the context, and the class has no other members.
 */
package pelsalia.onlinematka.lazy;

import android.content.Context;

/**
 * Loader for the screens' images. The screens only create it; none of them loads an image yet.
 */
public class ImageLoader {

    public ImageLoader(Context context) {
    }
}
