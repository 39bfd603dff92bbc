/*
 * Picasso-backed ImageLoader: each load overload captures one source in a PicassoChain, and into
 * builds the Picasso request, fitted and center-cropped to the view.
 */
package com.vanniktech.imageloader.picasso

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.vanniktech.imageloader.ImageLoader
import java.io.File

public class PicassoImageLoader(): ImageLoader {
    public class PicassoChain(
        private val file: File? = null,
        private val url: String? = null,
    ) : ImageLoader.Chain {
        override fun into(imageView: ImageView) {
            picasso().fit().centerCrop().into(imageView)
        }

        /**
         * A file wins if both are set; neither throws IllegalStateException, which the load
         * overloads avoid by each setting exactly one.
         */
        private fun picasso(): RequestCreator = when {
            file != null -> Picasso.get().load(file)
            url != null -> Picasso.get().load(url)
            else -> error("Neither file nor url were passed.")
        }
    }

    override fun load(file: File): ImageLoader.Chain = PicassoChain(file = file)
    override fun load(url: String): ImageLoader.Chain = PicassoChain(url = url)
}
