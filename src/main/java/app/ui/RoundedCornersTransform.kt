/*
 * Glide applies transform to each loaded bitmap, optionally shrinking it with centerInside first,
 * then clipping all four corners with the same radius. equals, hashCode and the disk cache key all
 * depend on both radius and inside, so results cached for one setting are not served for another.
 */
package app.ui

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Glide transformation that rounds all four corners by [radius] pixels. With [inside] the bitmap is
 * first scaled to fit inside the target size (centerInside); otherwise it keeps its size.
 */
class RoundedCornersTransform(
    private val radius: Float,
    private val inside: Boolean = false,
) : BitmapTransformation() {

    constructor(radius: Int) : this(radius.toFloat())

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val source = if (inside) TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight) else toTransform
        return TransformationUtils.roundedCorners(pool, source, radius, radius, radius, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID)
        // Five bytes: radius as a big-endian float, then the flag; radius 8 with inside true
        // writes 41 00 00 00 01 after the name bytes.
        messageDigest.update(ByteBuffer.allocate(5).putFloat(radius).put(if (inside) 1 else 0).array())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransform && other.radius == radius && other.inside == inside

    override fun hashCode(): Int = ID_STRING.hashCode() * 31 + radius.hashCode() * 2 + if (inside) 1 else 0

    private companion object {
        const val ID_STRING = "app.ui.RoundedCornersTransform"
        val ID = ID_STRING.toByteArray(Charsets.UTF_8)
    }
}
