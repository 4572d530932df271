/*
 * Handles the two buttons of the icon rename dialog on a DiyChangeIconFragment. The public
 * constructors differ only in parameter order, which sets kind 0 for cancel or 1 for confirm.
 * Confirm edits the icon at fragment.pendingCount in iconAdapter, so that index must point at the
 * edited row. Cancel, or a confirm with a non-empty name, closes the dialog through
 * fragment.diyData.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.work.impl.model.app
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogCustomIconEditNameBinding
import com.lorvotec.shortcut.app.icons.model.IconData

class NameDialogClickListener private constructor(
    @JvmField val kind: Int,
    @JvmField val fragment: DiyChangeIconFragment,
    @JvmField val binding: DialogCustomIconEditNameBinding,
) : View.OnClickListener {

    constructor(fragment: DiyChangeIconFragment, binding: DialogCustomIconEditNameBinding) : this(0, fragment, binding)

    constructor(binding: DialogCustomIconEditNameBinding, fragment: DiyChangeIconFragment) : this(1, fragment, binding)

    override fun onClick(view: View) {
        when (kind) {
            // Cancel: hide the keyboard and close the dialog.
            0 -> {
                // The host activity must be a BaseActivity, otherwise the cast throws.
                val activity = fragment.activity as BaseActivity<*>
                val etName = binding.etName
                activity.hideKeyboard(etName)
                fragment.diyData?.dismiss()
            }

            // Confirm: apply the trimmed name to the icon at the edited position.
            else -> {
                val etName = binding.etName
                val name = etName.text.toString().trim()
                // Trimming first means a name of only spaces counts as empty: it shows a toast and
                // leaves the dialog open.
                if (!TextUtils.isEmpty(name)) {
                    val activity = fragment.activity as BaseActivity<*>
                    activity.hideKeyboard(etName)
                    val adapter = fragment.iconAdapter
                    // getOrNull makes an out-of-range pendingCount skip the update while the
                    // dialog still closes; an element that is not IconData throws on the cast.
                    val icon = adapter.data.getOrNull(fragment.pendingCount) as IconData?
                    if (icon != null) {
                        icon.name = name
                        // The name is kept both on the item and in appNames at the same position,
                        // and only that row is redrawn.
                        adapter.appNames[fragment.pendingCount] = name
                        adapter.notifyItemChanged(fragment.pendingCount)
                    }
                    fragment.diyData?.dismiss()
                } else {
                    // Any exception from showing the toast is swallowed, so an empty name only
                    // leaves the dialog open.
                    try {
                        Toast.makeText(app, R.string.custom_please_enter_name, 0).show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
