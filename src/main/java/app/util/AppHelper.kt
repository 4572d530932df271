/*
 * Holds two things: an abstract base for list-item drag, swipe and load-more callbacks, and a
 * companion object of static helpers with shared mutable state. The base class implements only the
 * load-more footer logic. That logic shows one of four subclass-supplied views for each status.
 * The companion fields hold reflection lookups, push extras, a shared dialog, and storage
 * directories. getCachePath and getExternalFile resolve their directory on the first call, store
 * it in a companion field, and return or build on that stored value afterwards. Nothing here
 * synchronizes the plain fields, so concurrent first calls may each resolve and overwrite them.
 */
package app.util

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.media.browse.MediaBrowser
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.ExtractedText

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager

import analytics.AnalyticsLogger
import app.ui.CustomDialog
import app.ui.support.SwitchDelegate

import compat.StorageCompat

import remoteconfig.RemoteConfig

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

import kotlin.math.absoluteValue
import kotlin.random.Random

import math.MathUtils


import org.json.JSONObject


/**
 * Subclasses supply the drag/swipe decisions and the four load-more views. Only bindLoadMoreStatus
 * and the open defaults have bodies here.
 */
abstract class AppHelper {
    abstract fun getDragFlags(position: Int, view: View): Int
    abstract fun getSwipeFlags(position: Int, view: View): Int
    abstract fun isItemSwipeable(position: Int, view: View): Boolean
    abstract fun onItemSwiped(view: View, dx: Float, dy: Float)
    abstract fun onItemBound(src: Int, dst: Int, view: View)
    abstract fun onItemRemoved(i: Int)
    abstract fun onLoadMoreFailed(throwable: Throwable)
    /**
     * Both load-more defaults return 0 unless a subclass overrides them.
     */
    open fun getLoadMoreType(view: View): Int = 0
    open fun getLoadMoreCount(): Int = 0

    /**
     * Each handled status makes exactly one of the four views VISIBLE and the other three GONE.
     * Any other status value leaves all four views as they were. The four abstract getters must
     * return views that live in the given holder.
     */
    open fun bindLoadMoreStatus(holder: BaseViewHolder, status: LoadMoreStatus) {
        when (status) {
            LoadMoreStatus.Complete -> {
                getLoadingView(holder).visibility = View.GONE
                getLoadCompleteView(holder).visibility = View.VISIBLE
                getLoadFailView(holder).visibility = View.GONE
                getLoadEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.Loading -> {
                getLoadingView(holder).visibility = View.VISIBLE
                getLoadCompleteView(holder).visibility = View.GONE
                getLoadFailView(holder).visibility = View.GONE
                getLoadEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.Fail -> {
                getLoadingView(holder).visibility = View.GONE
                getLoadCompleteView(holder).visibility = View.GONE
                getLoadFailView(holder).visibility = View.VISIBLE
                getLoadEndView(holder).visibility = View.GONE
            }
            LoadMoreStatus.End -> {
                getLoadingView(holder).visibility = View.GONE
                getLoadCompleteView(holder).visibility = View.GONE
                getLoadFailView(holder).visibility = View.GONE
                getLoadEndView(holder).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View
    abstract fun getLoadCompleteView(holder: BaseViewHolder): View
    abstract fun createLoadMoreView(parent: ViewGroup): View
    /**
     * Empty hook; subclasses override it to react when a view of the given type is attached.
     */
    open fun onViewAttachedAt(viewType: Int, view: View) {}

    companion object {
        /**
         * Each reflection slot below has a matching Fetched flag, so a null slot can be told apart
         * from a lookup not yet made.
         */
        @JvmField
        var cachedField: Field? = null

        @JvmField
        var cachedFieldFetched = false

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var cachedClassFetched = false

        @JvmField
        var secondCachedField: Field? = null

        @JvmField
        var secondCachedFieldFetched = false

        @JvmField
        var thirdCachedField: Field? = null

        @JvmField
        var thirdCachedFieldFetched = false

        /**
         * Only decrementCounter in this object changes it, and it never takes it below zero.
         */
        @JvmField
        var pendingCounter = 0

        /** A tapped push's resource_key, resource_type and widget_category extras; "" when none. */
        @JvmField
        var pushId = ""

        @JvmField
        var pushType = ""

        @JvmField
        var pushCategory = ""

        /** Set once the push target has been opened; the screens it leads to then clear the push. */
        @JvmField
        var isFromPush = false

        /** The push's pubId extra, or -1. */
        @JvmField
        var pushPubId = -1

        @JvmField
        var storedFile: File? = null

        @JvmField
        var cachedVector: ImageVector? = null

        /**
         * Returns false for null, for a missing path and for a directory.
         */
        @JvmStatic
        fun isExistingFile(f: File?): Boolean {
            return f != null && f.exists() && f.isFile
        }

        /**
         * Subscribers never get the interstitial. For everyone else, the decision is a random draw
         * compared against a percentage-like threshold from remote config.
         */
        @JvmStatic
        fun shouldShowThemeInterstitial(): Boolean {
            if (SubscribeManager.isSubscribed()) {
                return false
            }

            // Drawn by MathUtils.randomIn over 0..100. The comparison below treats it as a number
            // on the same scale as theme_inter_show.
            val random = MathUtils.randomIn(Random.Default, 0..100)
            var flag = 0
            try {
                val jSONObject = JSONObject(
                    RemoteConfig.getString(
                        "InterConfigs",
                        "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                    )
                )
                // Bad JSON, a missing key or a non-numeric value throws and is swallowed, which
                // leaves flag at 0. The default config itself sets theme_inter_show to "0".
                flag = jSONObject.getString("theme_inter_show").toInt()
            } catch (_: Exception) {
            }

            // For example, with flag 30 a draw of 12 shows the ad and a draw of 45 does not. With
            // flag 0, no non-negative draw passes.
            return if (random < flag) {
                true
            } else {
                false
            }
        }

        /**
         * A null dialog counts as not showing.
         */
        @JvmStatic
        fun isDialogShowing(): Boolean {
            return dialog?.isShowing == true
        }

        /**
         * Shared across callers; isDialogShowing reads this single slot.
         */
        @JvmField
        var dialog: CustomDialog? = null

        /**
         * Kotlin string templates print a null tag or error as the text "null".
         */
        @JvmStatic
        fun logError(tag: String?, error: String?) {
            System.err.println("$tag : $error")
        }

        /**
         * Takes one char from main, then the same position from subsidiary, repeating. For
         * example, "ace" and "bd" give "abcde".
         */
        @JvmStatic
        fun interleaveStrings(main: String, subsidiary: String): String {
            val mainLength = main.length
            val subsidiaryLength = subsidiary.length

            // main must be as long as subsidiary or exactly one char longer. Any other length pair
            // throws before anything is built.
            if (mainLength - subsidiaryLength !in 0..1) {
                throw IllegalArgumentException("Invalid input received")
            }

            return StringBuilder(mainLength + subsidiaryLength).apply {
                for (i in main.indices) {
                    append(main[i])
                    // Skips the missing subsidiary char at the last position when main is the
                    // longer string.
                    if (subsidiary.length > i) {
                        append(subsidiary[i])
                    }
                }
            }.toString()
        }

        /**
         * Nulls indices start through endExclusive-1. If start >= endExclusive it does nothing; an
         * index past the array throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun fillWithNulls(array: Array<Any?>, start: Int, endExclusive: Int) {
            var i = start
            while (i < endExclusive) {
                array[i] = null
                i++
            }
        }

        /**
         * Logs the click event and the page impression before the activity is started.
         */
        @JvmStatic
        fun openDiyIcons(activity: FragmentActivity) {
            AnalyticsLogger.logItemEvent("diy_icon", "click")
            val intent = Intent(activity, DiyIconsActivity::class.java)
            AnalyticsLogger.logItemEvent("diy_page", "imp")
            activity.startActivity(intent)
        }

        /**
         * Consuming LocalConfiguration subscribes the composition to configuration changes such as
         * locale, so the string is re-read when they change.
         */
        @OptIn(InternalComposeApi::class)
        @JvmStatic
        fun getStringResource(composer: Composer, resourceId: Int): String {
            composer.consume(LocalConfiguration)
            return composer.consume(LocalContext).resources.getString(resourceId)
        }

        /**
         * Reports the whole text as the changed range: startOffset 0, partialStartOffset -1 and
         * partialEndOffset at the text length.
         */
        @JvmStatic
        fun toExtractedText(value: TextFieldValue): ExtractedText {
            val text = ExtractedText()
            text.text = value.text
            text.startOffset = 0
            text.partialEndOffset = value.text.length
            text.partialStartOffset = -1
            // min/max normalize a reversed selection. A selection from 5 back to 2 becomes start
            // 2, end 5.
            text.selectionStart = value.selection.min
            text.selectionEnd = value.selection.max
            // Any newline in the text clears FLAG_SINGLE_LINE.
            text.flags = if (value.text.contains('\n')) 0 else ExtractedText.FLAG_SINGLE_LINE
            return text
        }

        /**
         * Reads an int marker first. Zero means null was written; any other value means the object
         * follows and the creator reads it.
         */
        @JvmStatic
        fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            return if (parcel.readInt() != 0) {
                creator.createFromParcel(parcel)
            } else {
                null
            }
        }

        /**
         * Valid indices are 0..size-1, so an empty list rejects every index.
         */
        @JvmStatic
        fun <T> checkElementIndex(index: Int, list: List<T>) {
            val size = list.size
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    "Index $index is out of bounds. The list has $size elements."
                )
            }
        }

        /**
         * The order check runs first, so fromIndex 5 with toIndex 3 reports the order error even
         * on a short list. Equal indices are allowed (an empty range), and toIndex may equal size.
         */
        @JvmStatic
        fun <T> List<T>.checkRangeBounds(fromIndex: Int, toIndex: Int) {
            val size = this.size
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
"Indices are out of order. fromIndex ($fromIndex) is greater than toIndex ($toIndex)."
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException("fromIndex ($fromIndex) is less than 0.")
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is more than than the list size ($size)")
            }
        }

        /**
         * A length different from other.size returns false without reading the array. Otherwise it
         * compares this[fromIndex+i] with other[i] using equals. For example, [x,a,b] with
         * fromIndex 1 and length 2 matches [a,b]. A range past the array's end throws.
         */
        @JvmStatic
        fun <T> Array<out T?>.rangeEqualsList(
            fromIndex: Int,
            length: Int,
            other: List<T>
        ): Boolean {

            if (length == other.size) {
                for (i in 0..<length) {
                    if (this[fromIndex + i] != other[i]) {
                        return false
                    }
                }
                return true
            }
            return false
        }

        /**
         * Prints length elements starting at offset, separated by ", ", inside brackets. Length 0
         * gives "[]".
         */
        @JvmStatic
        fun <E> Array<out E?>.collectionToString(
            offset: Int,
            length: Int,
            src: Collection<*>): String {
            // Only the builder's starting capacity; the builder grows if the elements print
            // longer.
            val sizeHint = length * 3 + 2

            return buildString(capacity = sizeHint) {
                append('[')

                val limit = (offset + length)
                for (i in offset..<limit) {
                    if (i > offset) {
                        append(", ")
                    }

                    val element = this@collectionToString[i]
                    // Identity check: the collection itself prints as a placeholder instead of
                    // recursing into its own string form.
                    if (element === src) {
                        append("(this Collection)")
                    } else {
                        append(element)
                    }
                }

                append(']')
            }
        }

        /**
         * A null bundle counts as having page -1 and page size -1. So null equals a bundle that
         * sets neither key, but not one with page 0. Non-null bundles compare both keys, with -1
         * standing in for absence.
         */
        @JvmStatic
        fun pageBundlesEqual(
            first: Bundle?,
            second: Bundle?
        ): Boolean {
            if (first === second) {
                return true
            }

            // Two nulls already returned true above, so second is non-null here.
            if (first == null) {
                // first has no page and no page size, so they are equal only if second has neither.
                return second!!.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 &&
                        second.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1
            } else if (second == null) {
                // second has no page and no page size, so they are equal only if first has neither.
                return first.getInt(MediaBrowser.EXTRA_PAGE, -1) == -1 &&
                        first.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) == -1
            }
            return first.getInt(MediaBrowser.EXTRA_PAGE, -1) ==
                    second.getInt(MediaBrowser.EXTRA_PAGE, -1) &&
                    first.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1) ==
                    second.getInt(MediaBrowser.EXTRA_PAGE_SIZE, -1)
        }

        /**
         * A null handler returns null without building a proxy. The proxy uses AppHelper's class
         * loader and implements only clazz, and cast checks the result against clazz.
         */
        @JvmStatic
        fun <T> newProxyInstance(
            clazz: Class<T?>,
            handler: InvocationHandler?
        ): T? {
            if (handler == null) {
                return null
            }
            val proxy = Proxy.newProxyInstance(
                AppHelper::class.java.classLoader, arrayOf<Class<*>>(clazz),
                handler
            )
            return clazz.cast(proxy)
        }

        /**
         * Throws when the flag is false. sameSign appears only in the message.
         */
        @JvmStatic
        fun requireNoOverflow(sameSign: Long, checkedMultiply: Boolean) {
            if (!checkedMultiply) {
                throw ArithmeticException(("overflow: checkedMultiply($sameSign, 64)"))
            }
        }

        /**
         * Throws when noOverflow is false. The message names the method and both operands.
         */
        @JvmStatic
        fun requireNoOverflowOp(noOverflow: Boolean, methodName: String, a: Int, b: Int) {
            if (!noOverflow) {
                throw ArithmeticException(("overflow: " + methodName + "(" + a + ", " + b + ")"))
            }
        }

        /**
         * A null closeable does nothing. Only IOException is swallowed; other exceptions from
         * close still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {}
        }

        // 检查所有需要的目录
        @JvmStatic
        fun createFileWithParents(file: File) {
            // Creates the parent directories first. The file is created only if the parent then
            // exists as a directory, so a bare name with no parent creates nothing. An existing
            // regular file is left untouched. createNewFile can still throw IOException.
            ensureDirectory(file.getParentFile())
            val targetParent = file.getParentFile()
            if (targetParent != null && targetParent.exists() && targetParent.isDirectory) {
                if (file.exists() && file.isFile) {
                    return
                }
                file.createNewFile()
            }
        }

        /**
         * Returns on null or on an existing directory. mkdirs' result is not checked, so a path
         * blocked by a regular file stays as it is.
         */
        @JvmStatic
        fun ensureDirectory(sourceFile: File?) {
            if (sourceFile == null) {
                return
            }
            if (sourceFile.exists() && sourceFile.isDirectory) {
                return
            }
            sourceFile.mkdirs()
        }

        // 删除所有文件
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // Deletes children depth-first and stops at the first failure, which can leave part of
            // the tree behind. If list() returns null, the children are skipped and deleting the
            // directory is still attempted.
            if (file.isDirectory) {
                val files = file.list()
                if (files != null) {
                    for (child in files) {
                        if (!deleteRecursively(File(file, child))) {
                            return false
                        }
                    }
                }
                return file.delete()
            }
            return file.delete()
        }

        /**
         * Stops at zero, so extra calls are harmless.
         */
        @JvmStatic
        fun decrementCounter() {
            if (pendingCounter > 0) {
                pendingCounter--
            }
        }

        /**
         * On the JVM, "is MutableList" matches any list, so nested lists recurse with no trailing
         * separator. For example, ["a", ["b"]] gives "\n{\n a ,\n \n{\n b ,\n }}". A nested empty
         * list inserts "list is empty", and a null element prints "null".
         */
        @JvmStatic
        fun listToString(list: List<*>?): String {
            if (list == null) {
                return "list is null"
            }
            if (list.isEmpty()) {
                return "list is empty"
            }
            val builder = StringBuilder()
            builder.append("\n{\n ")
            for (obj in list) {
                if (obj is MutableList<*>) {
                    builder.append(listToString((obj as MutableList<Any?>?)!!))
                } else {
                    builder.append(obj)
                    builder.append(" ,\n ")
                }
            }
            builder.append("}")
            return builder.toString()
        }

        @JvmField
        var externalCacheDirs: Array<File>? = null

        /**
         * Builds <external storage>/Android/data/<package>/cache. If that path is missing and
         * mkdirs fails, StorageCompat's cache dirs are used instead. The first result is stored,
         * and every later call returns that same array even if the directory is deleted
         * afterwards.
         */
        @JvmStatic
        fun getCachePath(application: ShortCutApplication): Array<File> {
            if (externalCacheDirs != null) {
                return externalCacheDirs!!
            }
            val path = (Environment.getExternalStorageDirectory()
                .toString()
                    + "/Android/data/" + application.packageName
                    + "/cache")
            val cacheDir: File = File(path)
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    externalCacheDirs = StorageCompat.getExternalCacheDirs(application)
                } else {
                    externalCacheDirs = arrayOf(cacheDir)
                }
            } else {
                externalCacheDirs = arrayOf(cacheDir)
            }

            return externalCacheDirs!!
        }

        @JvmField
        var filesDir: File? = null

        /**
         * Resolves the files root once, in this order: the external files path if it exists or can
         * be made, else StorageCompat's first entry, else the app's internal filesDir. The
         * returned File for path is passed to ensureDirectory, so it is created as a directory,
         * not a file. For example, "icons" yields <root>/icons as a folder.
         */
        @JvmStatic
        fun getExternalFile(context: ContextWrapper, path: String): File {
            if (filesDir == null) {
                val fileDirPath = (Environment.getExternalStorageDirectory()
                    .toString()
                        + "/Android/data/" + context.packageName
                        + "/files")
                val dir = File(fileDirPath)
                val fileDirs: Array<File?>
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        fileDirs = StorageCompat.getExternalFilesDirs(
                            context,
                            null
                        )
                    } else {
                        fileDirs = arrayOf<File?>(dir)
                    }
                } else {
                    fileDirs = arrayOf<File?>(dir)
                }

                // An empty array from StorageCompat falls straight back to the internal files
                // directory.
                if (fileDirs.isNotEmpty()) {
                    filesDir = fileDirs[0]
                    ensureDirectory(filesDir)
                    // Falls back again when the first entry is null or could not be made into a
                    // directory.
                    if (filesDir == null || !filesDir!!.exists() || !filesDir!!.isDirectory) {
                        filesDir = context.filesDir
                        ensureDirectory(filesDir)
                    }
                } else {
                    filesDir = context.filesDir
                    ensureDirectory(filesDir)
                }
            }

            val file = File(filesDir, path)
            ensureDirectory(file)

            return file
        }

        /**
         * Volatile makes a write from one thread visible to readers on other threads. It adds no
         * locking around check-then-set sequences.
         */
        @Volatile
        @JvmField
        var cachedConfig: SwitchDelegate? = null

    }
}
