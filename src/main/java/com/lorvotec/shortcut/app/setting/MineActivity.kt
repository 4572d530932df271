/*
 * Shows a vertical settings list in a RecyclerView. initData builds a fixed list of
 * AdPlaceholderItem entries and SettingItem rows, hands it to the lazily created adapter, and runs
 * an item's action when one of its child views is clicked. The activity also passes activity
 * results and permission results on to ImagePickerHelper, but only while that helper reports its
 * photo dialog as showing. This lets an image pick started from one of the actions finish in this
 * activity.
 */
package com.lorvotec.shortcut.app.setting

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import app.ui.binding.RecyclerLayoutBinding
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import nativead.AdPlaceholderItem

class MineActivity : BaseActivity<RecyclerLayoutBinding>() {

    /**
     * Built on first access, which happens in initData; the cast throws ClassCastException if the
     * provider returns anything other than a SettingAdapter.
     */
    private val adapter by lazy { ObjectProvider(2).invoke() as SettingAdapter }
    override fun createBinding() = RecyclerLayoutBinding.inflate(layoutInflater)


    override fun initData(savedInstanceState: Bundle?) {
        val layoutManager = WrapperLinearLayoutManager(LinearLayoutManager.VERTICAL)
        binding.recyclerView.layoutManager = layoutManager
        // The second argument of each MineClickAction selects which setting it opens.
        val settingsList = arrayListOf(
            AdPlaceholderItem(getString(R.string.faq_how_to_use)),
            SettingItem(
                R.string.faq,
                action = MineClickAction(this, 0)
            ),
            SettingItem(
                R.string.how_to_get_app_icons,
                action = MineClickAction(this, 4)
            ),
            SettingItem(
                R.string.how_to_get_widgets,
                action = MineClickAction(this, 5)
            ),
            SettingItem(
                R.string.how_to_setup_stickers,
                action = MineClickAction(this, 6)
            ),
            AdPlaceholderItem(getString(R.string.feedback_support)),
            SettingItem(
                R.string.rate_us,
                action = MineClickAction(this, 7)
            ),
            SettingItem(
                R.string.contact_us,
                action = MineClickAction(this, 8)
            ),
            SettingItem(
                R.string.upload_content,
                action = MineClickAction(this, 9)
            ),
            SettingItem(
                R.string.update_vertion,
                action = MineClickAction(this, 10)
            ),
            AdPlaceholderItem(getString(R.string.settings)),
            SettingItem(
                R.string.privacy_policy,
                action = MineClickAction(this, 1)
            ),
            SettingItem(
                R.string.terms_of_service,
                action = MineClickAction(this, 2)
            ),
            SettingItem(
                R.string.subscription_management,
                action = MineClickAction(this, 3)
            ),
            SettingItem(R.string.about_us, moreArrow = false)
        )
        // Rows are shown in list order, so each AdPlaceholderItem appears right before the
        // SettingItem rows that follow it.
        adapter.setList(settingsList)
        adapter.setOnItemChildClickListener { quickAdapter, view, position ->
            val item = quickAdapter.getItem(position)
            // Only SettingItem entries react to clicks, so AdPlaceholderItem positions are
            // skipped. The about_us row is built without an action, so its click does nothing
            // because action is null.
            if (item is SettingItem) {
                item.action?.invoke()
            }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive while no photo dialog is showing go only to the superclass.
        if (ImagePickerHelper.isPhotoDialogShowing()) {
            ImagePickerHelper.handlePickedImage(requestCode, resultCode, data, this)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Uses the same check as onActivityResult: permission results are passed on only while the
        // photo dialog is up.
        if (ImagePickerHelper.isPhotoDialogShowing()) {
            ImagePickerHelper.onPermissionResult(requestCode, permissions, grantResults, this)
        }
    }
}
