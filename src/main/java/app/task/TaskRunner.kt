// Nothing in the tree constructs TaskRunner: R8 merged into it Runnable bodies copied from library
// internals (WorkManager's ConstraintProxyUpdateReceiver and Processor, the Play Billing client, the
// AppBarLayout fling runnable, a task-continuation executor) and two WebView loaders with no caller.
// The whole file is such dead library code, so it stays out of the build, like the *LibraryCode.kt files.
package app.task

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryChargingProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.BatteryNotLowProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.NetworkStateProxy
import androidx.work.impl.background.systemalarm.ConstraintProxy.StorageNotLowProxy
import androidx.work.impl.m_2
import androidx.work.p_2
import com.android.billingclient.api.e0_2
import com.android.billingclient.api.j0_2
import com.google.android.material.appbar.AppBarLayout
import com.google.common.reflect.y_2
import com.xm.play.billing.ConsumeCallback
import com.xm.play.billing.PurchasesCallback
import components.PeerFactory
import java.util.concurrent.CancellationException
import purchase.PurchaseQuery
import request.ResultCallable
import request.ResultConsumer
import tasks.TaskCallback
import tasks.TaskContinuation
import tasks.TaskImpl
import web.WebLoader

/**
 * One Runnable whose type picks the branch in run; the three untyped slots are cast per branch. A
 * slot holding the wrong type, or null where a non-null cast is used, therefore fails when run,
 * not when the runner is built.
 */
class TaskRunner : Runnable {

    /**
     * Values 0 to 10 each have their own branch, and any other value falls through to the
     * web-loader branch at the end of run.
     */
    val type: Int
    /**
     * The slots are mutable so they can be filled after the no-argument constructor, which sets
     * type 10 and leaves all three null.
     */
    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null

    constructor() {
        this.type = 10
    }

    constructor(primary: Any?, type: Int, secondary: Any?, tertiary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * The argument order differs from the four-argument constructor. The ViewGroup goes to primary
     * and the first argument to tertiary, and branch 6 reads primary as a CoordinatorLayout.
     */
    constructor(tertiary: Any?, group: ViewGroup?, secondary: Any?, type: Int) {
        this.type = type
        this.tertiary = tertiary
        this.primary = group
        this.secondary = secondary
    }

    /**
     * Fixes type 7 and fills the slots in the same order that branch 7 reads them back.
     */
    constructor(processor: androidx.work.impl.g, startStopToken: m_2, runtimeExtras: y_2?) {
        this.type = 7
        this.primary = processor
        this.secondary = startStopToken
        this.tertiary = runtimeExtras
    }

    override fun run() {
        // Holds the result of branch 10's call and stays null when that call throws.
        var obj: Any? = null
        when (this.type) {
            0 -> {
                (this.tertiary as SeekBarListener).javaClass
                // The cast and the javaClass read only check that tertiary is a non-null
                // SeekBarListener. The load itself is a static call on the WebView and the string.
                SeekBarListener.load(this.primary as WebView?, this.secondary as String?)
            }
            1 -> {
                val pendingResult = this.tertiary as BroadcastReceiver.PendingResult
                val context = this.secondary as Context?
                val intent = this.primary as Intent
                // Each flag defaults to false when its extra is absent, so a missing key passes
                // false to setEnabled for that proxy.
                try {
                    val batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false)
                    val batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false)
                    val storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false)
                    val networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false)
                    val logger = p_2.a()
                    logger.javaClass
                    PeerFactory.setEnabled(context, BatteryNotLowProxy::class.java, batteryNotLow)
                    PeerFactory.setEnabled(context, BatteryChargingProxy::class.java, batteryCharging)
                    PeerFactory.setEnabled(context, StorageNotLowProxy::class.java, storageNotLow)
                    PeerFactory.setEnabled(context, NetworkStateProxy::class.java, networkState)
                } finally {
                    // finish sits in finally so the pending broadcast is completed even if reading
                    // an extra or a setEnabled call throws.
                    pendingResult.finish()
                }
            }
            2 -> {
                // The w call is made with result before the callback runs. The callback then
                // receives that same result together with the b field read from tertiary.
                val responseCode = this.primary as com.android.billingclient.api.e_2
                val result = j0_2.l
                responseCode.w(24, 4, result)
                val code = (this.tertiary as com.android.billingclient.api.i_2).b
                (this.secondary as ConsumeCallback).b(result, code)
            }
            3 -> {
                // Branches 3 to 5 only unpack the slots and hand secondary and tertiary to a
                // method on primary. The nullable casts let empty slots pass through as null, but
                // primary must be set.
                val PurchasesResponseListener = this.secondary as PurchaseQuery?
                val skuDetails = this.tertiary as PurchasesCallback?
                (this.primary as e0_2).B(PurchasesResponseListener, skuDetails)
            }
            4 -> {
                val consumeResponseListener = this.secondary as com.android.billingclient.api.i_2?
                val skuDetails = this.tertiary as ConsumeCallback?
                (this.primary as e0_2).A(consumeResponseListener, skuDetails)
            }
            5 -> {
                val purchaseOptions = this.secondary as com.android.billingclient.api.a_2?
                val skuDetails = this.tertiary as com.android.billingclient.api.b_2?
                (this.primary as e0_2).z(purchaseOptions, skuDetails)
            }
            6 -> {
                val v: View? = this.secondary as View?
                if (v != null) {
                    val notNull = this.tertiary as com.google.android.material.appbar.i_2
                    val scroller = notNull.d
                    if (scroller != null) {
                        // While the scroller still reports progress, its current Y is applied and
                        // this same runnable is reposted for the next animation frame. The loop
                        // ends on the first run where the scroller reports it is done.
                        val computeScrollOffset = scroller.computeScrollOffset()
                        val coordinatorLayout = this.primary as CoordinatorLayout?
                        if (computeScrollOffset) {
                            notNull.A(coordinatorLayout, v, notNull.d.getCurrY())
                            v.postOnAnimation(this)
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            val behavior = notNull as AppBarLayout.BaseBehavior<AppBarLayout>
                            val layout = v as AppBarLayout
                            behavior.G(coordinatorLayout, layout)
                            if (layout.l) {
                                layout.f(layout.g(AppBarLayout.BaseBehavior.D(coordinatorLayout)))
                            }
                        }
                    }
                }
            }
            7 -> {
                val workerWrapper = this.secondary as m_2?
                val settableFuture = this.tertiary as y_2?
                (this.primary as androidx.work.impl.g).h(workerWrapper, settableFuture)
            }
            8 -> {
                val completionSource = this.primary as com.google.android.material.button.e_2
                try {
                    // CancellationException is caught before Exception because it is itself an
                    // Exception subtype. It tries to cancel the source's task and throws if that
                    // task has already completed. Any other exception is passed to d.
                    completionSource.e(
                        (this.secondary as TaskContinuation).then(this.tertiary as TaskImpl?)
                    )
                } catch (e: CancellationException) {
                    if (!(completionSource.b as TaskImpl).tryCancel()) {
                        throw IllegalStateException("Cannot cancel a completed task.")
                    }
                } catch (e: Exception) {
                    completionSource.d(e)
                }
            }
            9 -> {
                val completionSource = this.primary as com.google.android.material.button.e_2
                try {
                    val task = (this.secondary as TaskCallback).then(this.tertiary as TaskImpl?) as TaskImpl?
                    if (task == null) {
                        completionSource.e(null)
                    } else {
                        task.addListener(TaskCallback(this, 1))
                    }
                } catch (e: CancellationException) {
                    if (!(completionSource.b as TaskImpl).tryCancel()) {
                        throw IllegalStateException("Cannot cancel a completed task.")
                    }
                } catch (e: Exception) {
                    completionSource.d(e)
                }
            }
            10 -> {
                try {
                    // Any exception from call is swallowed and obj stays null, so a reply is still
                    // built and posted.
                    obj = (this.primary as ResultCallable).call()
                } catch (e: Exception) {
                    // A failed call is reported as a null result.
                }
                // The reply carries the consumer, code 22 and the value. It is posted to the
                // Handler so it runs on that handler's thread, not on the thread running this
                // branch.
                val reply = androidx.work.y_2(this.secondary as ResultConsumer?, 22, obj, false)
                (this.tertiary as Handler).post(reply)
            }
            else -> {
                (this.tertiary as WebLoader).javaClass
                // Same shape as branch 0. The cast of tertiary to WebLoader only checks that it is
                // non-null before the static load.
                WebLoader.load(this.primary as WebView?, this.secondary as String?)
            }
        }
    }
}
