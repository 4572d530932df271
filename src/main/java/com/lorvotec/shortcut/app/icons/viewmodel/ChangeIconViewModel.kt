package com.lorvotec.shortcut.app.icons.viewmodel

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.PopupWrapperContext
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.manager.ShortcutUtils
import com.lorvotec.shortcut.common.utils.MmkvStore
import icon.IconData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives shortcut pinning for a batch of icons and tracks pause and resume state, so that each
 * system pin dialog can be followed up when the screen comes back.
 */
class ChangeIconViewModel : ViewModel() {

    lateinit var appListManager: AppListManager
    lateinit var shortCutManager: ShortcutUtils
    var fragment: FragmentActivity? = null
    private val installStateFlow = MutableSharedFlow<Any>()
    private val installedFlow = MutableSharedFlow<Any>()
    private val dialogFlow = MutableSharedFlow<Any>()

    var pendingIcons: ArrayList<IconData>? = null
    private  val resultFlow = MutableSharedFlow<Any>()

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
    private fun setIconUnlocked(iconName: String) {
        // Same key prefix that `ThemeDetailViewModel` reads to detect unlocked theme icons.
        MmkvStore.putBoolean("icon_unlock${ iconName }", true)
    }
    private suspend fun loadData(list: List<Any>, firstLoad: Boolean) {
        withContext(Dispatchers.IO) {
            resultFlow.emit(list)
        }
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
    public fun onResume(context: PopupWrapperContext) {
        logMsg("onResume()")
        isPaused = false
        addDialogShowing = false
        isResumed = true
        installingIcon?.let {
            // These checks make the `!!` below and the shortcut-id build non-null.
            if (!it.appInfo?.name.isNullOrEmpty() && !it.appInfo?.activityInfo?.packageName.isNullOrEmpty() && !it.name.isNullOrEmpty()) {
                val activityInfo = it.appInfo!!
                val shortCutId = it.shortcutId ?: activityInfo.name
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
