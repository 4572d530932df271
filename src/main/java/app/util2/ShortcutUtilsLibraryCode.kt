// R8 merged these top-level functions into app/util2/ShortcutUtils.kt; nothing in the tree calls them.
// They are copies of library internals: Glide's registry setup, Hilt's broadcast-receiver entry point,
// Compose text-field, key-event and layout-node helpers, privacysandbox Topics manager creation, emoji2,
// okio and Kotlin stdlib helpers. Kept out of the build for reference.
package app.util2

import androidx.work.impl.model.findApplication
import android.adservices.topics.TopicsManager
import android.content.Context
import android.content.res.Resources
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.node.LayoutNode.LayoutState
import androidx.compose.ui.node.s0_2
import androidx.privacysandbox.ads.adservices.java.topics.TopicsManagerFutures.Api33Ext4JavaImpl
import com.bumptech.glide.load.data.m_2
import com.bumptech.glide.load.resource.bitmap.d0_2
import com.bumptech.glide.load.resource.bitmap.g0_2
import com.bumptech.glide.load.resource.bitmap.r_2
import com.bumptech.glide.load.resource.bitmap.v_2
import com.lorvotec.shortcut.app.icons.activity.IconActivityBinding
import app.extras.TaggedHolder
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.URL
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import helpers.z_2
import o4.a0_2
import o4.c0_2
import o4.e0_2

/**
 * Independent top-level helpers. buildRegistry fills a new image registry with built-in entries
 * and then hands it to modules. saveObject writes a string to an app-private file once
 * ensureFileExists has prepared its directory. The TextFieldValue functions slice text around a
 * selection. childMeasurables collects child measurables according to isInLookahead, which climbs
 * past idle nodes. The rest are small clamps, conversions and stream, parcel and key-event helpers
 * that read only their arguments. The only shared state is three top-level mutable fields, which
 * any caller may replace.
 */
fun walkViewParents(con: InputConnection?, outAttrs: EditorInfo, tv: TextView) {
    // When the connection is null or a hint is already set, the function returns at once.
    if (con != null && outAttrs.hintText == null) {
        // Walks up the view hierarchy without acting on any parent.
        var p = tv.parent
        // The loop ends at the first parent that is not a View, including a null parent of a
        // detached view.
        while (p is View) {
            p = p.parent
        }
    }
}

@JvmField
var cachedText: String = ""

/**
 * It is nullable, so every reader must handle the case where nothing has assigned it yet.
 */
@JvmField
var appContext: Context? = null

@JvmField
var cachedImageVector: androidx.compose.ui.graphics.vector.ImageVector? = null

/**
 * This is a computed property with no backing field, so each access looks up the application again
 * and calls a() again.
 */
val Context.hiltEntryPoint: Any?
    get() {
        val app = findApplication(applicationContext)
        // The class is captured before the check, so the failure message can name it.
        val appClass = app.javaClass
        // The application must be of this type; any other type fails with IllegalArgumentException
        // naming its class.
        require(app is de.b_2) {
            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. " +
                    "Found: $appClass"
        }
        // After require passes, app is smart-cast to de.b_2, which makes a() callable here.
        return app.a()
    }


/**
 * A new registry is built from Glide's pools and context each time and filled with entries in a
 * fixed order. Several decoder instances are shared across entries, so a branch that changes one
 * instance changes every entry built from it. Modules then receive the same registry, and the
 * function returns it.
 */
fun buildRegistry(
    glide: com.bumptech.glide.Glide,
    modules: ArrayList<*>,
    annotationGeneratedModule: z_2?
): com.bumptech.glide.g {
    val bitmapPool = glide.a_5
    val glideContext = glide.c
    val applicationContext = glideContext.applicationContext
    val experiments = glideContext.h
    val registry = com.bumptech.glide.g()

    val defaultParser = com.bumptech.glide.load.resource.bitmap.l_2()
    // Both parser additions lock the same registry.g_3 object, so neither races with other code
    // that holds that lock. defaultParser is always added first, and v follows it only on API 27
    // and later.
    val parsers = registry.g_3
    synchronized(parsers) {
        parsers.a.add(defaultParser)
    }

    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 27) {
        val v = v_2()
        val exifParsers = registry.g_3
        synchronized(exifParsers) {
            exifParsers.a.add(v)
        }
    }

    val resources = applicationContext.resources
    val imageHeaderParsers = registry.e()
    val arrayPool = glide.d
    // This one instance is registered directly for ByteBuffer and is also passed into the
    // InputStream wrapper below, so both Animation entries for u4.b_2 share it.
    val byteBufferGifDecoder = u4.a_2(
        applicationContext, imageHeaderParsers, bitmapPool, arrayPool
    )

    // This decoder is reused for the ParcelFileDescriptor to Bitmap entry and, wrapped in a_2, for
    // the ParcelFileDescriptor to BitmapDrawable entry.
    val resourceBitmapDecoder = g0_2(
        bitmapPool, androidx.work.impl.b_2(19)
    )
    // The fallback decoders and the ParcelFileDescriptor decoder registered below all share this
    // one downsampler.
    val downsampler: r_2 = r_2(
        registry.e(), resources.getDisplayMetrics(), bitmapPool, arrayPool
    )
    val byteBufferBitmapDecoder: k4.i_2


    val streamBitmapDecoder: k4.i_2

    // Both decoders switch together: the alternate pair is used only from API 28 on and only when
    // that experiment is present; otherwise both are built on the shared downsampler.
    if (sdk >= 28 && (experiments.b as Map<*, *>).containsKey(com.bumptech.glide.GlideBuilder.EnableImageDecoderForBitmaps::class.java)) {
        streamBitmapDecoder = com.bumptech.glide.load.resource.bitmap.g(
            1
        )
        byteBufferBitmapDecoder = com.bumptech.glide.load.resource.bitmap.g(
            0
        )
    } else {
        byteBufferBitmapDecoder = com.bumptech.glide.load.resource.bitmap.f_2(
            downsampler,
            0
        )
        streamBitmapDecoder = com.bumptech.glide.load.resource.bitmap.a_2(
            2,
            downsampler,
            arrayPool
        )
    }
    // On API 28 and later, two Animation entries are added for InputStream and ByteBuffer to
    // Drawable. Each gets its own l_2 instance and differs only in the int passed to s4.a_2.
    if (sdk >= 28) {
        registry.d(
            "Animation", InputStream::class.java, Drawable::class.java,
            s4.a_2(
                androidx.work.impl.model.l_2(
                    19,
                    imageHeaderParsers,
                    arrayPool
                ), 1
            )
        )
        registry.d(
            "Animation", ByteBuffer::class.java, Drawable::class.java,
            s4.a_2(
                androidx.work.impl.model.l_2(
                    19,
                    imageHeaderParsers,
                    arrayPool
                ), 0
            )
        )
    }

    val resourceDrawableDecoder = s4.c_2(applicationContext)
    val bitmapEncoder = com.bumptech.glide.load.resource.bitmap.b_2(arrayPool)
    val bitmapBytesTranscoder = androidx.appcompat.app.i_2()
    val gifBytesTranscoder = v4.c_2(1)
    // The content resolver is read once and shared by the three e0_2 Uri loaders registered
    // further down.
    val c = applicationContext.contentResolver

    registry.b(ByteBuffer::class.java, o4.c_2(2))


    registry.b(InputStream::class.java, com.bumptech.glide.load.model.StreamEncoder(arrayPool))

    registry.d("Bitmap", ByteBuffer::class.java, Bitmap::class.java, byteBufferBitmapDecoder)

    // On API 28 and later, when the experiment key is present, these two Bitmap entries use the
    // alternate decoders chosen above. The BitmapDrawable entries that wrap the same variables
    // follow that choice as well.
    registry.d("Bitmap", InputStream::class.java, Bitmap::class.java, streamBitmapDecoder)

    val fingerprint = Build.FINGERPRINT
    // When the build fingerprint is "robolectric" this ParcelFileDescriptor decoder is left out;
    // the resource decoder registered below for the same pair still applies.
    if (!"robolectric".equals(fingerprint)) {
        registry.d(
            "Bitmap", ParcelFileDescriptor::class.java,
            Bitmap::class.java,
            com.bumptech.glide.load.resource.bitmap.f_2(downsampler, 1)
        )
    }
    // The AssetFileDescriptor entry always gets its own g0_2 instance and is not shared with
    // resourceBitmapDecoder.
    registry.d(
        "Bitmap", AssetFileDescriptor::class.java,
        Bitmap::class.java,
        g0_2(
            bitmapPool,
            androidx.work.impl.b_2(16)
        )
    )
    // When the fingerprint is not exactly "robolectric", ParcelFileDescriptor to Bitmap ends up
    // with two entries: the f_2 one and this one.
    registry.d(
        "Bitmap", ParcelFileDescriptor::class.java,
        Bitmap::class.java,
        resourceBitmapDecoder
    )

    // This single unitFactory instance is reused for every same-type pair: Bitmap, h4.a_2, File,
    // Uri and Drawable.
    val unitFactory = c0_2.b
    registry.a(Bitmap::class.java, Bitmap::class.java, unitFactory)
    registry.d(
        "Bitmap",
        Bitmap::class.java,
        Bitmap::class.java,
        d0_2(0)
    )

    registry.c(Bitmap::class.java, bitmapEncoder)

    registry.d(
        "BitmapDrawable", ByteBuffer::class.java,
        BitmapDrawable::class.java,
        com.bumptech.glide.load.resource.bitmap.a_2(
            resources, byteBufferBitmapDecoder
        )
    )


    registry.d(
        "BitmapDrawable", InputStream::class.java,
        BitmapDrawable::class.java,
        com.bumptech.glide.load.resource.bitmap.a_2(
            resources, streamBitmapDecoder
        )
    )

    registry.d(
        "BitmapDrawable", ParcelFileDescriptor::class.java,
        BitmapDrawable::class.java,
        com.bumptech.glide.load.resource.bitmap.a_2(
            resources, resourceBitmapDecoder
        )
    )
    registry.c(
        BitmapDrawable::class.java,
        com.bumptech.glide.load.resource.bitmap.BitmapDrawableEncoder(
            bitmapPool,
            bitmapEncoder
        )
    )

    registry.d(
        "Animation", InputStream::class.java, u4.b_2::class.java,
        u4.h(imageHeaderParsers, byteBufferGifDecoder, arrayPool)
    )
    registry.d(
        "Animation", ByteBuffer::class.java, u4.b_2::class.java,
        byteBufferGifDecoder
    )
    // The u4.b_2 encoder is an okio.internal.f_2 built with 15; no other entry here uses this
    // instance.
    registry.c(u4.b_2::class.java, okio.internal.f_2(15))

    registry.a(h4.a_2::class.java, h4.a_2::class.java, unitFactory)
    registry.d(
        "Bitmap", h4.a_2::class.java, Bitmap::class.java,
        com.bumptech.glide.load.resource.bitmap.c_2(
            bitmapPool
        )
    )

    // Both Uri entries rest on the same resourceDrawableDecoder. The Bitmap one wraps it in a_2
    // together with the bitmap pool.
    registry.d("legacy_append", Uri::class.java, Drawable::class.java, resourceDrawableDecoder)
    registry.d(
        "legacy_append", Uri::class.java, Bitmap::class.java,
        com.bumptech.glide.load.resource.bitmap.a_2(
            1, resourceDrawableDecoder,
            bitmapPool
        )
    )
    registry.i(com.bumptech.glide.load.data.h(2))
    registry.a(File::class.java, ByteBuffer::class.java, c0_2(3))
    registry.a(
        File::class.java, InputStream::class.java,
        o4.i_2(
            o4.c_2(
                5
            )
        )
    )
    registry.d("legacy_append", File::class.java, File::class.java, d0_2(2))
    registry.a(
        File::class.java, ParcelFileDescriptor::class.java,
        o4.i_2(
            o4.c_2(
                4
            )
        )
    )
    registry.a(File::class.java, File::class.java, unitFactory)

    // m_2 is always added, while h(1) is skipped under the "robolectric" fingerprint. h(2), added
    // earlier, is always present.
    registry.i(m_2(arrayPool))
    if (!"robolectric".equals(fingerprint)) {
        registry.i(com.bumptech.glide.load.data.h(1))
    }
    // The three o4.g loaders differ only in their int argument. Each one is registered for a
    // single target type under both Int classes.
    val isStream = o4.g(
        applicationContext,
        2
    )
    val fdStream = o4.g(
        applicationContext,
        0
    )
    val resStream = o4.g(
        applicationContext,
        1
    )
    // Each Int loader is registered under both the primitive and the boxed class, so that a lookup
    // by either class finds it.
    registry.a(
        Int::class.javaPrimitiveType!!,
        InputStream::class.java,
        isStream
    )
    registry.a(
        Int::class.javaObjectType,
        InputStream::class.java,
        isStream
    )
    registry.a(
        Int::class.javaPrimitiveType!!,
        AssetFileDescriptor::class.java,
        fdStream
    )
    registry.a(
        Int::class.javaObjectType,
        AssetFileDescriptor::class.java,
        fdStream
    )
    registry.a(Int::class.javaPrimitiveType!!, Drawable::class.java, resStream)
    registry.a(Int::class.javaObjectType, Drawable::class.java, resStream)
    registry.a(
        Uri::class.java,
        InputStream::class.java,
        o4.g(
            applicationContext,
            5
        )
    )
    registry.a(
        Uri::class.java,
        AssetFileDescriptor::class.java,
        o4.g(
            applicationContext,
            4
        )
    )
    // This second set of Int loaders is built from Resources. Afterwards, Int to InputStream and
    // Int to AssetFileDescriptor each have two loaders per Int class, with the o4.g ones
    // registered first.
    val isStreamQ = a0_2(
        resources,
        2
    )
    val fdStreamQ = a0_2(
        resources,
        0
    )
    val resStreamQ = a0_2(
        resources,
        1
    )
    registry.a(
        Int::class.javaObjectType,
        Uri::class.java,
        isStreamQ
    )
    registry.a(
        Int::class.javaPrimitiveType!!,
        Uri::class.java,
        isStreamQ
    )
    registry.a(
        Int::class.javaObjectType,
        AssetFileDescriptor::class.java,
        fdStreamQ
    )
    registry.a(
        Int::class.javaPrimitiveType!!,
        AssetFileDescriptor::class.java,
        fdStreamQ
    )
    registry.a(
        Int::class.javaObjectType,
        InputStream::class.java,
        resStreamQ
    )
    registry.a(
        Int::class.javaPrimitiveType!!,
        InputStream::class.java,
        resStreamQ
    )
    // String to InputStream is registered twice, first with f_2(0) and then with c0_2(6). The same
    // f_2(0) construction is repeated for Uri on the next line.
    registry.a(String::class.java, InputStream::class.java, o4.f_2(0))
    registry.a(Uri::class.java, InputStream::class.java, o4.f_2(0))
    registry.a(String::class.java, InputStream::class.java, c0_2(6))
    registry.a(String::class.java, ParcelFileDescriptor::class.java, c0_2(5))
    registry.a(String::class.java, AssetFileDescriptor::class.java, c0_2(4))
    // The asset loaders differ only in their int argument. They read from the application's
    // AssetManager.
    registry.a(
        Uri::class.java,
        InputStream::class.java,
        o4.a_2(applicationContext.assets, 1)
    )
    registry.a(
        Uri::class.java,
        AssetFileDescriptor::class.java,
        o4.a_2(applicationContext.assets, 0)
    )
    registry.a(
        Uri::class.java,
        InputStream::class.java,
        o4.g(applicationContext, 6)
    )
    registry.a(
        Uri::class.java, InputStream::class.java,
        o4.g(applicationContext, 7)
    )
    // These Uri loaders exist only from API 29 on; below that, Uri requests rely on the loaders
    // registered around this block.
    if (sdk >= 29) {
        registry.a(
            Uri::class.java,
            InputStream::class.java,
            p4.b_2(
                applicationContext,
                InputStream::class.java
            )
        )
        registry.a(
            Uri::class.java,
            ParcelFileDescriptor::class.java,
            p4.b_2(
                applicationContext,
                ParcelFileDescriptor::class.java
            )
        )
    }
    // The three e0_2 loaders share the content resolver captured earlier and differ only in their
    // int argument.
    registry.a(
        Uri::class.java, InputStream::class.java,
        e0_2(c, 2)
    )
    registry.a(
        Uri::class.java, ParcelFileDescriptor::class.java,
        e0_2(c, 1)
    )
    registry.a(
        Uri::class.java, AssetFileDescriptor::class.java,
        e0_2(c, 0)
    )
    registry.a(Uri::class.java, InputStream::class.java, c0_2(7))
    registry.a(URL::class.java, InputStream::class.java, p4.e_2())
    registry.a(Uri::class.java, File::class.java, o4.g(applicationContext, 3))
    registry.a(o4.j_2::class.java, InputStream::class.java, o4.f_2(1))

    registry.a(
        ByteArray::class.java,
        ByteBuffer::class.java,
        c0_2(1)
    )
    registry.a(
        ByteArray::class.java,
        InputStream::class.java,
        c0_2(2)
    )

    registry.a(
        Uri::class.java,
        Uri::class.java,
        unitFactory
    )
    registry.a(
        Drawable::class.java,
        Drawable::class.java,
        unitFactory
    )
    registry.d("legacy_append", Drawable::class.java, Drawable::class.java, d0_2(1))

    // The Drawable to ByteArray transcoder holds the same bitmapBytesTranscoder and
    // gifBytesTranscoder instances that are also registered directly for Bitmap and u4.b_2.
    registry.j(
        Bitmap::class.java,
        BitmapDrawable::class.java,
        IconActivityBinding(resources)
    )

    registry.j(
        Bitmap::class.java,
        ByteArray::class.java,
        bitmapBytesTranscoder
    )

    registry.j(
        Drawable::class.java,
        ByteArray::class.java,
        TaggedHolder(
            bitmapPool,
            15,
            bitmapBytesTranscoder,
            gifBytesTranscoder
        )
    )

    registry.j(
        u4.b_2::class.java,
        ByteArray::class.java,
        gifBytesTranscoder
    )

    // This decoder is a separate instance, not byteBufferBitmapDecoder. ByteBuffer to Bitmap
    // therefore has two entries: the "Bitmap" one registered earlier and this "legacy_append" one.
    val legacyByteBufferBitmapDecoder = g0_2(
        bitmapPool, androidx.work.impl.b_2(17)
    )
    registry.d(
        "legacy_append", ByteBuffer::class.java, Bitmap::class.java, legacyByteBufferBitmapDecoder
    )


    registry.d(
        "legacy_append", ByteBuffer::class.java,
        BitmapDrawable::class.java,
        com.bumptech.glide.load.resource.bitmap.a_2(
            resources, legacyByteBufferBitmapDecoder
        )
    )

    // Modules run last, after every built-in registration, so anything they add sits on top of the
    // defaults.
    @Suppress("UNCHECKED_CAST")
    for (module in modules as ArrayList<x4.a_2>) {
        // A module whose class is not an x4.a_2 fails with ClassCastException when iteration
        // reaches it. A failing module stops the loop, so later modules never run.
        try {
            module.a(applicationContext, glide, registry)
        } catch (e: AbstractMethodError) {
            // The JVM throws AbstractMethodError when the called method has no implementation in
            // the module's class. The error is rethrown as IllegalStateException that names the
            // class and keeps the original error as its cause.
            throw IllegalStateException(
                "Attempting to register a Glide v3 module. If you see this, you or one of your"
                        + " dependencies may be including Glide v3 even though you're using Glide v4."
                        + " You'll need to find and remove (or update) the offending dependency."
                        + " The v3 module name is: "
                        + module.javaClass.name, e
            )
        }

    }

    return registry
}


fun ensureFileExists(file: File) {
    // mkdirs() may fail without throwing; the parent is checked again below, and the file is
    // created only if the directory now exists. A path with no parent creates nothing.
    val dir = file.parentFile
    // A parent that exists as a plain file also reaches mkdirs, which cannot replace it. The check
    // below then skips creating the file.
    if (dir != null && (!dir.exists() || !dir.isDirectory))
        dir.mkdirs()
    file.parentFile?.let {
        if (it.exists() && it.isDirectory) {
            // If a directory already sits at the file's path, createNewFile returns false without
            // throwing, and the directory is left in place.
            if (!file.exists() || !file.isFile) {
                // createNewFile() can throw IOException, which is passed on to the caller.
                file.createNewFile()
            }
        }
    }
}

/**
 * The file is overwritten, not appended to, and the text is written in the platform default
 * charset.
 */
fun saveObject(context: Context, fileName: String, obj: String): File {
    // Context.getDir creates the private directory when needed, so only the file itself may be
    // missing at this point.
    val file = File(context.getDir("saved_objects", Context.MODE_PRIVATE), fileName)
    var writer: OutputStreamWriter? = null
    // Any failure while creating or writing is dropped and the File is returned either way, so its
    // existence or contents do not prove the write happened.
    try {
        ensureFileExists(file)
        // Passing false to FileOutputStream truncates any existing content before writing.
        writer = OutputStreamWriter(FileOutputStream(file, false))
        writer.write(obj)
        writer.flush()
    } catch (_: Exception) {
    } finally {
        try {
            writer?.close()
        } catch (e: Exception) {
            // A failure while closing is only printed and does not reach the caller.
            e.printStackTrace()
        }
    }
    return file
}

/**
 * The result is truncated toward zero. Example at density 2.625: 1.5 dp gives 3.9375, returned as
 * 3.
 */
fun Float.dpToPx(): Int {
    // System display metrics are used, so the result does not depend on any Context.
    val metrics = Resources.getSystem().displayMetrics
    // For COMPLEX_UNIT_DIP, applyDimension multiplies the value by the metrics density.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics).toInt()
}



fun createTopicsManagerFutures(context: Context): Api33Ext4JavaImpl? {

    val sdk = Build.VERSION.SDK_INT

    val sdkExtensions = l2.a_2.a

    /** Returns API extension version */
    fun getSdkExtension(): Int {
        // Below API 30 the extension version is taken as 0, so no manager is created.
        return if (sdk >= 30) sdkExtensions.a() else 0
    }

    // getSdkExtension may be called twice, once per branch test, and each call reads
    // sdkExtensions.a() again on API 30 and later. For example, extension 4 fails the first test
    // and matches the second.
    val manager: androidx.privacysandbox.ads.adservices.topics.d_2? =
        when {
            // Extension 5 or higher and exactly 4 choose different variants; anything below 4
            // gives null.
            getSdkExtension() >= 5 -> {
                androidx.privacysandbox.ads.adservices.topics.d_2(
                    context.getSystemService(TopicsManager::class.java), 1
                )
            }
            getSdkExtension() == 4 -> {
                androidx.privacysandbox.ads.adservices.topics.d_2(
                    context.getSystemService(TopicsManager::class.java), 0
                )
            }
            else -> {
                null
            }
        }

    // When no manager was created the result is null, so callers must check for null before use.
    return manager?.let { Api33Ext4JavaImpl(it) }
}


/**
 * A reader must first read the int flag (1 present, 0 absent) and read the value only when it is
 * 1. The value is written with flags 0.
 */
fun Parcel.writeNullableParcelable(value: Parcelable?) {
    if (value != null) {
        writeInt(1) // Indicate the value is present
        value.writeToParcel(this, 0)
    } else {
        writeInt(0) // Indicate the value is absent
    }
}

// Returns second when first is NaN, NaN when both are set and differ, otherwise first.
fun mergeValues(first: Double, second: Double): Double {
    if (com.google.common.primitives.a_2.D(first)) {
        return second
    }
    // When both values are set and equal, first is returned. For example, 2.0 and 2.0 give 2.0.
    return if (!com.google.common.primitives.a_2.D(second) && first != second) Double.NaN else first
}

/**
 * When min > max, a value below min returns min and any other value above max returns max.
 * Example: (5, 10, 2) gives 10.
 */
fun clampFloat(value: Float, min: Float, max: Float): Float {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

/**
 * The min check runs before the max check, so with an inverted range a value above max returns
 * max. For example, (7, 1, 5) gives 5 and (0, 1, 5) gives 1.
 */
fun clampInt(value: Int, min: Int, max: Int): Int {
    if (value < min) {
        return min
    }
    if (value > max) {
        return max
    }
    return value
}

// Closes the closeable; a failure while closing is attached to cause when there is one.
fun closeFinally(closeable: Closeable?, cause: Throwable?) {
    if (closeable != null) {
        if (cause == null) {
            // With no cause, any exception from close propagates to the caller unchanged.
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (e: Throwable) {
            // The close failure is caught as any Throwable, including an Error, and added to
            // cause. The caller remains responsible for throwing cause.
            cause.addSuppressed(e)
        }
    }
}

fun childMeasurables(scope: androidx.compose.ui.layout.n_2?): ArrayList<Any?> {
    // Any scope that is not an s0_2, including null, makes this cast throw.
    val layoutNode = (scope as s0_2).F0()
    // The lookahead choice is made once for the parent node, so every child uses the same kind of
    // measurable.
    val lookahead = isInLookahead(layoutNode)
    val children = layoutNode.p() as androidx.compose.runtime.collection.a_2
    val vector = children.a
    // vector.c is read once here, and that same value sets the list's capacity and bounds the
    // loop.
    val result = ArrayList<Any?>(vector.c)
    val size = vector.c
    for (i in 0 until size) {
        val child = children.get(i) as androidx.compose.ui.node.d0_2
        // Each child contributes its lookahead measurable or its regular one, depending on the
        // state of this node.
        result.add(if (lookahead) child.l() else child.m())
    }
    return result
}

/**
 * The platform method is looked up by reflection; if it is missing or throws, or if the result is
 * null, the empty set is returned.
 */
fun getEmojiConsistencySet(): Set<*> {
    try {
        val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
            ?: return Collections.EMPTY_SET
        // A result that is not a Set throws ClassCastException, which the catch below turns into
        // the empty set.
        val set = result as Set<*>
        for (item in set) {
            // A single entry that is not an IntArray makes the whole result empty rather than a
            // filtered set.
            if (item !is IntArray) {
                return Collections.EMPTY_SET
            }
        }
        return set
    } catch (e: Throwable) {
        return Collections.EMPTY_SET
    }
}

fun keyOf(event: KeyEvent): Long {
    return a.a_2.c(event.keyCode)
}

// In reverse mode, steps the index back by one, wrapping around the ends.
fun adjustIndex(index: Int, count: Int, reverse: Boolean): Int {
    if (!reverse) {
        return index
    }
    // With count 5 in reverse mode, index 0 gives 4, index 6 gives 0, and index 3 gives 2. Index 5
    // is not wrapped and gives 4.
    if (index == 0) {
        return count - 1
    }
    if (index == count + 1) {
        return 0
    }
    return index - 1
}

/**
 * selection.min and selection.max are ordered, so a backward selection yields the same text as a
 * forward one. A collapsed selection yields an empty string.
 */
fun selectedText(value: TextFieldValue): AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    return text.subSequence(selection.min, selection.max)
}

/**
 * maxChars 0, or a selection that ends at the text length, gives an empty result.
 */
fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    // The end is clamped to the text length. Example: length 10, selection end 8, maxChars 5 gives
    // the range 8..10.
    return text.subSequence(selection.max, Math.min(selection.max + maxChars, value.text.length))
}

fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedString {
    val text = value.annotatedString
    val selection = value.selection
    // The start is clamped to 0. Example: selection start 3, maxChars 5 gives the range 0..3.
    return text.subSequence(Math.max(0, selection.min - maxChars), selection.min)
}

// Maps the key action: down -> 2, up -> 1, anything else -> 0.
fun keyEventType(event: KeyEvent): Int {
    val action = event.action
    // Action 0 is KeyEvent.ACTION_DOWN and 1 is KeyEvent.ACTION_UP.
    if (action != 0) {
        if (action != 1) {
            return 0
        }
        return 1
    }
    return 2
}

// Five-bit slice of value starting at shift.
fun indexSegment(value: Int, shift: Int): Int {
    // Only the low five bits of the shifted value are kept. For example, 100 with shift 2 gives
    // 25, and with shift 5 gives 3. On the JVM, shr uses only the low five bits of shift, so shift
    // 32 behaves like 0.
    return (value shr shift) and 0x1f
}

/**
 * The stream is read but not closed here; the caller owns it. Each read copies at most 16384
 * bytes.
 */
fun readFully(stream: InputStream): ByteArray? {
    val output = ByteArrayOutputStream(16384)
    // Only IOException is caught, so a runtime exception from the stream reaches the caller.
    try {
        val buffer = ByteArray(16384)
        while (true) {
            // read returns -1 at end of stream. The loop writes only the count actually read, so a
            // short read still adds just its own bytes.
            val read = stream.read(buffer)
            if (read == -1) {
                break
            }
            output.write(buffer, 0, read)
        }
        output.flush()
    } catch (e: IOException) {
        Log.isLoggable("Utils", 5)
        // A failure partway through discards the bytes read so far and returns null.
        return null
    }
    return output.toByteArray()
}

/**
 * Idle nodes take the state of the nearest ancestor that is measuring or laying out.
 */
fun isInLookahead(node: androidx.compose.ui.node.d0_2): Boolean {
    // The when covers every LayoutState, so every state is handled here.
    return when (node.A.c) {
        LayoutState.LookaheadMeasuring, LayoutState.LookaheadLayingOut -> true
        LayoutState.Measuring, LayoutState.LayingOut -> false
        LayoutState.Idle -> {
            // An idle node with no parent throws IllegalArgumentException, so this must not be
            // asked of an idle root.
            val parent = node.s() ?: throw IllegalArgumentException("no parent for idle node")
            // The recursion climbs one level per idle ancestor and stops at the first ancestor
            // that is measuring or laying out.
            isInLookahead(parent)
        }
    }
}
