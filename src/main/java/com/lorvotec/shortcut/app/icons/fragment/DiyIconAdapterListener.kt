/*
 * Handles adapter clicks for two hosts. Child clicks always come from DiyChangeIconFragment's icon
 * list and lead to the image picker, a rename dialog or the app list dialog. Item clicks depend on
 * the type code: 0 selects a font in ChangeIconFragment, and other values move the selection in
 * FontFragment's list. The rename dialog is stored in the fragment's diyData, which blocks a
 * second one while it shows. pendingCount, set on child clicks, tells the dialog which name to
 * prefill.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.app.icons.model.IconData
import app.ui.PopupBuilder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogCustomIconEditNameBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.utils.SystemUtils
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * The host is cast in each method to the fragment that branch expects; type only affects item
 * clicks.
 */
internal class DiyIconAdapterListener(private val host: BaseFragment<*>, private val type: Int): OnItemChildClickListener, OnItemClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Child clicks always cast to DiyChangeIconFragment whatever type is, so another host
        // throws ClassCastException.
        val fragment = host as DiyChangeIconFragment
        // pendingCount must be set here, before the switch, because the rename branch prefills the
        // name from that position.
        if (view.id != R.id.cvAppIcon && view.id != R.id.ivChangeIcon) {
            fragment.pendingCount = position
            val themeIconData = fragment.iconAdapter.data[position] as IconData
            val paras = Bundle()
            // app_name is added only when both appInfo and its appName exist; otherwise the event
            // goes out with an empty bundle.
            if (themeIconData.appInfo != null) {
                if (themeIconData.appInfo!!.appName != null) {
                    paras.putString("app_name", themeIconData.appInfo?.appName)
                }
            }
            AnalyticsLogger.logLayoutEvent("diy_detail_page", "edit", paras)
        }


        // cvAppIcon matches no branch and is also skipped by the logging above, so that click does
        // nothing.
        when (view.id) {
            R.id.ivIconEdit, R.id.bgView -> {
                fragment.openImagePicker()
            }
            R.id.iv_change_name -> {
                // No dialog is built while the activity is stopped or finishing, or while a rename
                // dialog is already showing.
                if ((fragment.activity as BaseActivity<*>).isStopped || fragment.activity?.isFinishing == true || fragment.diyData?.isShowing == true) return
                val builder: PopupBuilder = PopupBuilder(fragment.requireContext())
                val binding = DialogCustomIconEditNameBinding.inflate(
                    LayoutInflater.from(fragment.requireContext()), null, false
                )
                builder.contentView = binding.root
                builder.style = R.style.Edit_Dialog
                builder.fullscreen = true
                builder.cancelable = true
                // The argument order (fragment, binding) versus (binding, fragment) decides which
                // constructor NameDialogClickListener runs for cancel and OK.
                builder.setClickListener(R.id.cancel, NameDialogClickListener(fragment, binding))
                builder.setClickListener(R.id.ok, NameDialogClickListener(binding, fragment))
                // Width and height are set to the full screen, matching the fullscreen flag.
                builder.width = SystemUtils.screenWidth
                builder.height = SystemUtils.getScreenHeight()
                fragment.diyData = builder.create()
                // The watcher's callback is bound to this binding and set back to null on dismiss,
                // so it keeps no reference to the closed dialog's views.
                val copyCallback = app.ui.KeyboardVisibilityWatcher(fragment.requireActivity())
                copyCallback.callback = com.lorvotec.shortcut.app.icons.fragment.CropCallback(binding)
                // The field is prefilled with the stored name at the position saved in
                // pendingCount.
                binding.etName.setText(fragment.iconAdapter.appNames[fragment.pendingCount] as String?)
                fragment.diyData?.setOnCancelListener { }
                fragment.diyData?.setOnDismissListener {
                    copyCallback.callback = null
                }
                // Focus and the soft keyboard are requested on show, once the text field is
                // attached to the dialog's window.
                fragment.diyData?.setOnShowListener {
                    binding.etName.requestFocus()
                    val inputMethodManager = fragment.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(binding.etName, 0)
                }
                fragment.diyData?.show()
            }
            R.id.ivChangeIcon -> {
                // The clicked position and the "diy_icon" tag tell the app list dialog which icon
                // to replace.
                fragment.appListViewModel.showAppListDialog(
                    fragment.requireContext(), position, "diy_icon"
                )
            }
        }
    }

    override fun onItemClick(g1: BaseQuickAdapter<*, *>, view: View, t: Int) {
        val host1 = host
        when (type) {
            0 -> {
                val fragment = host1 as ChangeIconFragment
                // Position 3 of the font row opens the font page instead of selecting a font; e.g.
                // tapping position 1 casts the data at index 1 to a CoolFontResource.
                if (t == 3) {
                    fragment.openFontPage()
                } else {
                    val resource = fragment.fontAdapter.data[t] as CoolFontResource
                    fragment.fontAdapter.handleItemClick(t)
                    // Restyles every icon label with the new font.
                    fragment.iconAdapter.updateCoolFont(resource)
                    // Storing the font in the view model keeps it as the current font beyond the
                    // adapter.
                    fragment.changeIconViewModel.currentFont.value = resource
                }
            }
            else -> {
                val fragment = host1 as FontFragment
                // While a font is still loading, loadingPosition is not -1 and clicks are ignored.
                if (fragment.adapter.loadingPosition != -1) return
                val item = fragment.adapter.data[t]
                // Items that are not CoolFontResource are ignored.
                if (item is CoolFontResource) {
                    fragment.updatePreviewText(item)
                    // The old and the new rows are both redrawn so each shows its new state; e.g.
                    // moving from 2 to 5 refreshes row 2, sets 5 and refreshes row 5, and tapping
                    // the selected row refreshes it twice.
                    val preIndex = fragment.adapter.selectedPosition
                    fragment.adapter.notifyItemChanged(preIndex)
                    fragment.adapter.selectedPosition = t
                    fragment.adapter.notifyItemChanged(t)
                }
            }

        }
    }
}
