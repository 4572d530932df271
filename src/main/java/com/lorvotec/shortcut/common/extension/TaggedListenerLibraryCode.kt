// R8 merged these callback bodies into TaggedListener; nothing in the tree registers a TaggedListener
// for them. They are copies of library internals: the datatransport SQLite event store (execute),
// UCrop's window-insets listener (n), androidx.core's input-content commit (onCommitContent),
// Vungle's app-set-id callback (onSuccess), Facebook's on-device model download (onComplete(File)),
// a Play Billing acknowledge ref and an ad repository's failure callback. Kept out of the build.
package com.lorvotec.shortcut.common.extension

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.d_2
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.work.impl.model.n_2
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import business.bean.ControlCenterSection
import business.fragment.ControlCenterCallback
import business.main.GetMoreAdapterClickListener
import business.mine.ControlCenterClickListener
import category.CategoryPopup
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.applovin.impl.g9
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.e_2
import com.google.firebase.remoteconfig.ConfigUpdate
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.fragment.FragmentClickFunction
import com.lorvotec.shortcut.app.icons.model.IconSection
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.model.SectionItem
import com.lorvotec.widget.fragment.WidgetFragmentAction
import com.lorvotec.widget.model.WidgetSection
import com.vungle.ads.internal.platform.AndroidPlatform
import com.yalantis.ucrop.UCropActivity
import base.CallbackDispatcher
import remoteconfig.RemoteConfig
import app.multi.MultiAdapter
import detail.DetailClickListener
import input.InputConnectionCallback
import input.InputContentHolder
import kotlin.jvm.internal.Ref
import listener.BillingListener
import listener.PurchaseListener
import metrics.DroppedEventsSummary
import priority.PriorityMapper
import update.notify.AdRepository
import scheduling.EventStoreHolder
import scheduling.TransportContextsLoader
import store.EventStore
import transport.TransportListener
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * Each callback casts target to the type it needs, and execute and onSuccess also branch on kind;
 * a target of the wrong type throws ClassCastException only when the callback runs.
 */
class TaggedListenerLibraryCode(val target: Any, val kind: Int) {
    /**
     * Stores the result in the shared ref so the code holding that ref can read it after this
     * call.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        (target as Ref.ObjectRef<BillingResult>).element = billingResult
    }
    /**
     * Every execute branch runs its database work inside one transaction, which commits only if
     * setTransactionSuccessful is reached. On an exception, endTransaction in the finally block
     * rolls the work back and the exception propagates.
     */
    override fun execute(): Any? {
        val transportContextsLoader: Any = target
        when (kind) {
            // Clearing the drop table and stamping the upload time share one transaction, so
            // either both persist or neither does.
            9 -> {
                // Kind 9 expects an EventStoreHolder whose eventStore is an EventStore; kinds 10
                // and 11 take the EventStore itself as target.
                val eventStore = (transportContextsLoader as EventStoreHolder).eventStore as EventStore
                val database = eventStore.getDatabase()
                database.beginTransaction()
                try {
                    // The delete runs first and the timestamp update follows, both before
                    // setTransactionSuccessful, so an exception in either leaves the table and the
                    // old upload time as they were.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute()
                    database.setTransactionSuccessful()
                    // Returning inside try still runs the finally block, so the transaction ends
                    // after the return value is set; kind 10 returns its summary the same way.
                    return null
                } finally {
                    database.endTransaction()
                }
            }

            // Reads the dropped-event rows through the store's cursor helper and returns the
            // summary that the helper yields.
            10 -> {
                val eventStore2 = transportContextsLoader as EventStore
                val metricsBuilder = n_2(3)
                metricsBuilder.b = null
                metricsBuilder.c = ArrayList<Any?>()
                metricsBuilder.d = null
                metricsBuilder.e = ""
                // Filled per log source while the cursor is read. The builder starts with an empty
                // list and an empty string, never null, so an empty table still yields a summary.
                val droppedCounts = HashMap<Any?, Any?>()
                val database = eventStore2.getDatabase()
                database.beginTransaction()
                try {
                    // The helper's result is cast to DroppedEventsSummary; any other type throws
                    // ClassCastException before setTransactionSuccessful, so the transaction is
                    // rolled back.
                    val summary = EventStore.tryWithCursor(
                        database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", emptyArray()),
                        g9(eventStore2, 10, droppedCounts, metricsBuilder),
                    ) as DroppedEventsSummary
                    database.setTransactionSuccessful()
                    return summary
                } finally {
                    database.endTransaction()
                }
            }

            11 -> {
                val eventStore3 = transportContextsLoader as EventStore
                // Events older than the clean-up age are expired. For example, with a clock of
                // 1,000,000 ms and an age of 600,000 ms, rows with timestamp_ms below 400,000 go.
                val n = eventStore3.clock.getTime() - eventStore3.config.eventCleanUpAge
                val database = eventStore3.getDatabase()
                database.beginTransaction()
                try {
                    val args = arrayOf(n.toString())
                    // Drops are counted per transport before the delete, with the same cutoff
                    // argument, so the recorded counts match the rows removed. The returned value
                    // is the delete's row count.
                    database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args).use { cursor ->
                        while (cursor.moveToNext()) {
                            // Column 0 is one transport's row count and column 1 its name, so one
                            // drop record is written per transport with old events; use closes the
                            // cursor before the delete runs.
                            eventStore3.recordLogEventDropped(cursor.getInt(0), LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1))
                        }
                    }
                    // delete returns the number of removed rows, which is zero when no event is
                    // older than the cutoff.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    // This branch returns that count as an Int, while kind 9 and the default
                    // branch return null.
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                // Default branch: finds the transport contexts that still have events and
                // schedules each of them.
                val transportContextsLoader2 = transportContextsLoader as TransportContextsLoader
                val database = (transportContextsLoader2.eventStore as EventStore).getDatabase()
                database.beginTransaction()
                // Declared outside try, so the collected contexts are still reachable after the
                // transaction has ended.
                val contexts = ArrayList<DetailClickListener>()
                try {
                    // The join returns only contexts that still have at least one event, and
                    // distinct keeps each context once however many events it has.
                    database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", emptyArray()).use { cursor2 ->
                        while (cursor2.moveToNext()) {
                            val builder = DetailClickListener.builder()
                            // Column 1 holds the backend_name value.
                            builder.z(cursor2.getString(1))
                            // PriorityMapper.toPriority turns the stored integer priority into the
                            // value assigned to the builder.
                            builder.d = PriorityMapper.toPriority(cursor2.getInt(2))
                            // Column 3 holds the extras as Base64 text; a non-null value is
                            // decoded with the default flags before it goes to the builder.
                            val string = cursor2.getString(3)
                            // A null extras column stays null and is not decoded.
                            builder.b = string?.let { Base64.decode(it, Base64.DEFAULT) }
                            // One built context per distinct row; an empty join leaves the list
                            // empty, and nothing is scheduled.
                            contexts.add(builder.d())
                        }
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Scheduling runs only after the transaction has ended, so no scheduler call
                // happens while the database transaction is open.
                for (context in contexts) {
                    // Reached only when the transaction block finished without an exception; each
                    // context gets the same two fixed arguments.
                    transportContextsLoader2.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }
    /**
     * The target must be a ViewGroup; it is passed on with the view and insets, and the call's
     * result is returned unchanged.
     */
    override fun n(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        return UCropActivity.g(target as ViewGroup, view, windowInsets)
    }
    /**
     * Turns committed input content into a content payload for the target AppCompatEditText; i
     * carries the commit flags, and bundle carries the caller's extras, which may be null.
     */
    override fun onCommitContent(contentInfo: e_2, i: Int, bundle: Bundle?): Boolean {
        // Copied to a local var because a Kotlin parameter is read-only, and below it may be
        // replaced by a new or copied bundle.
        var bundle2 = bundle
        val builder: d_2
        // Bit 1 of the flags asks for a read permission on API 25 and above. If that request
        // throws, the content is refused with false.
        if (Build.VERSION.SDK_INT >= 25 && (i and 1) != 0) {
            try {
                (contentInfo.b as InputContentHolder).requestPermission()
            } catch (e: Exception) {
                return false
            }
            val parcel = (contentInfo.b as InputContentHolder).unwrap() as Parcelable
            if (bundle2 == null) {
                bundle2 = Bundle()
            } else {
                // The caller's bundle is copied rather than changed when the content info extra is
                // added.
                bundle2 = Bundle(bundle2)
            }
            // Written into the new or copied bundle, so the extras passed to the builder carry the
            // unwrapped content info.
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcel)
        }
        // The clip holds the content's description and a single item with its content URI.
        val data = ClipData(
            (contentInfo.b as InputContentHolder).getDescription(),
            ClipData.Item((contentInfo.b as InputContentHolder).getContentUri()),
        )
        // From API 31 the platform builder is used; below that, the compat builder gets the same
        // clip and source value.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = MultiAdapter(data, 2)
        } else {
            val compatBuilder = androidx.core.view.e_2()
            compatBuilder.b = data
            compatBuilder.c = 2
            builder = compatBuilder
        }
        // Both builder kinds get the link URI and the extras; when no permission was asked for,
        // bundle2 is still the caller's bundle, or null.
        builder.a((contentInfo.b as InputContentHolder).getLinkUri())
        builder.setExtras(bundle2)
        // This returns true only when d1_2.j returns null.
        return ViewCompat.j(target as AppCompatEditText, builder.build()) == null
    }
    /**
     * The waiting result completes with null instead of an exception, so a failure and an empty
     * result look the same to the waiter.
     */
    override fun onFailure(exception: Exception) {
        (target as AdRepository).pendingResult.complete(null)
    }
    override fun onSuccess(result: Any?) {
        // Kind 2 hands the result to AndroidPlatform as an AppSetIdInfo; every other kind passes
        // it on unchanged.
        when (kind) {
            2 -> {
                // Kind 2 needs an AndroidPlatform target and an AppSetIdInfo result; a result of
                // another type throws ClassCastException.
                AndroidPlatform.b(target as AndroidPlatform, result as AppSetIdInfo)
            }

            else -> {
                (target as CallbackDispatcher).invoke(result)
            }
        }
    }
    override fun onComplete(file: File) {
        // The target must be a List; it is passed through together with the downloaded file.
        ModelManager.TaskHandler.Companion.b(target as List<*>, file)
    }
}
