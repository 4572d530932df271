// R8 merged these callback roles into app.ui.support.SwitchDelegate; the app constructs only kind 22 (a
// holder for CreationExtras in HiltViewModelFactory), which is in SwitchDelegate.kt. The other roles are
// copies of library internals: Compose pager/snapping/fling/pointer-input code, appcompat menu presenter
// callbacks, CoordinatorLayout/AppBarLayout inset listeners, Play Billing's proxy activity result, Glide's
// engine-job factory and transition cache, Lottie's network cache, OMID device info, Material carousel
// and a ComponentUnlockBottomSheetDialog page callback nothing registers. Kept out of the build for
// reference.
package app.ui.support

import accessibility.ViewCommand
import android.app.UiModeManager
import android.graphics.Typeface
import android.os.Build
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.t0_2
import androidx.appcompat.widget.j3_2
import androidx.compose.animation.core.a0_2
import androidx.compose.animation.e1_2
import androidx.compose.animation.i0
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.s0_2
import androidx.compose.foundation.lazy.layout.f0_2
import androidx.compose.foundation.pager.t
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.input.pointer.p_2
import androidx.compose.ui.input.pointer.q_2
import androidx.compose.ui.layout.b1_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.e0_2
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.model.l_2
import androidx.work.AppUtils
import app.ui.binding.ComponentUnlockBinding
import business.main.ComponentUnlockBottomSheetDialog
import com.airbnb.lottie.network.FileExtension
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.r_2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.appbar.AppBarLayout
import com.google.common.reflect.y_2
import com.iab.omid.library.vungle.adsession.DeviceCategory
import com.iab.omid.library.vungle.adsession.OutputDeviceStatus
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import density.DensityProvider
import executor.TaskExecutor
import app.extras.BaseExtras
import holder.ValueHolder
import input.PointerEventBatch
import logging.Logger
import menu.AnimationUpdateListener
import menu.DragItem
import menu.MenuPresenterCallback
import menu.SubMenu
import omid.OmidJson
import omid.OutputDeviceState
import org.json.JSONException
import org.json.JSONObject
import pool.PoolFactory
import snap.SnapAnchor
import transition.BuilderDialog
import transition.DefaultTransition
import transition.ImmediateTransition
import transition.Transition
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Objects
import java.util.zip.ZipInputStream

// One class serving many callback roles; `kind` selects the behaviour and `target` holds the wrapped object.
open class SwitchDelegateLibraryCode : BuilderDialog, AnimationUpdateListener, MenuPresenterCallback,
    androidx.compose.animation.core.b0_2, androidx.compose.animation.core.n_2,
    androidx.compose.foundation.gestures.snapping.b_2, androidx.compose.foundation.lazy.layout.i_2,
    androidx.compose.foundation.gestures.snapping.i_2, androidx.core.view.OnApplyWindowInsetsListener, SnapAnchor, ViewCommand,
    androidx.activity.result.b_2, PoolFactory, OnFailureListener {
    /**
     * Fixed at construction. Only onCloseMenu and onOpenMenu (3 versus the rest), n (18 versus the
     * rest) and the single-Int constructor (16) branch on it. Every other method ignores it and
     * relies on the type of target.
     */
    @JvmField val kind: Int
    /**
     * Each method casts target to the one type it expects, so calling a method on an instance
     * built around a different type throws ClassCastException. The nullable casts in hideKeyboard,
     * focusRootView, hasNoTarget and provideCache also accept null.
     */
    @JvmField var target: Any? = null

    /**
     * target starts null here. provideCache fills it on its first call with a source other than
     * the memory cache.
     */
    constructor(kind: Int, flag: Boolean) { this.kind = kind }
    constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }
    /**
     * loadLottieComposition casts target to BannerAdViewModel. It needs an instance from this
     * constructor, or from (target, kind) with such a target.
     */
    constructor(networkCache: BannerAdViewModel, fileSystem: okio.internal.f_2) { kind = 0; target = networkCache }
    /**
     * d, r, s and t cast target to i0, so they work only on instances from this constructor. The
     * value is computed once from density at construction, so a later density change is not seen.
     */
    constructor(densityProvider: DensityProvider) {
        kind = 7
        target = i0().apply {
            a = e1_2.a
            // Worked number: at density 2.0 this gives 2 × 386.0878 × 160 × 0.84 ≈ 103,780.
            b = densityProvider.density * 386.0878f * 160.0f * 0.84f
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 16 holds a ValueHolder(1), and every other kind gets an empty z_2.
        // mergePointerInputs casts target to z_2, so it works only on instances built here with a
        // kind other than 16.
        target = when (kind) { 16 -> ValueHolder(1); else -> androidx.collection.z_2(null) }
    }
    /**
     * get casts target to c0_2, so it needs an instance from this constructor.
     */
    constructor(dampingRatio: Float, stiffness: Float) {
        kind = 8
        target = androidx.compose.animation.core.c0_2(dampingRatio, stiffness, 0.01f)
    }

    companion object {
        /**
         * UnsupportedClassVersionError is an Error, so a catch of Exception around a call will not
         * stop it.
         */
        @JvmStatic
        fun requireApiBelow29() {
            // API 28 and lower pass; 29 and above throw.
            if (Build.VERSION.SDK_INT >= 29) {
                throw UnsupportedClassVersionError("This function can only be used for API Level < 29.")
            }
        }
    }

    /**
     * A null target makes this a no-op. Otherwise the input-method service is looked up from the
     * view's context, and the keyboard is hidden with flags 0 using that view's window token.
     */
    fun hideKeyboard() {
        (target as View?)?.let {
            (it.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * B, a, h, y, i, k and q all cast target to t, so they need an instance built around that
     * type.
     */
    override fun B(): Int { return (target as t).d }

    /**
     * Returns true only for a null target. A non-null target of another type throws
     * ClassCastException instead of returning false.
     */
    fun hasNoTarget() = (target as BaseExtras?) == null

    /**
     * Builds one change per input, keyed by input.a, into a new map sized to the input count.
     * Per-pointer state from earlier calls lives in target, so calls must arrive in event order on
     * the same instance. The result wraps the new changes together with the original event.
     */
    fun mergePointerInputs(event: l_2, view: AndroidComposeView): PointerEventBatch {
        // event.b must be an ArrayList of q_2 entries; other list types fail the cast.
        val size = (event.b as ArrayList<*>).size
        val changes = androidx.collection.z_2(size)
        val inputs = event.b as ArrayList<*>
        for (index in 0 until inputs.size) {
            val input = inputs[index] as q_2
            val previousInputs = target as androidx.collection.z_2
            val previous = previousInputs.b(input.a) as p_2?
            val previousUptime: Long
            val previousDown: Boolean
            val previousPosition: Long
            // For a pointer not seen before, the previous uptime and position equal the current
            // ones and previous-down is false. The first change therefore reports no movement.
            if (previous == null) {
                previousUptime = input.b
                previousPosition = input.d
                previousDown = false
            } else {
                previousPosition = view.F(previous.b)
                previousUptime = previous.a
                previousDown = previous.c
            }
            // The change pairs the current values with the previous ones read above. It must be
            // built before the stored state for this pointer is overwritten below.
            changes.h(input.a, androidx.compose.ui.input.pointer.o_2(input.a, input.b, input.d, input.e, input.f,
                previousUptime, previousPosition, previousDown, input.g, input.i, input.j, input.k))
            // Only pointers still down stay in the map. Removing a lifted pointer makes its next
            // press count as a fresh pointer.
            if (input.e) previousInputs.h(input.a, p_2(input.b, input.c, input.e))
            else previousInputs.i(input.a)
        }
        return PointerEventBatch(changes, event)
    }

    fun focusRootView() {
        // A null target makes the whole method a no-op.
        val view = target as View? ?: return
        // The view requests focus itself only in edit mode or when it is a text editor. Otherwise
        // it just finds whatever already holds focus under its root view.
        var focused: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            focused = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focused = view
        }
        // With nothing focused, the content view is used as a fallback.
        if (focused == null) {
            focused = view.rootView.findViewById<View>(android.R.id.content)
        }
        // The action is posted only while the view has window focus.
        if (focused != null && focused.hasWindowFocus()) {
            focused.post(e0_2(focused, 0))
        }
    }

    override fun a(): Int { return (target as t).m() }

    override fun onCloseMenu(it: DragItem, switch: Boolean) {
        // Any kind other than 3 is treated as the widget presenter, and target is cast to n_2.
        when (kind) {
            3 -> (target as androidx.appcompat.app.j0_2).t(it)
            else -> {
                // When a submenu closes, the whole menu tree is closed from its root before the
                // callback runs.
                if (it is SubMenu) it.parentMenu.rootMenu().close(false)
                (target as androidx.appcompat.widget.n_2).e?.onCloseMenu(it, switch)
            }
        }
    }

    /**
     * MEMORY_CACHE is checked before target, so memory-cache hits never create the shared
     * instance.
     */
    override fun provideCache(map: DataSource): Transition {
        // Memory-cache hits get the immediate transition. All other sources share one
        // DefaultTransition that is created on first use.
        if (map == DataSource.MEMORY_CACHE) return ImmediateTransition.INSTANCE
        if ((target as DefaultTransition?) == null) target = DefaultTransition()
        return target as DefaultTransition
    }

    override fun d(initialVelocity: Float, playTimeNanos: Long): Float {
        // Integer division drops sub-millisecond time, so 16,999,999 ns becomes 16 ms.
        val millis = playTimeNanos / 1000000L
        // A new result is computed from initialVelocity on every call; nothing is kept between
        // frames.
        val fling = (target as i0).a(initialVelocity)
        val duration = fling.c
        // A non-positive duration uses fraction 1.0, the end of the spline.
        val spline = androidx.compose.animation.b_2.a(if (duration > 0L) millis.toFloat() / duration else 1.0f)
        // The result is scaled by 1000 because the duration is in milliseconds, which gives a
        // per-second velocity.
        return Math.signum(fling.a) * spline.b * fling.b / duration * 1000.0f
    }

    override fun e(o: Any?) {
        val result = o as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        // If d is null nothing is sent, but the logging check and finish still run. The extras are
        // null when the result carries no data.
        activity.d?.send(responseCode, data?.extras)
        // -1 is Activity.RESULT_OK. Any other result code, or a non-zero billing code, is logged.
        // The response was already sent above in every case.
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: ${result.resultCode} and billing's responseCode: $responseCode")
        }
        // The proxy activity finishes whatever the outcome.
        activity.finish()
    }

    /**
     * Each call builds a new r_2 from seven fields of target, each cast to the type r_2 takes.
     * Nothing is cached between calls.
     */
    override fun createEngineJob(): Any = (target as j3_2).run {
        r_2(b as TaskExecutor, c as TaskExecutor, d as TaskExecutor, e as TaskExecutor,
            f as com.bumptech.glide.load.engine.n_2, g as com.bumptech.glide.load.engine.n_2, h as y_2)
    }

    override fun onMenuPrepare(menu: DragItem) {
        (target as t0_2).run {
            // When a.a.p() is true, the panel is closed. Otherwise it is opened only if
            // onPreparePanel returns true. Closing and opening use panel id 108, while preparing
            // uses 0.
            if (a.a.p()) b.onPanelClosed(108, menu)
            else if (b.onPreparePanel(0, null, menu)) b.onMenuOpened(108, menu)
        }
    }

    /**
     * Every index gets the same object, the one stored by the (dampingRatio, stiffness)
     * constructor.
     */
    override fun get(index: Int): a0_2 {
        return target as androidx.compose.animation.core.c0_2
    }

    /**
     * Reads the last entry of the list, so an empty list makes last() throw
     * NoSuchElementException.
     */
    override fun h(): Int {
        return (((target as t).l().a as List<*>).last() as androidx.compose.foundation.pager.e_2).a
    }

    override suspend fun i(function: suspend s0_2.() -> Unit) {
        // Every call runs function with MutatePriority.Default; this method offers no way to pass
        // another priority.
        val priority = MutatePriority.Default
        (target as t).c(priority, function)
    }

    override fun j(offset: Float) {
    }

    /**
     * If o() is 0, the division yields Infinity or NaN instead of throwing, and that value is
     * stored as the fraction.
     */
    override fun k(index: Int, scrollOffset: Int) {
        val state = target as t
        // The offset becomes a fraction of o(): 50 / 200 gives 0.25.
        val fraction = scrollOffset.toFloat() / state.o()
        val position = state.c
        (position.c as ParcelableSnapshotMutableIntState).setIntValue(index)
        (position.f as f0_2).a(index)
        (position.d as ParcelableSnapshotMutableFloatState).setFloatValue(fraction)
        // The index, fraction and cleared e are all written before remeasure is requested. If no
        // remeasurement handle is set yet, the scroll waits for the next layout.
        position.e = null
        val remeasurement = state.w.value as b1_2?
        if (remeasurement != null) {
            (remeasurement as d0_2).k()
        }
    }

    override suspend fun l(
        s0: s0_2,
        velo: Float,
        curr: Float,
        newOffset: (Float) -> Unit
    ): androidx.compose.foundation.gestures.snapping.a_2 {
        return androidx.compose.foundation.gestures.snapping.f_2.a(s0, velo,
            androidx.compose.animation.core.b_2.b(28, 0.0f, curr),
            target as androidx.compose.animation.core.s_2, newOffset) as androidx.compose.foundation.gestures.snapping.a_2
    }

    override fun onOpenMenu(it: DragItem): Boolean {
        when (kind) {
            // Kind 3 returns true even when no callback is set.
            3 -> {
                (target as androidx.appcompat.app.j0_2).l.callback?.onMenuOpened(108, it)
                return true
            }
            else -> {
                // In this branch, any item other than presenter.c must be a SubMenu. Otherwise the
                // cast throws ClassCastException before the callback is reached.
                val presenter = target as androidx.appcompat.widget.n_2
                var handled = false
                // Opening the presenter's own menu c is not forwarded and returns false. So does
                // having no callback.
                if (it !== presenter.c) {
                    (it as SubMenu).item
                    val callback = presenter.e
                    if (callback != null) handled = callback.onOpenMenu(it)
                }
                return handled
            }
        }
    }

    override fun n(view: View, n: WindowInsetsCompat): WindowInsetsCompat {
        // Kind 18 treats target as a CoordinatorLayout; every other kind treats it as an
        // AppBarLayout.
        when (kind) {
            18 -> {
                val layout = target as CoordinatorLayout
                // Equal insets are ignored, so repeated dispatches cause no relayout. The insets
                // are returned unchanged either way.
                if (!Objects.equals(layout.n, n)) {
                    layout.n = n
                    // The layout keeps drawing when the top inset is positive or a background
                    // exists. Otherwise willNotDraw is set and onDraw is skipped.
                    val drawStatusBar = n.d() > 0
                    layout.o = drawStatusBar
                    layout.setWillNotDraw(!drawStatusBar && layout.background == null)
                    val impl = n.a
                    if (!impl.n()) {
                        for (i in 0 until layout.childCount) {
                            val child = layout.getChildAt(i)
                            if (child.fitsSystemWindows
                                && (child.layoutParams as androidx.coordinatorlayout.widget.e_2).a != null
                                && impl.n()) {
                                break
                            }
                        }
                    }
                    layout.requestLayout()
                }
                return n
            }
            else -> {
                val appBar = target as AppBarLayout
                // Insets are stored only when the app bar fits system windows. Otherwise null is
                // stored, and n is still returned unconsumed.
                val insets = if (appBar.fitsSystemWindows) n else null
                if (!Objects.equals(appBar.g, insets)) {
                    appBar.g = insets
                    // The app bar keeps drawing only when v is set and topInset is above zero;
                    // otherwise willNotDraw is set.
                    appBar.setWillNotDraw(!(appBar.v != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                return n
            }
        }
    }

    override fun computeItemSize(currentItemIndex: Int, start: Int, slots: Int, sideSlotSize: Int, contentSizeInPx: Int, proposedSlotSize: Int): Int {
        return androidx.compose.material3.carousel.h.d(
            (target as androidx.compose.material3.carousel.i_2).d.value as androidx.compose.material3.carousel.q_2,
            contentSizeInPx, proposedSlotSize)
    }

    /**
     * Forwards the failure unchanged to target's u, whatever the kind.
     */
    override fun onFailure(exception: Exception) {
        (target as kotlinx.coroutines.channels.h).u(exception)
    }

    /**
     * Reads components at the selected position, so it must be a valid index. A null binding or a
     * null nameText leaves the text unchanged.
     */
    fun onPageSelected(it: Int) {
        val dialog = target as ComponentUnlockBottomSheetDialog
        val data = dialog.componentAdapter.components[it] as ControlCenterLocalComponentData
        (dialog.binding as ComponentUnlockBinding?)?.run { nameText?.text = data.name }
    }

    /**
     * A constant 0, whatever the state.
     */
    override fun p() = 0f

    override fun q(index: Int): Float {
        val state = target as t
        // Searches the visible entries linearly on every call, and the first entry whose a equals
        // index wins.
        val page = (state.l().a as List<*>).find { (it as androidx.compose.foundation.pager.e_2).a == index }
        // A page outside the visible list is estimated from its distance to j(). For index 5 and
        // j() = 2, that is 3 × (spacing + page size), minus k() × o().
        if (page == null) {
            val pagesAway = (index - state.j()).toFloat()
            val pageSize = state.n()
            return pagesAway * ((state.o.value as androidx.compose.foundation.pager.o_2).c + pageSize) - state.k() * state.o()
        }
        return (page as androidx.compose.foundation.pager.e_2).m
    }

    /**
     * Gives the position at playTimeNanos: the spline's a value at the elapsed fraction, scaled by
     * fling.b, signed by fling.a and added to initialValue.
     */
    override fun r(initialValue: Float, playTimeNanos: Long, initialVelocity: Float): Float {
        val millis = playTimeNanos / 1000000L
        val fling = (target as i0).a(initialVelocity)
        val duration = fling.c
        // Uses the same fraction guard as d, so a non-positive duration gives 1.0. Here duration
        // is not a divisor in the returned value.
        val fraction = if (duration > 0L) millis.toFloat() / duration else 1.0f
        return Math.signum(fling.a) * fling.b * androidx.compose.animation.b_2.a(fraction).a + initialValue
    }

    override fun s(initialVelocity: Float): Long {
        // The result is truncated to whole milliseconds by toLong() before scaling to nanoseconds.
        // Sub-millisecond parts are therefore always lost.
        return (Math.exp((target as i0).b(initialVelocity) / (androidx.compose.animation.j0_2.a - 1.0)) * 1000.0).toLong() * 1000000L
    }

    /**
     * Gives the total travel: exp(ratio / (ratio − 1) × deceleration) × spec.a × spec.b, signed by
     * initialVelocity and added to initialValue.
     */
    override fun t(initialValue: Float, initialVelocity: Float): Float {
        val spec = target as i0
        val deceleration = spec.b(initialVelocity)
        val ratio = androidx.compose.animation.j0_2.a.toDouble()
        val friction = (spec.a * spec.b).toDouble()
        val distance = (Math.exp(ratio / (ratio - 1.0) * deceleration) * friction).toFloat()
        // A zero initialVelocity gives signum 0, so the result is exactly initialValue, whatever
        // the distance.
        return Math.signum(initialVelocity) * distance + initialValue
    }

    override fun performBack(view: View): Boolean {
        // The pager moves back only when its r flag is set, yet the command always reports
        // handled.
        val previousItem = (view as ViewPager2).currentItem - 1
        val pager = (target as androidx.work.impl.model.i_2).e as ViewPager2
        if (pager.r) {
            pager.g(previousItem, true)
        }
        return true
    }

    /**
     * Always false, so no item selection is consumed here.
     */
    override fun onMenuItemSelected(menu: DragItem, it: MenuItem): Boolean { return false }

    fun createDeviceInfo(view: View): JSONObject {
        // The object starts from four zeros through OmidJson.create and gains one key below.
        val obj = OmidJson.create(0, 0, 0, 0)
        val uiModeManager: UiModeManager? = AppUtils.uiModeManager
        // Mode type 1 is UI_MODE_TYPE_NORMAL and 4 is UI_MODE_TYPE_TELEVISION. A missing
        // UiModeManager falls back to OTHER.
        val category = if (uiModeManager != null) {
            // Only these two mode types are mapped; every other mode type falls to OTHER.
            when (uiModeManager.currentModeType) {
                1 -> DeviceCategory.MOBILE
                4 -> DeviceCategory.CTV
                else -> DeviceCategory.OTHER
            }
        } else {
            DeviceCategory.OTHER
        }
        // Only CTV devices query the output state. Every other category reports UNKNOWN, so
        // noOutputDevice is false there.
        val status = if (category != DeviceCategory.CTV) OutputDeviceStatus.UNKNOWN else OutputDeviceState.status
        // Only NOT_DETECTED yields true; any other status gives false.
        val noOutputDevice = status == OutputDeviceStatus.NOT_DETECTED
        // If put fails, the object is returned without the key.
        try {
            obj.put("noOutputDevice", noOutputDevice)
        } catch (e: JSONException) {
        }
        return obj
    }

    /**
     * h(false) runs only when j(it) returns true. A null typeface is passed to j unchanged.
     */
    fun applyTypeface(it: Typeface?) {
        (target as com.google.android.material.internal.b_2).apply { if (j(it)) h(false) }
    }

    override fun y(): Int { return (target as t).e }

    @Throws(IOException::class)
    fun loadLottieComposition(url: String, stream: InputStream, contentType: String?, cacheKey: String?): com.airbnb.lottie.b0_2 {
        // A missing content type is treated as JSON.
        val mime = contentType ?: "application/json"
        // Needs an instance whose target is a BannerAdViewModel. It supplies both the temp-file
        // writer and the cache directory.
        val request = target as BannerAdViewModel
        val format: FileExtension
        val result: com.airbnb.lottie.b0_2
        // Zip handling is chosen when the content type names any zip variant or the URL path
        // before the first "?" ends in ".lottie". For example, "a/b.lottie?v=2" is read as zip
        // even when the content type says JSON.
        if (!mime.contains("application/zip") && !mime.contains("application/x-zip") && !mime.contains("application/x-zip-compressed")
            && !url.split("?")[0].endsWith(".lottie")) {
            // For a URL with no "?", split yields the whole URL as element 0, so the .lottie test
            // covers plain paths too.
            Logger.debug()
            // cacheKey only decides whether the disk path is taken. The parse itself gets url as
            // its key.
            format = FileExtension.JSON
            // Without a cache key the stream is parsed directly and nothing is written to disk.
            // With a key the stream is first written to a temp file, and parsing reads back from
            // that file.
            result = if (cacheKey == null) com.airbnb.lottie.o_2.c(stream, null)
            else com.airbnb.lottie.o_2.c(FileInputStream(request.writeTempCacheFile(url, stream, format).absolutePath), url)
        } else {
            Logger.debug()
            // With a cache key, the zip branch reads the temp file through a ZipInputStream.
            // Without one, it wraps the network stream directly.
            format = FileExtension.ZIP
            result = if (cacheKey == null) com.airbnb.lottie.o_2.f(ZipInputStream(stream), null)
            else com.airbnb.lottie.o_2.f(ZipInputStream(FileInputStream(request.writeTempCacheFile(url, stream, format))), url)
        }
        // The rename happens only when a cache key was given and parsing produced a result. It
        // strips every ".temp" from the whole absolute path, not just from the file name.
        if (cacheKey != null && result.a != null) {
            // The name is rebuilt from url and format with the flag true. The rename only finds
            // the file if this name matches the one writeTempCacheFile used.
            val name = BannerAdViewModel.cacheFileName(url, format, true)
            val file = File(request.cacheDir(), name)
            val toRename = file.absolutePath.replace(".temp", "")
            val renamedFile = File(toRename)
            // renameTo returns false rather than throwing when the file is absent or the move
            // fails.
            val renamed = file.renameTo(renamedFile)
            renamedFile.toString()
            Logger.debug()
            // A failed rename is only logged. The parsed result is still returned.
            if (!renamed) Logger.warning("Unable to rename cache file ${file.absolutePath} to ${renamedFile.absolutePath}.")
        }
        // An exception from parsing or from writing the temp file propagates before this point,
        // and no rename is tried.
        return result
    }
}
