// R8 merged these lambdas of libraries (Vungle, WorkManager, datatransport, Facebook, EasyFloat,
// kotlinx.coroutines) into ActivityRunnable; nothing in the app builds these kinds, and they call the
// libraries' private or synthetic members, so this file stays out of the build (kept for reference).
package com.lorvotec.shortcut.app.sticker.activity

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.webkit.WebView

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.facebook.appevents.aam.MetadataViewObserver
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.common.util.concurrent.o0_2
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lzf.easyfloat.data.FloatConfig
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.VungleInternal
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.platform.AndroidPlatform
import com.vungle.ads.internal.session.UnclosedAdDetector
import com.vungle.ads.internal.ui.VungleWebClient
import com.vungle.ads.internal.util.ImageLoader
import dispatcher.HandlerDispatcher
import floatwindow.FloatHolder
import floatwindow.FloatManager
import font.FontCallback
import trackers.ConstraintTracker
import work.ForegroundRunnable

import java.util.HashMap

/**
 * Runs one of eighteen bodies picked by caseIndex, with owner and payload cast to the types that
 * case needs. Values 1 to 17 match exactly, and any other value, including 0 or a negative, takes
 * the window branch at the end. A pair whose types do not fit the case throws ClassCastException
 * at the cast, before any call is made.
 */
fun activityRunnableUnused(caseIndex: Int, owner: Any, payload: Any) {
        when (caseIndex) {
            1 -> {
                val token = owner as BidTokenCallback
                // Cases 1 to 5 and 14 to 17 hand both cast values straight to the named member and
                // add nothing of their own.
                VungleInternal.a(token, payload as kotlin.Lazy<*>)
            }
            2 -> {
                val loader = owner as DefaultAdLoader
                val exception = payload as Throwable
                `DefaultAdLoader$fetchAdMetadata$1`.a(loader, exception)
            }
            3 -> {
                val platform = owner as AndroidPlatform
                val listener = payload as androidx.core.util.a_2
                AndroidPlatform.a(platform, listener)
            }
            4 -> {
                val detector = owner as UnclosedAdDetector
                val nodeId = payload as String
                UnclosedAdDetector.a(detector, nodeId)
            }
            5 -> {
                val client = owner as VungleWebClient
                val webView = payload as WebView
                VungleWebClient.a(client, webView)
            }
            6 -> {
                val url = owner as String
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (Any?, Any?) -> Unit
                // At run time a cast to a function type checks only the number of arguments, so a
                // wrong argument type shows up when the callback is invoked, not here.
                ImageLoader.b(url, callback)
            }
            7 -> {
                val url = owner as String
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (Any?) -> Unit
                // The one-argument callback goes to a, and the two-argument one in case 6 goes to
                // b, both with the URL as owner.
                ImageLoader.a(url, callback)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val list = owner as List<androidx.work.impl.constraints.controllers.b_2>
                // payload must be the tracker itself, and its state is only read here, never
                // changed.
                val tracker = payload as ConstraintTracker
                // Each list element gets currentState as read at that moment, so a state change
                // during the loop can give later elements a newer value. An empty list does
                // nothing.
                list.forEach {
                    it.a(tracker.currentState)
                }
            }
            9 -> {
                val callback = owner as FontCallback
                val typeface = payload as Typeface
                // The typeface is delivered by a direct call on the calling thread.
                callback.onFontRetrieved(typeface)
            }
            10 -> {
                val runnable = owner as ForegroundRunnable
                val future = payload as androidx.work.impl.utils.futures.i_2
                // When the runnable's own future state is an a_2, the given future is cancelled
                // rather than completed with the worker's foreground info.
                if (runnable.future.a is androidx.work.impl.utils.futures.a_2) {
                    future.cancel(true)
                } else {
                    future.k(runnable.worker.getForegroundInfoAsync())
                }
            }
            11 -> {
                val worker = owner as ConstraintTrackingWorker
                // innerFuture is used only when c is false.
                val innerFuture = payload as o0_2
                // Reading c and completing d happen under worker.b, so they act as one step for
                // other code locking the same object.
                synchronized(worker.b) {
                    if (worker.c) {
                        // When c is set, d gets a new l_2 instead of innerFuture, and innerFuture
                        // is left untouched.
                        worker.d.i(androidx.work.l_2())
                    } else {
                        worker.d.k(innerFuture)
                    }
                }
            }
            12 -> {
                val service = owner as JobInfoSchedulerService
                val params = payload as JobParameters
                // Passing false tells JobScheduler the job needs no reschedule.
                service.jobFinished(params, false)
            }
            13 -> {
                val context = owner as Context
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (String) -> Unit
                // getAdvertisingIdInfo blocks and throws on the main thread. Any failure is only
                // printed, and the callback runs only when an id is present.
                try {
                    // The id is fetched and delivered on the calling thread, so on the main thread
                    // the callback is never reached.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // Exceptions thrown by callback are caught by the same handler, because it
                    // runs inside the try.
                    adInfo?.id?.let { gaid ->
                        callback.invoke(gaid)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            14 -> {
                val selectInstance = owner as kotlinx.coroutines.selects.f_2
                val selectClause = payload as kotlinx.coroutines.selects.a_2
                selectInstance.e(selectClause, Unit)
            }
            15 -> {
                val view = owner as View
                val observer = payload as MetadataViewObserver
                MetadataViewObserver.a(view, observer)
            }
            16 -> {
                val preferences = owner as FilePreferences
                val prefValues = payload as HashMap<*, *>
                FilePreferences.a(preferences, prefValues)
            }
            17 -> {
                val cont = owner as kotlinx.coroutines.l_2
                val handlerDispatcher = payload as HandlerDispatcher
                cont.D(handlerDispatcher, Unit)
            }
            else -> {
                // The window is created before owner is cast. Only a successful creation is
                // registered under its floatTag, and a null tag throws after the window exists.
                val created = (payload as FloatHolder).createWindow()
                val holder = owner as androidx.work.impl.model.u
                if (created) {
                    val windowMap = FloatManager.windowMap
                    val floatTag = (holder.b as FloatConfig).floatTag
                    // The map entry stores holder.c, not payload, so the registered holder is
                    // whichever one owner carries.
                    windowMap.put(floatTag!!, holder.c as FloatHolder)
                }
            }
        }
}
