package com.vanniktech.feature

private val HEX_DIGITS = "0123456789ABCDEF".toList()

/**
 * Any non-zero value takes eight digits, leading zeros included, e.g. 0xFF336699 gives "#FF336699"
 * and 0x0F336699 gives "#0F336699".
 */
fun Int.asArgbHexString() = if (this == 0) "#000000"
else {
    var value = this
    var string = ""
    while (value != 0) {
        string += HEX_DIGITS[value and 0xF]
        value = value ushr 4
    }
    "#${string.reversed().padStart(8, '0')}"
}

/**
 * 0.5f gives alpha 127.
 */
fun Int.withAlpha(alpha: Float): Int = withAlpha((alpha * 255.0).toInt())
val Int.alpha: Int get() = this shr 24 and 0xFF
val Int.blue: Int get() = this and 0xFF
val Int.green: Int get() = this shr 8 and 0xFF
val Int.red: Int get() = this shr 16 and 0xFF

/**
 * Weighted luminance on a 0 to 255 scale, e.g. white gives 255 > 186, so it uses black text.
 */
fun Int.shouldUseBlackFont() = 0.299 * red + (0.587 * green + 0.114 * blue) > 186

fun Int.withAlpha(alpha: Int): Int = this and 0x00FFFFFF or (alpha shl 24)
