package com.lorvotec.shortcut.app.icons.viewmodel

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.lorvotec.shortcut.app.icons.adapter.DiyChangeIconAdapter
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import android.content.Intent
import appinfo.AppInfo
import com.lorvotec.shortcut.app.guide.GuideIconActivity
import com.lorvotec.shortcut.app.icons.model.Icon
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.manager.ShortcutUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives shortcut pinning for a batch of icons and tracks pause and resume state, so that each
 * system pin dialog can be followed up when the screen comes back.
 */
class ChangeIconViewModel : ViewModel() {

    /** Set by the view-model factory (ProvidersFactory); the defaults serve the plain factory. */
    var appListManager: AppListManager = AppListManager(ShortCutApplication.instance)
    var shortCutManager: ShortcutUtils = ShortcutUtils
    var fragment: FragmentActivity? = null
    private val installStateFlow = MutableSharedFlow<Any>()
    /** The last icon of a batch, once the batch is done. */
    val installedFlow = MutableSharedFlow<Any>()
    private val dialogFlow = MutableSharedFlow<Any>()

    /** The rows: each icon of the pack with the installed app matched to it (null if none). */
    val iconList = MutableStateFlow<List<IconData>?>(null)
    /** Same rows, as DiyChangeIconFragment reads them. */
    val iconListFlow: StateFlow<List<IconData>?> get() = iconList
    val loading = MutableStateFlow(false)
    /** True when a batch of shortcuts has been requested; the fragments then show their guide or ad. */
    val installResult = MutableSharedFlow<Boolean>()
    val guideFlow = MutableSharedFlow<Boolean>()
    /** The label font chosen on the font page; null keeps the apps' own names. */
    val currentFont = MutableStateFlow<CoolFontResource?>(null)
    /** The label fonts of asset cool_font.json, for the fonts row; filled by loadData. */
    val fontList = MutableStateFlow<List<CoolFontResource>>(emptyList())
    // DIY page (DiyChangeIconFragment)
    /** Number of DIY rows selected for install. */
    val selectedCountFlow = MutableStateFlow(0)
    /** True while a VIP DIY template still has locked rows, so the unlock bar shows. */
    val unlockViewFlow = MutableStateFlow(false)
    /** The number of shortcuts a DIY install is about to request. */
    val installStartFlow = MutableSharedFlow<Int>()
    /** How many of them have been requested so far. */
    val installProgressFlow = MutableSharedFlow<Int>()
    /** Position of a DIY row whose look changed. */
    val iconChangedFlow = MutableSharedFlow<Int>()
    /** Position of the DIY row that waits for a photo from the picker. */
    val selectPhotoFlow = MutableSharedFlow<Int>()
    /** Position of the DIY row whose app is to be picked. */
    val pickAppFlow = MutableSharedFlow<Int>()
    /** Label of the icon being pinned by changeIcon; null or empty when idle. */
    var installingName: String? = null

    private var icons: List<Icon>? = null
    private var iconsVip = false
    private var apps: List<AppInfo> = emptyList()

    var pendingIcons: ArrayList<IconData>? = null

    private val delayMillis = 300L

    var showIconPermissionDialog: Boolean = true
    var isPaused: Boolean = false
    var addDialogShowing: Boolean = false
    private var isResumed: Boolean = false
    var installed: Boolean = false

    @Volatile
    private var installingIcon: IconData? = null
    private var currentIconName: String? = null
    var keepPending: Boolean = false

    private suspend fun loadJsonFromAssets(application: ShortCutApplication): String =
        withContext(Dispatchers.IO) {
            application.assets.open("cool_font.json").bufferedReader().use { it.readText() }
        }

    private suspend fun readFontResources(application: ShortCutApplication): List<CoolFontResource> {
        val json = loadJsonFromAssets(application)
        val type = object : TypeToken<List<CoolFontResource>>() {}.type
        val list: List<CoolFontResource> = try {
            // Malformed JSON falls through to an empty list, and then no placeholder is added.
            MmkvStore.getGson().fromJson<List<CoolFontResource>>(json, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
        // The cast is only reached with a non-empty list, which comes from Gson as an ArrayList;
        // `emptyList()` is immutable and would make the insert throw.
        if (list.isNotEmpty()) {
            // Leading placeholder entry without font data
            (list as MutableList<CoolFontResource>).add(0, CoolFontResource(null, null, null, null, null, null))
        }
        return list
    }

    /**
     * Builds the rows for [icons] and emits them on iconList. Each icon is matched to the installed
     * app whose package is the icon's pkg, else whose label equals the icon's name (ignoring case).
     * [vip] marks the rows as locked until unlocked (MMKV "icon_unlock<id>").
     */
    suspend fun loadData(icons: List<Icon>?, vip: Boolean) {
        this.icons = icons
        iconsVip = vip
        loading.value = true
        apps = appListManager.loadAppList()
        iconList.value = buildRows()
        unlockViewFlow.value = vip && !SubscribeManager.isSubscribed() && iconList.value.orEmpty().any { !it.isUnlocked }
        loading.value = false
        if (fontList.value.isEmpty()) fontList.value = readFontResources(ShortCutApplication.instance)
    }

    suspend fun loadIcons(icons: List<Icon>?) = loadData(icons, iconsVip)

    /** A new app list re-matches the rows, keeping apps the user picked by hand. */
    fun setApps(list: List<AppInfo>) {
        apps = list
        if (icons != null) iconList.value = buildRows()
    }

    private fun buildRows(): List<IconData> {
        val old = iconList.value
        return icons.orEmpty().mapIndexed { index, icon ->
            val picked = old?.getOrNull(index)?.takeIf { it.icon == icon }
            IconData(icon, picked?.appInfo ?: matchApp(icon), iconsVip).apply {
                name = picked?.name ?: appInfo?.appName
                isUnlocked = !iconsVip || MmkvStore.getBoolean("icon_unlock${id}", false)
            }
        }
    }

    private fun matchApp(icon: Icon): AppInfo? =
        apps.firstOrNull { !icon.pkg.isNullOrEmpty() && it.activityInfo.packageName == icon.pkg }
            ?: apps.firstOrNull { !icon.name.isNullOrEmpty() && it.appName.equals(icon.name, ignoreCase = true) }

    /** Requests a pinned shortcut for each row of [list] that has an app. */
    fun installIcons(context: Context, list: List<IconData>) {
        val rows = ArrayList(list.filter { it.appInfo != null })
        if (rows.isNotEmpty()) startInstall(context, rows)
    }

    /** Marks every row of [list] unlocked after the pack was unlocked (coins, video or VIP). */
    suspend fun unlockIcons(list: List<IconData>, cost: Long) {
        list.forEach {
            it.isUnlocked = true
            setIconUnlocked(it.id ?: "")
        }
        iconList.value = iconList.value?.toList()
    }

    /**
     * Pins the selected DIY rows. A VIP template with locked rows shows the unlock bar instead
     * (unless subscribed).
     */
    fun add(context: Context, selected: List<IconData>, vip: Boolean) {
        if (vip && !SubscribeManager.isSubscribed() && selected.any { !it.isUnlocked }) {
            unlockViewFlow.value = true
            return
        }
        val rows = selected.filter { it.appInfo != null }
        if (rows.isEmpty()) return
        viewModelScope.launch {
            installStartFlow.emit(rows.size)
            installIcons(context, rows)
            installProgressFlow.emit(rows.size)
        }
    }

    /** Re-pins one row's shortcut with its current look ([firstInstall] false updates a pinned one). */
    fun changeIcon(context: Context, iconData: IconData, firstInstall: Boolean) {
        installingName = iconData.name
        val app = iconData.appInfo ?: return
        viewModelScope.launch {
            shortCutManager.installShortCut(context, iconData, app, firstInstall)
            installingName = null
        }
    }

    /** The app part of a DIY row tapped: asks for the app picker. */
    fun onClickEdit(position: Int, item: IconData?) {
        viewModelScope.launch { pickAppFlow.emit(position) }
    }

    /** The icon part of a DIY row tapped: asks for the photo picker for that row. */
    fun onClickSelectPhoto(position: Int, item: IconData?, adapter: DiyChangeIconAdapter) {
        viewModelScope.launch { selectPhotoFlow.emit(position) }
    }

    /** The rename button of a DIY row: a dialog edits the shortcut label. */
    fun onClickEditName(activity: Activity, adapter: DiyChangeIconAdapter, position: Int, item: IconData?) {
        val row = item ?: return
        val input = EditText(activity).apply { setText(row.name ?: row.appInfo?.appName ?: "") }
        AlertDialog.Builder(activity)
            .setView(input)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val name = input.text.toString().trim()
                if (name.isNotEmpty()) {
                    row.name = name
                    if (position in adapter.appNames.indices) adapter.appNames[position] = name
                    adapter.notifyItemChanged(position)
                }
            }
            .show()
    }

    /**
     * The background of a DIY row tapped: once the row is not locked (free template, unlocked row
     * or subscriber) [onUnlocked] hides the unlock bar.
     */
    fun onClickBgColor(position: Int, item: IconData?, vip: Boolean, adapter: DiyChangeIconAdapter, onUnlocked: () -> Unit) {
        if (!vip || item?.isUnlocked == true || SubscribeManager.isSubscribed()) onUnlocked()
    }

    fun showHelp(activity: Activity) {
        activity.startActivity(Intent(activity, GuideIconActivity::class.java))
    }

    // No-op debug log hook
    private fun logMsg(msg: String) {
    }

    override fun onCleared() {
        fragment = null
    }
    public fun startInstall(context: Context, icons: ArrayList<IconData>) {
        currentIconName = null
        pendingIcons = icons
        installShortCut(context)
    }
    public fun installShortCut(context: Context) {
        // This is the caller's list, not a copy, so `removeAt` also shrinks the list passed to
        // `startInstall`.
        val list = pendingIcons ?: return
        // Below O, every icon is requested at once in this loop. The success emission, unlock flag
        // and toast fire once, for the last icon removed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            while (list.isNotEmpty()) {
                val iconData = list.removeAt(0)
                installShortCut(context, iconData, true)
                if (list.isEmpty()) {
                    pendingIcons = null
                    viewModelScope.launch {
                        logMsg("installShortCut _installSuccess 1")
                        installStateFlow.emit(iconData)
                        installResult.emit(true)
                        setIconUnlocked(iconData.name ?: "")
                    }
                    logMsg("installShortCut _installSuccess 2")
                    try {
                        Toast.makeText(
                            ShortCutApplication.instance, R.string.shortcut_success, Toast.LENGTH_SHORT
                        ).show()
                    } catch (e: Exception) {
                    }
                    installingIcon = null
                }
            }
        } else {
            // From O on, one icon is requested per call. `onResume` calls back here after the
            // system pin dialog to request the next one.
            if (list.isNotEmpty()) {
                val iconData = list.removeAt(0)
                // Keeps the first icon of the batch, because `onResume` only emits `dialogFlow`
                // for that icon.
                if (currentIconName == null) {
                    currentIconName = iconData.name
                }
                installShortCut(context, iconData, true)
                // Clearing these ends the batch, so later `onResume` calls install nothing.
                if (list.isEmpty()) {
                    pendingIcons = null
                    currentIconName = null
                }
            }
        }
    }
    public fun installShortCut(context: Context, iconData: IconData, firstInstall: Boolean) {
        val activityInfo = iconData.appInfo ?: return
        // Set before the launch so that `onResume` can check whether this icon got pinned.
        installingIcon = iconData
        viewModelScope.launch {
            shortCutManager.installShortCut(context, iconData, activityInfo, firstInstall)
        }
    }
    fun setIconUnlocked(iconName: String) {
        // Same key prefix that `ThemeUnlockViewModel` reads to detect unlocked theme icons.
        MmkvStore.putBoolean("icon_unlock${ iconName }", true)
    }
    /**
     * After this runs, `showIconPermissionDialog` always equals `!addDialogShowing`. For example,
     * show=true and add=true gives show=false, and the mixed cases already match.
     */
    fun onPause2() {
        if (!isPaused) {
            val manufacturer = Build.MANUFACTURER.lowercase()
            // On these manufacturers, a pause that follows a resume ignores the in-flight icon and
            // only counts the icons still queued.
            if (manufacturer == "xiaomi" || manufacturer == "vivo") {
                addDialogShowing = if (isResumed || this.installingIcon == null) {
                    !this.pendingIcons.isNullOrEmpty()
                } else {
                    true
                }
            } else {
                addDialogShowing = if (this.installingIcon == null) {
                    !this.pendingIcons.isNullOrEmpty()
                } else {
                    true
                }
            }
            if (showIconPermissionDialog && addDialogShowing) {
                showIconPermissionDialog = false
            } else if (!showIconPermissionDialog && !addDialogShowing) {
                showIconPermissionDialog = true
            }
        } else {
            showIconPermissionDialog = true
            addDialogShowing = false
        }
        logMsg("onPause() addDialogShowing = $addDialogShowing   showIconPermissionDialog = $showIconPermissionDialog")
        // Cleared so that only the first pause after a resume gets the manufacturer exception.
        isResumed = false
    }
    public fun onResume(context: Context) {
        logMsg("onResume()")
        isPaused = false
        addDialogShowing = false
        isResumed = true
        installingIcon?.let {
            // These checks make the `!!` below and the shortcut-id build non-null.
            if (!it.appInfo?.appName.isNullOrEmpty() && !it.appInfo?.activityInfo?.packageName.isNullOrEmpty() && !it.name.isNullOrEmpty()) {
                val activityInfo = it.appInfo!!
                val shortCutId = it.shortcutId ?: activityInfo.appName
                if (shortCutManager.isShortcutPinned(
                        context, shortCutManager.buildShortcutId(
                            activityInfo.activityInfo.packageName, shortCutId
                        )
                    )
                ) {
                    // Mid-batch success is shown as a toast. When the last icon is done,
                    // `installedFlow` is emitted instead, whether or not the pin was confirmed.
                    if (!this.pendingIcons.isNullOrEmpty()) {
                        try {
                            Toast.makeText(
                                ShortCutApplication.instance, R.string.shortcut_success, Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                        }
                    }
                    installingIcon = null
                    installed = true
                }
                if (!this.pendingIcons.isNullOrEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && it.name == this.currentIconName) {
                        viewModelScope.launch {
                            delay(delayMillis)
                            dialogFlow.emit(it)
                        }
                    }
                } else {
                    viewModelScope.launch {
                        delay(delayMillis)
                        installedFlow.emit(it)
                        installResult.emit(true)
                        guideFlow.emit(true)
                    }
                }
            }
            // With `keepPending` set, an icon that was not confirmed stays tracked for the next
            // resume.
            if (!keepPending) {
                installingIcon = null
            }
        }
        // Requests the next queued icon from O on. Below O the queue is already empty.
        installShortCut(context)
    }
}
