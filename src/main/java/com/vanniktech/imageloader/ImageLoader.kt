/*
 * Two-step image loading: load picks a file or URL source, and the returned Chain's into displays
 * it.
 */
package com.vanniktech.imageloader

import android.widget.ImageView
import java.io.File

public interface ImageLoader {
    public interface Chain {
        public fun into(imageView: ImageView)
    }

    public fun load(file: File): Chain
    public fun load(url: String): Chain
}
