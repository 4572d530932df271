package analytics

import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.util.AppHelper

/**
 * Firebase事件上报封装
 */
object AnalyticsLogger {

    /**
     * The FirebaseAnalytics instance is fetched lazily on first log. Volatile makes it visible
     * across threads.
     */
    @Volatile
    var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun logEvent(event: String, extra: Bundle) {
        if (analytics == null) {
            analytics = Firebase.analytics
        }
        analytics?.logEvent(event, extra)
    }

    /** An event with no parameters. */
    @JvmStatic
    fun logEvent(event: String) = logEvent(event, Bundle())

    @JvmStatic
    fun logLayoutEvent(layout: String, item: String, extra: Bundle) {
        logSourcedEvent(layout, item, extra, null)
    }

    fun logSourcedEvent(layout: String, item: String, extra: Bundle, source: String?) {
        if (null != source) {
            // These extras are written into the caller's bundle.
            extra.putString("source", source)
        }
        if (AppHelper.isFromPush) {
            // push_open is added only after a push open: "2" when pushPubId is set, otherwise
            // "1".
            extra.putString("push_open", if (AppHelper.pushPubId != -1) "2" else "1")
        }
        var item1 = layout
        if (!TextUtils.isEmpty(item1)) {
            // Firebase event names must start with a letter, so "3d" becomes "e_3d". An empty
            // layout with an item yields "_item".
            if (!(item1[0] in 'A'..'Z' || item1[0] in 'a'..'z')) {
                item1 = "e_$item1"
            }
        }
        if (!TextUtils.isEmpty(item)) {
            item1 = "${item1}_$item"
        }
        if (analytics == null) {
            analytics = Firebase.analytics
        }
        // For example, "home-list" with item "icon" is logged as "home_list_icon". Any "ca_app_pu"
        // text is cut out.
        analytics?.logEvent(
            item1.replace("-", "_").replace("/", "_")
                .replace("ca_app_pu", ""), extra
        )
    }

    /**
     * 单独唯一事件上报
     */
    fun logSimpleEvent(event: String) {
        this.logEvent(event, Bundle())
    }

    /**
     * Item事件上报
     */
    @JvmStatic
    fun logItemEvent(event: String, item: String) {
        this.logLayoutEvent(event, item, Bundle())
    }

    fun logSourcedItemEvent(layout: String, item: String, source: String?) {
        logSourcedEvent(layout, item, Bundle(), source)
    }

    /** Logs [layout]_[item] with [source] as its only parameter (same as [logSourcedItemEvent]). */
    fun logParamEvent(layout: String, item: String, source: String?) = logSourcedItemEvent(layout, item, source)

    /** Same as [logLayoutEvent]; the name the control-center screens call. */
    fun report(layout: String, item: String, extra: Bundle) = logLayoutEvent(layout, item, extra)

    /** Same as [logLayoutEvent]. */
    fun log(layout: String, item: String, extra: Bundle) = logLayoutEvent(layout, item, extra)

    /** Same as [logSourcedEvent]. */
    fun logWithSource(layout: String, item: String, extra: Bundle, source: String?) =
        logSourcedEvent(layout, item, extra, source)

    /** Same as [logLayoutEvent]. */
    fun logEvent(layout: String, item: String, extra: Bundle) = logLayoutEvent(layout, item, extra)

    /** Same as [logItemEvent]. */
    fun logSimpleEvent(event: String, item: String) = logItemEvent(event, item)

    /** Same as [logSourcedItemEvent]. */
    fun logEvent(layout: String, item: String, source: String?) = logSourcedItemEvent(layout, item, source)

    /** Same as [logItemEvent]. */
    @JvmStatic
    fun logEvent(event: String, item: String) = logItemEvent(event, item)

    /** Same as [logSourcedItemEvent], with [label] as the source. */
    @JvmStatic
    fun logEventWithLabel(layout: String, item: String, label: String?) = logSourcedItemEvent(layout, item, label)
}
