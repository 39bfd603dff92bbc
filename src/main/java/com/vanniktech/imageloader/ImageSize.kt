/*
 * Reads an image file's pixel dimensions from its header and reports them as displayed, swapped
 * for EXIF orientations that turn the image a quarter.
 */
package com.vanniktech.imageloader

import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import java.io.File

public fun File.imageSize(): ImageSize {
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }

    BitmapFactory.decodeFile(absolutePath, options)

    // Names are swapped here; the when swaps back unless rotated, so a 4000x3000 file tagged
    // ROTATE_90 gives 3000x4000.
    val width = options.outHeight
    val height = options.outWidth

    return when (ExifInterface(this).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE ->
            ImageSize(width = width, height = height)
        else -> // Do nothing. The original image is fine.
            ImageSize(width = height, height = width)
    }
}

public data class ImageSize(
    val width: Int,
    val height: Int,
)
