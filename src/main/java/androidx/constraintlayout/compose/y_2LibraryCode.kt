// R8 merged these callback bodies into androidx.constraintlayout.compose.y_2; nothing in the tree
// constructs y_2 for them. Most are copies of library internals (Firebase Sessions/Crashlytics/Remote
// Config, datatransport's HTTP backend, Gson's constructor lookup, Room's open-helper factory, OkHttp's
// event-listener factory, AppLovin, Material's bottom-sheet drag handle); the rest (consent failure,
// ad-click flags of theme/icon detail screens, kinds 23-25) are app roles whose screens now use
// their own callbacks. Kept out of the build for reference.
package androidx.constraintlayout.compose

import androidx.work.impl.model.logDebug
import androidx.work.impl.model.prefixTag
import accessibility.ViewCommand
import analytics.Analytics
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.r0_2
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import business.preview.ControlCenterPreviewActivity
import callback.CompletionCallback
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.applovin.impl.v4_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.lorvotec.shortcut.ConsentDoneAction
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.app.themes.fragment.ThemesPageSelector
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.common.adapter.LanguageAdapter
import function.MapFunction
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.math.max
import app.ui.ItemClickListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import payload.LogRequestBatch
import payload.LogResponse
import picker.ThemeTabPicker
import sqlite.OpenHelper
import sqlite.OpenHelperConfiguration
import sqlite.OpenHelperFactory
import transform.ValueTransformer
import transport.HttpTransportBackend

/**
 * Holds a target b and a selector a. Each method casts b to the type that method and a call for,
 * so b must match both the method actually invoked and the value of a, or a ClassCastException is
 * thrown.
 */
class y_2LibraryCode(val b: Any?, val a: Int) {
    /**
     * Only `a == 7` takes the ad path. Every other value is treated as the session-event logger.
     */
    override fun apply(obj: Any): Any {
        return when (a) {
            7 -> {
                // For a == 7 both casts must hold, with b an e_2 and obj a v4_2; the result of
                // b_2.z is returned as is.
                val ad = b as com.applovin.impl.sdk.ad.e_2
                com.applovin.impl.sdk.ad.b_2.z(ad, obj as v4_2)
            }
            else -> {
                // Any a other than 7, including 11 or 20, is sent here, so b must then be an
                // EventGDTLogger and obj a SessionEvent.
                val eventGDTLogger = b as EventGDTLogger
                EventGDTLogger.a(eventGDTLogger, obj as SessionEvent)
            }
        }
    }
    /**
     * Converts dp to pixels by display density. For example, 8 dp at density 2.75 gives 22.0 px.
     */
    fun e(dp: Float): Float {
        val density = (b as c0_2).k.density
        // The product is not rounded, so 10 dp at density 1.5 gives 15.0 and 3 dp at density 1.75
        // gives 5.25.
        return dp * density
    }
    override fun perform(v: View): Boolean {
        // b must be the drag handle view itself. Its a field supplies the behaviour it drives, and
        // its c and d flags steer the outcome below.
        val imageView = b as BottomSheetDragHandleView
        // Returns false when `c` is off, so the accessibility action is reported as not handled
        // and the sheet is left alone.
        if (!imageView.c) {
            return false
        }
        val bottomSheetBehavior = imageView.a
        // The behaviour's b decides whether the half-expanded stop is skipped, and its L is
        // compared with the collapsed and expanded states.
        val skipHalfExpanded = bottomSheetBehavior.b
        // Collapsed and expanded sheets pass through the half-expanded state unless it is skipped
        val nextState = when (bottomSheetBehavior.L) {
            BottomSheetBehavior.STATE_COLLAPSED ->
                if (skipHalfExpanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED
            // An expanded sheet mirrors the collapsed case: with b false it stops half-expanded,
            // and with b true it collapses fully.
            BottomSheetBehavior.STATE_EXPANDED ->
                if (skipHalfExpanded) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_HALF_EXPANDED
            else ->
                if (imageView.d) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }
        // For example, a collapsed sheet with b false moves to STATE_HALF_EXPANDED, while a
        // half-expanded sheet expands when d is true and collapses when d is false.
        bottomSheetBehavior.K(nextState)
        // true is returned whenever c is on, even when nextState equals the current state.
        return true
    }
    override fun then(task: Task<Any?>): Any? {
        // Values 13 to 16 select the listed helpers. Every other value chains onto the task held
        // in `b`.
        return when (a) {
            13 -> {
                val reportedSettingsSessionManager = b as SessionReportingCoordinator
                // With a == 13, b must be a SessionReportingCoordinator, and it is passed with the
                // task to SessionReportingCoordinator.b.
                SessionReportingCoordinator.b(reportedSettingsSessionManager, task)
            }
            14 -> {
                // With a == 14, b must be a CountDownLatch, and the latch is handed to Utils.a
                // together with the finished task.
                Utils.a(b as CountDownLatch, task)
            }
            15 -> {
                CrashlyticsWorker.d(b as Runnable, task)
            }
            16 -> {
                CrashlyticsWorker.e(b as SuccessContinuation<*, *>, task)
            }
            else -> {
                // Any a outside 13 to 16, such as 7, needs b to be a Task, which
                // FirebaseRemoteConfig.e receives along with the completed one.
                FirebaseRemoteConfig.e(b as Task<*>, task)
            }
        }
    }
    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        // b must be a d_2, and the event is passed with it to d_2.a.
        com.applovin.impl.sdk.d_2.a(b as com.applovin.impl.sdk.d_2, event)
    }
    override fun create(call: Call): EventListener {
        // The listener returned for each call is whatever Util.a builds from b and that call.
        return Util.a(b as EventListener, call)
    }
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        // The same Context b is passed to both objects built below.
        val context = b as Context
        val callback = configuration.callback
        // Both the callback and a non-empty name are required before anything is created. An empty
        // name is rejected the same way as null.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = configuration.name
        // Only null and "" are rejected; a name of one space has length 1 and passes.
        if (name == null || name.length == 0) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // No-backup configuration that allows data loss on recovery
        OpenHelperConfiguration(context, name, callback, true, true)
        return FrameworkSQLiteOpenHelper(context, name, callback, true, true)
    }
    override fun construct(): Any {
        // `a == 20` builds from a raw class. Any other value uses the given constructor.
        return when (a) {
            20 -> {
                // With a == 20, b must be a Class, and ConstructorConstructor.k receives it
                // unchanged.
                val rawType = b as Class<*>
                ConstructorConstructor.k(rawType)
            }
            else -> {
                val constructor = b as Constructor<*>
                ConstructorConstructor.l(constructor)
            }
        }
    }
    /**
     * Sends one gzip-compressed JSON log batch by POST and returns a d_2 of status code, redirect
     * URL and wait time. Failures while connecting or writing become status 500 or 400 instead of
     * exceptions. An IOException while reading the status or response still escapes to the caller,
     * as the Throws annotation declares.
     */
    @Throws(IOException::class)
    fun c(request: com.google.common.reflect.y_2): androidx.datastore.preferences.protobuf.d_2 {
        // b must be the HttpTransportBackend; it supplies the read timeout and the data encoder
        // used below.
        val backend = b as HttpTransportBackend
        val loggable = Log.isLoggable(
            prefixTag("CctTransportBackend"),
            Log.INFO
        )
        // request.b, c and d are read as the target URL, a nullable API key and the
        // LogRequestBatch to encode.
        val url = request.b as URL
        if (loggable) {
            java.lang.String.format("Making request to: %s", url)
        }

        // openConnection does not connect yet, so the timeouts and headers set next still apply to
        // this request.
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is 30 000 ms (30 s). The read timeout comes from the backend.
        connection.setConnectTimeout(30000)
        connection.setReadTimeout(backend.readTimeout)
        connection.setDoOutput(true)
        // Redirects are not followed here. The status and Location are returned instead, so the
        // caller decides where to resend.
        connection.setInstanceFollowRedirects(false)
        connection.setRequestMethod("POST")
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The request body is gzip-compressed JSON, so these headers must match the stream
        // wrapping below.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // A null key sends no X-Goog-Api-Key header, and the request is made without it.
        val apiKey = request.c as String?
        if (apiKey != null) {
            connection.setRequestProperty(
                "X-Goog-Api-Key",
                apiKey
            )
        }
        // ConnectException and UnknownHostException extend IOException, so their clauses must come
        // first; otherwise they would map to 400 instead of 500.
        try {
            // Closing the gzip stream writes its trailer before the output stream is closed. The
            // encoder must finish inside both blocks.
            connection.getOutputStream().use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    backend.dataEncoder.encode(
                        request.d as LogRequestBatch,
                        BufferedWriter(OutputStreamWriter(gzipOutputStream))
                    )
                }
            }
        } catch (unused: ConnectException) {
            Log.isLoggable(
                prefixTag("CctTransportBackend"),
                Log.ERROR
            )
            // Refused connections and unknown hosts give 500, with no redirect and a wait of 0.
            return androidx.datastore.preferences.protobuf.d_2(500, null, 0)
        } catch (unused: UnknownHostException) {
            Log.isLoggable(
                prefixTag("CctTransportBackend"),
                Log.ERROR
            )
            return androidx.datastore.preferences.protobuf.d_2(500, null, 0)
        } catch (unused: EncodingException) {
            Log.isLoggable(
                prefixTag("CctTransportBackend"),
                Log.ERROR
            )
            // A failed encoding of the batch gives 400, the same code as any other IOException
            // while writing.
            return androidx.datastore.preferences.protobuf.d_2(400, null, 0)
        } catch (unused: IOException) {
            Log.isLoggable(
                prefixTag("CctTransportBackend"),
                Log.ERROR
            )
            return androidx.datastore.preferences.protobuf.d_2(400, null, 0)
        }
        // Reading the response code sends the request if it has not gone out yet.
        val responseCode = connection.responseCode
        if (Log.isLoggable(
                prefixTag("CctTransportBackend"),
                Log.INFO
            )
        ) {
            String.format("Status Code: %d", responseCode)
        }
        // Both headers are logged through logDebug for every status, before the result is chosen.
        logDebug(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type")
        )
        logDebug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        // 302, 301 and 307 return the Location target with a wait of 0.
        return if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM || responseCode == 307) {
            val url1 = URL(connection.getHeaderField("Location"))
            androidx.datastore.preferences.protobuf.d_2(responseCode, url1, 0)
        } else if (responseCode != HttpURLConnection.HTTP_OK) {
            // Any other non-200 status, such as 404 or 503, returns that code with no URL and a
            // wait of 0, without reading the body.
            androidx.datastore.preferences.protobuf.d_2(
                responseCode,
                null,
                0
            )
        } else {
            // The body is decompressed only when the server declares gzip. Otherwise the raw
            // stream is parsed.
            connection.getInputStream().use { inputStream ->
                val inputStream1 = if ("gzip" == connection.getHeaderField(
                        "Content-Encoding"
                    )
                ) GZIPInputStream(inputStream) else inputStream
                // Closing the GZIPInputStream wrapper also closes the connection stream beneath
                // it.
                inputStream1.use { inputStream2 ->
                    val response = LogResponse.parse(
                        BufferedReader(
                            InputStreamReader(inputStream2)
                        )
                    )
                    // Only a 200 response carries the server's waitMillis back to the caller.
                    androidx.datastore.preferences.protobuf.d_2(
                        responseCode,
                        null,
                        response.waitMillis
                    )
                }
            }
        }
    }
    override fun handle(
        incomingRemoteConfigProvider: Provider<Any?>
    ) {
        // `a == 11` feeds the native-component proxy. Any other value registers the remote-config
        // listener.
        when (a) {
            11 -> {
                val crashlyticsNativeComponentDeferredProxy = b as CrashlyticsNativeComponentDeferredProxy
                CrashlyticsNativeComponentDeferredProxy.b(crashlyticsNativeComponentDeferredProxy, incomingRemoteConfigProvider)
            }
            else -> {
                val crashlyticsRemoteConfigListener = b as CrashlyticsRemoteConfigListener
                RemoteConfigDeferredProxy.a(crashlyticsRemoteConfigListener, incomingRemoteConfigProvider)
            }
        }
    }
    /**
     * b is invoked first, so the done action runs on every consent update failure before the error
     * code and message are formatted.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError) {
        (b as ConsentDoneAction).invoke()
        String.format("%s: %s", *arrayOf(formError.errorCode, formError.message))
    }
    override fun then(`object`: Any?): Task<Any?> {
        // The incoming object must be a ConfigContainer. The fetch response is held in `b`.
        return ConfigFetchHandler.b(b as ConfigFetchHandler.FetchResponse, `object` as ConfigContainer)
    }
}

/**
 * Sets an ad flag on the detail activity chosen by a: 23 marks ThemeDetailActivity's adPending, 24
 * marks DiyIconDetailActivity's adShown, and any other a treats b as an IconDetailActivity.
 */
fun y_2OnDoneUnused(a: Int, b: Any?) { when (a) {
            23 -> {
                val themeDetailActivity = b as ThemeDetailActivity
                themeDetailActivity.adPending = true
            }
            24 -> {
                val diyIconDetailActivity = b as DiyIconDetailActivity
                diyIconDetailActivity.adShown = true
                val parent = diyIconDetailActivity.getBinding().container
                // Children are tried in order, and the loop stops at the first whose performClick
                // returns true, which for a plain View means it has a click listener. With
                // children [plain view, button with listener], only the button's listener runs.
                for (i in 0 until parent.childCount) {
                    val view = parent.getChildAt(i)
                    if (view != null && view.performClick()) {
                        break
                    }
                }
            }
            else -> {
                // Any a other than 23 and 24, such as 25, lands here, so b must then be an
                // IconDetailActivity.
                val iconDetailActivity = b as IconDetailActivity
                iconDetailActivity.adShown = true
                val parent = iconDetailActivity.getBinding().container
                // As in kind 24, children without a click listener return false and the loop moves
                // on; if none has one, nothing is clicked.
                for (i in 0 until parent.childCount) {
                    val view = parent.getChildAt(i)
                    if (view != null && view.performClick()) {
                        break
                    }
                }
            }
} }
