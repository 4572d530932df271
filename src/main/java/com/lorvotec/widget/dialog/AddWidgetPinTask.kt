/*
 * Fetches a widget's image files for the chosen size through Glide, then closes the shared
 * progress dialog and asks WidgetDetailDialog to pin the widget. Paths are picked by size, and the
 * downloads run in parallel on IO. A failed download only logs and yields null, so it never stops
 * the pin. The pin request comes after every fetch has finished.
 */
package com.lorvotec.widget.dialog

import androidx.fragment.app.FragmentActivity
import androidx.work.AppUtils
import com.bumptech.glide.Glide
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class AddWidgetPinTask(
    private val dialog: WidgetDetailDialog,
    private val activity: FragmentActivity,
    private val size: WidgetSize,
    private val info: WidgetInfo,
    private val manufacturer: String,
    private val source: String
) {
    suspend fun run() {
        val downloadTasks = withContext(Dispatchers.IO) {
            val list = ArrayList<Deferred<File?>>()


            // Small is the fallback for any size other than LARGE or MEDIUM, and the img path is
            // used only for the gif category.
            val filePath =
                if (size == WidgetSize.LARGE) info.backgroundL else if (size == WidgetSize.MEDIUM) info.backgroundM else info.backgroundS
            val lastPath =
                if (size == WidgetSize.LARGE) info.bgL else if (size == WidgetSize.MEDIUM) info.bgM else info.bgS
            val imgPath =
                if (info.widgetCategory == "gif") if (size == WidgetSize.LARGE) info.imgL else if (size == WidgetSize.MEDIUM) info.imgM else info.imgS else null

            val previewSize = WidgetManager.getPreviewSize(size)
            // backgroundX is flattened as a list, while bgX and imgX become one-element lists and
            // null entries drop out; a non-gif LARGE widget with two backgroundL paths and a bgL
            // yields three fetches.
            list.addAll(listOfNotNull(filePath, listOfNotNull(lastPath), listOfNotNull(imgPath)).flatten()
                .map { filePath ->
                    async(Dispatchers.IO) {
                        try {
                            // Blocks this IO thread until Glide delivers the file at the preview
                            // size, bypassing the memory cache; the returned files are not kept.
                            Glide.with(activity).asFile().skipMemoryCache(true)
                                .load(filePath)
                                .submit(previewSize.first, previewSize.second).get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    }
                })
            list
        }

        // withContext returns only after its async children finish, so every download is already
        // complete here; the files themselves are discarded.
        downloadTasks.awaitAll()

        // AppUtils.dialog is dismissed and cleared only after all fetches finish, just before the
        // pin request.
        AppUtils.dialog?.dismiss()
        AppUtils.dialog = null
        WidgetDetailDialog.addPinWidget(manufacturer, activity, source, size, info)
    }
}
