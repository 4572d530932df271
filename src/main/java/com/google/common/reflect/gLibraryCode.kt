// R8 merged these members into com.google.common.reflect.g; nothing in the tree constructs g for
// them. They are copies of library internals (Guava's TypeResolver, Retrofit's CompletableFuture call
// adapter, OMID device info, AccessibilityNodeInfo collection info, a drag-and-drop helper, a
// permission library's result callbacks) and app callbacks whose screens now use their own listeners
// (splash privacy result, control-center permission results). Kept out of the build for reference.
package com.google.common.reflect

import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.appcompat.app.s0_2
import androidx.appcompat.widget.d2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.u1_2
import androidx.recyclerview.widget.k0_2
import androidx.work.impl.model.l_2
import binding.BindingHolder
import callback.ListenerCallback
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.common.collect.ImmutableMap
import com.iab.omid.library.mmadbridge.adsession.DeviceCategory
import com.iab.omid.library.mmadbridge.adsession.OutputDeviceStatus
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.WidgetInfo
import com.zalrara.controlcenter.core.ControlCenterActionListener
import com.zalrara.controlcenter.custom.ControlCenterState
import com.zalrara.controlcenter.custom.ControlCenterView
import com.zalrara.controlcenter.screencapture.ScreenCaptureActivity
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import controlcenter2.ControlCenterListener
import device.DeviceCategoryHolder
import device.DeviceInfoFactory
import drag.DragEvent
import drag.DragHost
import drag.DragItem
import drag.DragSession
import holder.ContextHolder
import kotlin.Pair
import listener.DataListener
import app.ui.binding.LoadingBinding
import permission.DeniedPermission
import permission.GrantedPermission
import permission.RequestedPermission
import policy.TimeoutPolicy
import app.privacy.PrivacyListener
import retrofit2.HttpException
import retrofit2.o0_2
import retrofit2.x_2
import views.ViewFinder
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

/**
 * Every method reads the single field a and casts it to the type it needs: SplashActivity, Type,
 * retrofit2.h, ControlCenterState, ImmutableMap or DragHost. So which methods work on an instance
 * depends on what the constructors stored in a. Any other call throws ClassCastException, or
 * NullPointerException while a is null.
 */
open class gLibraryCode { var a: Any? = null
    // PrivacyListener
    override fun onResult(consent: Boolean) {
        // The cast comes first, so a value of another type in a fails before either branch runs.
        val activity = a as SplashActivity
        if (consent) {
            // isNew is set before loadSplashAnimation runs, so it is already true when the
            // animation starts. The return keeps the consent path from reaching finish.
            activity.isNew = true
            activity.loadSplashAnimation()
            return
        }
        // Without consent the splash screen closes without animating.
        activity.finish()
    }
    override fun b(): Type {
        // Nothing is converted: the stored object itself is the Type, and a null a throws instead
        // of returning null.
        return a as Type
    }
    override fun c(call: x_2): Any {
        // The future is returned at once. The call is handed a callback built around it, and that
        // callback completes the future later.
        val future = retrofit2.h(call)
        call.e(com.google.android.material.button.e_2(future, 16))
        return future
    }
    // Only a CTV device reports its detected output device status; others report UNKNOWN.
    fun d(view: View): JSONObject {
        // DeviceInfoFactory.create builds the base JSON from four zero arguments, and this method
        // adds only the noOutputDevice key to it.
        val deviceInfo = DeviceInfoFactory.create(0, 0, 0, 0)
        var status: OutputDeviceStatus = DeviceCategoryHolder.outputDeviceStatus
        var deviceCategory = DeviceCategory.OTHER
        val uiManager: UiModeManager? = androidx.work.AppUtils.uiModeManager
        if (uiManager != null) {
            // Example: a television UI mode gives CTV, NORMAL gives MOBILE, and modes such as car
            // or watch fall to OTHER.
            deviceCategory = when (uiManager.currentModeType) {
                Configuration.UI_MODE_TYPE_NORMAL -> DeviceCategory.MOBILE
                Configuration.UI_MODE_TYPE_TELEVISION -> DeviceCategory.CTV
                else -> DeviceCategory.OTHER
            }
        }
        // A missing UiModeManager leaves the category at OTHER, so the status becomes UNKNOWN and
        // noOutputDevice ends up false.
        if (deviceCategory != DeviceCategory.CTV) {
            status = OutputDeviceStatus.UNKNOWN
        }
        // Example: CTV with a stored NOT_DETECTED status gives true. CTV with any other status, or
        // any other category, gives false.
        val noOutputDevice = status == OutputDeviceStatus.NOT_DETECTED
        // If put fails, the object is returned without the noOutputDevice key rather than
        // throwing.
        try {
            deviceInfo.put("noOutputDevice", noOutputDevice)
        } catch (ignored: JSONException) {
        }
        return deviceInfo
    }
    // Callback
    override fun f(call: retrofit2.d_2, t: Throwable) {
        (a as retrofit2.h).completeExceptionally(t)
    }
    // Callback
    override fun g(call: retrofit2.d_2, response: o0_2) {
        // isSuccessful on response.a picks the branch, and only the successful branch completes
        // the future with response.b.
        val successful = response.a.isSuccessful
        val future = a as retrofit2.h
        if (successful) {
            future.complete(response.b)
            return
        }
        // An unsuccessful response fails the future with an HttpException that carries the
        // response, instead of completing it with a body.
        future.completeExceptionally(HttpException(response))
    }
    /**
     * Only the type of the first entry is checked, and its value is then dropped. Later entries
     * are never read, and both modes end in the same resultLauncher.a() call.
     */
    override fun onPermissionResult(other: LinkedList<*>, resultLauncher: s0_2) {
        // An empty list makes this cast throw IndexOutOfBoundsException before the launcher runs.
        other[0] as RequestedPermission
        when ((a as ControlCenterState).mode) {
            3 -> {
                resultLauncher.a()
            }
            else -> {
                resultLauncher.a()
            }
        }
    }
    /**
     * A variable found in the map has its target passed on to k_2(rawType).b. A variable not found
     * goes to the bounds check and is either rebuilt or returned as it is.
     */
    fun j(
        variable: TypeVariable<*>,
        rawType: f_2
    ): Type {
        // The map is keyed by h(variable), not by the variable itself, so the lookup depends on
        // what h returns for it.
        val unresolved = h(variable)
        @Suppress("UNCHECKED_CAST")
        val resolved = (a as ImmutableMap<Any, Any>).get(unresolved) as Type?
        if (resolved == null) {
            val bounds = variable.bounds
            // A variable with an empty bounds array skips resolution and is returned unchanged
            // below.
            if (bounds.size != 0) {
                val boundsResolved = k_2(rawType).c(bounds)
                // A new variable is built only when w_2.a is false or when resolving changed the
                // bounds. Otherwise the original variable instance is kept.
                if (!w_2.a || !Arrays.equals(bounds, boundsResolved)) {
                    // The rebuilt variable keeps the original declaration and name, so only its
                    // bounds differ from the input.
                    return a0_2.e(
                        variable.genericDeclaration,
                        variable.name,
                        boundsResolved
                    )
                }
            }
            // A variable with no mapping and no changed bounds is returned unchanged.
            return variable
        }
        return k_2(rawType).b(resolved)
    }
    /**
     * A denied permission wins. If the denied set has any entry, only the message is shown and the
     * granted path never runs. If both sets are empty, grantedList[0] throws
     * IndexOutOfBoundsException.
     */
    override fun onPermissionRequest(results: l_2) {
        // Both sets are copied into LinkedLists so their first entries can be indexed. results.c
        // feeds the denied list and results.b the granted list, each in its set's iteration order.
        val deniedList = LinkedList(results.c as LinkedHashSet<*>)
        val grantedList = LinkedList(results.b as LinkedHashSet<*>)
        val empty = deniedList.isEmpty()
        // The cast runs before either branch, so an a of another type fails even when both lists
        // are empty.
        val state = a as ControlCenterState
        if (!empty) {
            // The message never names the denied permission. Mode 3 puts "bluetooth" into
            // permission_denied_msg, and any other mode puts "file storage".
            deniedList[0] as DeniedPermission
            when (state.mode) {
                3 -> {
                    val view = state.controlCenterView
                    val controlCenterListener: ControlCenterListener? = view.controlCenterListener
                    // Without a listener the denial shows no message, but the return below still
                    // keeps the granted path from running.
                    if (controlCenterListener != null) {
                        val message = view.context.getString(R.string.permission_denied_msg, "bluetooth")
                        (controlCenterListener as ControlCenterActionListener).showMessage(message)
                    }
                }
                else -> {
                    val view = state.controlCenterView
                    val controlCenterListener: ControlCenterListener? = view.controlCenterListener
                    if (controlCenterListener != null) {
                        val message = view.context.getString(R.string.permission_denied_msg, "file storage")
                        (controlCenterListener as ControlCenterActionListener).showMessage(message)
                    }
                }
            }
            return
        }
        // As on the denied side, the first entry's type is checked and its value ignored.
        grantedList[0] as GrantedPermission
        when (state.mode) {
            3 -> {
                // Mode 3 opens the system Bluetooth settings screen through its standard action
                // string; any other mode launches ScreenCaptureActivity instead.
                val intent = Intent("android.settings.BLUETOOTH_SETTINGS")
                state.controlCenterView.launchFeatureIntent(intent, null)
            }
            else -> {
                val view = state.controlCenterView
                val intent = Intent(view.context, ScreenCaptureActivity::class.java)
                intent.putExtra("control_center_service_action", "action_start_capture")
                view.launchFeatureIntent(intent, null)
            }
        }
    }
    /**
     * Queues the step from current's drag session to the next one for 200 ms later on the uptime
     * clock, replacing whatever was queued before.
     */
    override fun l(current: DragEvent?, dragItem: DragItem?) {
        val target = a as DragHost
        val handler: Handler = target.handler
        // A null token clears every pending callback, not just this event's, so at most one
        // delayed step is queued at a time.
        handler.removeCallbacksAndMessages(null)
        val dragSessions = target.dragSessions
        // Sessions are matched to the event by identity, so an equal but distinct DragEvent object
        // finds no session.
        val index = dragSessions.indexOfFirst { current === (it as DragSession).dragEvent }
        // An event with no session schedules nothing, but the clear above has already happened.
        if (index == -1) {
            return
        }
        // Example: with three sessions and current at index 2, getOrNull(3) gives null. With
        // current at index 0, the queued step gets session 1.
        val nextSession = dragSessions.getOrNull(index + 1) as DragSession?
        val runnable = u1_2(2, this, nextSession, dragItem, current)
        // The post is tagged with current as its token, so n(current) can cancel exactly this
        // pending step. nextSession is null when current is the last session.
        handler.postAtTime(runnable, current, SystemClock.uptimeMillis() + 200L)
    }
    /**
     * Cancels only work posted with current as its token, such as the step queued by l. A null
     * current clears every pending callback on the handler.
     */
    override fun n(current: DragEvent?, dragItem: DragItem?) {
        (a as DragHost).handler.removeCallbacksAndMessages(current)
    }
        /**
         * Builds g around a platform CollectionInfo in one static call; rowCount, columnCount and
         * selectionMode pass through unchanged.
         */
        @JvmStatic
        fun i(
            rowCount: Int,
            columnCount: Int,
            selectionMode: Int,
            hierarchical: Boolean
        ): g {
            // CollectionInfo.obtain takes hierarchical before selectionMode, which is the reverse
            // of this method's parameter order.
            return g(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    hierarchical,
                    selectionMode
                )
            )
        }
}

// constructors and the static field, moved from g
    /**
     * Type 11 wraps the context. Any other value stores the private preferences file named after
     * the package.
     */
    constructor(context: Context, type: Int) : super() {
        // The type argument decides what a holds, and so which of the methods above can use this
        // instance.
        when (type) {
            11 -> {
                a = ContextHolder(context)
            }
            else -> {
                // The file is named after the package, so every instance built with a type other
                // than 11 reaches the same preferences file. Android also keeps one
                // SharedPreferences object per name within the process.
                a =
                    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            }
        }
    }

    /**
     * Type 13 stores a 500 ms timeout policy. Any other value stores an empty map, which j reads
     * as "no variable is mapped".
     */
    constructor(type: Int) : super() {
        when (type) {
            13 -> {
                a = TimeoutPolicy(500L)
            }
            else -> {
                // ImmutableMap.of() with no pairs gives an empty map, so j finds no mapping for
                // any variable and always takes the bounds path.
                a = ImmutableMap.of<Any, Any>()
            }
        }
    }
        @JvmField
        var b: g? = null

