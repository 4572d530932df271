/*
 * Produces a blurred, smaller copy of an image for Glide. transform draws the source scaled down
 * into a pooled bitmap and reads its pixels into an array. It then runs boxBlur once along rows
 * and once along columns, and writes the pixels back. Two one-dimensional passes together give a
 * square box blur. equals, hashCode and updateDiskCacheKey let Glide's caches tell transformations
 * with different radius or sampling apart.
 */
package transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that blurs the image: it is scaled down by [sampling], then box-blurred
 * with [radius] pixels horizontally and vertically.
 */
class BlurTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Integer division with a floor of 1. A 1001x600 image with sampling 4 becomes 250x150,
        // and a 3 px edge becomes 1. sampling must be at least 1. outWidth and outHeight are not
        // used.
        val width = maxOf(1, toTransform.width / sampling)
        val height = maxOf(1, toTransform.height / sampling)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            // Scaling the canvas maps the full source onto the smaller bitmap, and
            // FILTER_BITMAP_FLAG smooths the downscale.
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Rows first, then columns; the column pass blurs the output of the row pass.
        boxBlur(pixels, width, height, horizontal = true)
        boxBlur(pixels, width, height, horizontal = false)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * One pass of a box blur along rows or columns: each channel becomes the mean over the
     * 2*radius+1 neighbours inside the line, kept as a running sum.
     */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        val sums = IntArray(4)
        fun index(l: Int, i: Int) = if (horizontal) l * width + i else i * width + l
        fun add(c: Int, sign: Int) {
            sums[0] += sign * (c ushr 24); sums[1] += sign * ((c shr 16) and 0xFF)
            sums[2] += sign * ((c shr 8) and 0xFF); sums[3] += sign * (c and 0xFF)
        }
        for (l in 0 until lines) {
            // Each line is copied first, so writes into pixels during this line never feed back
            // into its own sums.
            for (i in 0 until length) line[i] = pixels[index(l, i)]
            sums.fill(0)
            // Primes the window for i = 0 with pixels 0 to radius, or fewer on a line shorter than
            // that.
            for (k in 0..minOf(length - 1, radius)) add(line[k], 1)
            for (i in 0 until length) {
                // n counts the pixels in the window clipped to the line. For example, radius 1 on
                // a line of 4 gives n = 2, 3, 3, 2.
                val n = minOf(length - 1, i + radius) - maxOf(0, i - radius) + 1
                pixels[index(l, i)] =
                    ((sums[0] / n) shl 24) or ((sums[1] / n) shl 16) or ((sums[2] / n) shl 8) or (sums[3] / n)
                // After writing i, the window slides: the pixel at i+radius+1 enters and the pixel
                // at i-radius leaves, each only if it lies inside the line.
                if (i + radius + 1 < length) add(line[i + radius + 1], 1)
                if (i - radius >= 0) add(line[i - radius], -1)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Both parameters go into the key, so results cached with one radius or sampling are not
        // reused for another.
        messageDigest.update("transformations.BlurTransformation$radius$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = "transformations.BlurTransformation".hashCode() + radius * 1000 + sampling * 10
}
