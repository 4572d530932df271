/*
 * Routes clicks from several screens through one listener: type picks the action, and primary and
 * secondary hold the objects that action needs. They are cast per branch, so a wrong pairing fails
 * on click. Types 4, 6, 7, 9, 10 and 11 have actions, and any other type ignores the click.
 */
package base

import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.lorvotec.shortcut.app.setting.UploadContentBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.setting.ImagePickerHelper
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.model.WidgetInfo
import app.ui.OwnedDialog
import kotlin.jvm.internal.Ref
import dialogs.MessageDialogFragment
import repository.RewardRepository
import unnamed.CoinClickLogger

class ClickHandler(
  val type: Int,
  val primary: Any?,
  val secondary: Any?
) : View.OnClickListener {
  override fun onClick(view: View) {
		val primary = this.primary
		val secondary = this.secondary
		when(this.type) {
		4 -> {
		  AnalyticsLogger.logItemEvent("diy_detail_quit_page", "quit")
      (primary as Dialog).dismiss()
			val activity = secondary as DiyIconsActivity
			// The interstitial is shown only when a main activity is tracked; this activity
			// finishes either way.
			ActivityTracker.getMainActivity()?.let {
				AdManager.showDetailInterstitialWithListener(it, AdCallbackWrapper(1, it, activity))
			}
			activity.finish()

		}
			6 -> {
				val tv = (primary as UploadContentBinding).tvUploadFormat
				// 0 is View.VISIBLE, so the picker opens only while the upload-format text is
				// shown. Otherwise the click does nothing.
				if(tv.getVisibility() == 0) {
					AnalyticsLogger.logItemEvent("upload_source", "click")
					ImagePickerHelper.openImagePicker(secondary as Activity); return

				}
			}
			7 -> {
				// The ref is shared with whoever built this handler, so the toggle persists across
				// clicks. For example, false becomes true and the checkbox is then both checked
				// and selected.
				primary as Ref.BooleanRef
				primary.element = !primary.element
				val element = primary.element
				val menu = secondary as UploadContentBinding
				menu.cb.setChecked(element)
				menu.cb.setSelected(primary.element)
			}
			9 -> {
				val activity = primary as EditWidgetActivity
				val widgetInfo = activity.widgetInfos.get(0) as WidgetInfo
				val edit = secondary as EditText?

				widgetInfo.text = java.lang.String.valueOf(edit?.getText()).trim()
				if(TextUtils.isEmpty(widgetInfo.text)) {
					activity.binding.textView.setText(activity.getString(R.string.photo_please_enter_text))
				} else {
					activity.binding.textView.setText(widgetInfo.text)
				}
				activity.notifyWidgetChanged()
				activity.textInputDialog?.dismiss()
				AnalyticsLogger.logSourcedItemEvent("text_popup", "ok", activity.source)
			}
			10 -> {
				Bundle().apply {
					putString("name", (primary as WidgetInfo).widgetName)
					CoinClickLogger.logCoinClick("popup", this)
				}
				val dialogWidgetDetailBinding = (secondary as WidgetDetailDialog).coinCost
				RewardRepository.instance.spendCoins(dialogWidgetDetailBinding.toInt())
			}
			// The confirm callback may be null, in which case only the dialog is dismissed.
			11 -> {
				(primary as MessageDialogFragment).callback?.onConfirm()
				(secondary as OwnedDialog).dismiss()
			}
			else -> {}
		}
	}
}
