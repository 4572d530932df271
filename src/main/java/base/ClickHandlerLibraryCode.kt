// R8 merged these click branches into base.ClickHandler; nothing in the tree constructs these kinds.
// Kinds 1 and 2 are copies of BaseRecyclerViewAdapterHelper internals (BaseBinderAdapter /
// BaseProviderMultiAdapter item-click dispatch, reading the library's private fields); kinds 0, 3, 5,
// 8 and the last branch were app click roles whose call sites now use other listeners. Kept out of
// the build for reference.
package base

import activity.GemsCenterActivity
import analytics.AnalyticsLogger
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.j3_2
import binding.DiyIconsBinding
import binding.EditWidgetBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.icons.activity.DiyIconDetailActivity
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.icons.fragment.ColorPickerFragment
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.app.setting.ImagePickerHelper
import com.lorvotec.shortcut.app.themes.adapter.ThemeViewHolder
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.widget.activity.EditWidgetActivity
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.model.WidgetInfo
import app.ui.OwnedDialog
import kotlin.jvm.internal.Ref
import listeners.ThemeClickListener
import dialogs.MessageDialogFragment
import repository.RewardRepository
import unnamed.CoinClickLogger

/**
 * type chooses the branch, and primary and secondary are cast inside it; types 4, 6, 7 and any
 * other unlisted value reach the last branch, which casts primary to ThemeClickListener and
 * secondary to ThemeViewHolder.
 */
fun clickHandlerUnused(type: Int, primary: Any?, secondary: Any?) { when (type) {
		0 -> {
			// This bare cast smart-casts primary to String for the rest of the branch, and it
			// throws when primary is null or not a String.
			primary as String
			AnalyticsLogger.logSourceEvent("coin_entry", "click", primary)
			(secondary as GemsBaseActivity<*>).startActivity(Intent(secondary, GemsCenterActivity::class.java).apply {
						// The same source string that was logged is passed to the started activity
						// under the source extra, with gemsNotEnough set to false.
						putExtra("source", primary)
						putExtra("gemsNotEnough", false)
					})
		}
		1 -> {
  		primary as BaseViewHolder
      val adapter = secondary as com.chad.library.adapter.base.BaseBinderAdapter<*, *>
      // The position comes from the binding adapter, so it is relative to this adapter rather than
      // to any outer concatenated adapter.
      val position = primary.getBindingAdapterPosition()
			// -1 is RecyclerView.NO_POSITION, so clicks on a holder with no binding position are
			// ignored.
			if (position != -1) {
				// When adapter.n() is true the index is one less than the position, e.g. position
				// 3 maps to index 2.
				val index = position - (if (adapter.n()) 1 else 0)
				adapter.x(primary.getItemViewType())
				// getOrNull returns null for a negative or too large index, so no exception is
				// raised; for example, index -1 arises when n() is true and position is 0.
				if (adapter.j.getOrNull(index) != null) {
					adapter.j.get(index)
				}
			}
		}
		2 -> {
      primary as BaseViewHolder
      val adapter = secondary as com.chad.library.adapter.base.BaseProviderMultiAdapter<*>
			val position = primary.getBindingAdapterPosition()
			if (position != -1) {
				// The index is computed as in kind 1, but it is read below without a bounds check,
				// so an out-of-range index throws from get.
				val index = position - (if (adapter.n()) 1 else 0)
				val viewType = primary.getItemViewType()
				// The SparseArray lookup gives null for a view type with no entry, and the !!
				// below then throws NullPointerException.
				val item = ((adapter.q as Lazy<*>).value as SparseArray<*>).get(viewType) as com.chad.library.adapter.base.provider.BaseItemProvider<*>?
				adapter.j.get(index)
				item!!.javaClass
			}
		}
		3 -> {
			AnalyticsLogger.logEvent("diy_detail_quit_page", "quit")
			(primary as Dialog).dismiss()
			val activity = secondary as DiyIconDetailActivity
			// The ad is shown only when a main activity is tracked; this activity finishes either
			// way.
			ActivityTracker.mainActivity()?.let {
				// The ad callback receives the tracked main activity and this detail activity,
				// with 0 as its first argument.
				AdManager.showAd(it, AdCallbackWrapper(0, it, activity))
			}
			activity.finish()
		}
		5 -> {
		  // primary must be the ColorPickerFragment that holds the chosen color and its source.
		  val fragment = primary as ColorPickerFragment
			// With no listener the colors stay unchanged, but the sheet is still dismissed.
			fragment.listener?.let {
				val selColor = fragment.selectedColor
				val source = fragment.source

				// The listener must be a DiyIconsActivity; any other listener type makes this cast
				// throw.
				val activity = (it as DiyIconsActivity)
				// Any source other than "icon" updates the background color.
				if(source == "icon") {
          activity.iconColor = (selColor)
          // The old position is read before the reset so that cell is redrawn; -1 leaves no swatch
          // selected.
          val oldPosition = activity.iconColorAdapter().selectedPosition
          activity.iconColorAdapter().selectedPosition = (-1)
          activity.iconColorAdapter().notifyItemChanged(oldPosition)
          val selectView = ((activity.viewBinding() as DiyIconsBinding).iconSelectView)
          activity.showColorSelection(selColor, selectView)
          val colorView = ((activity.viewBinding() as DiyIconsBinding).iconColorView)
          // bg_color_selected on the custom color view marks it as the chosen swatch now that no
          // palette entry is selected.
          colorView.setBackgroundResource(R.drawable.bg_color_selected)
          activity.applyIconColor(selColor)
          activity.refreshPreview()
        } else {
          activity.bgColor = (selColor)
          // This is the same reset as in the icon branch, applied to the background palette
          // adapter; for example, a selectedPosition of 2 is redrawn as unselected after being set
          // to -1.
          val oldPosition = activity.bgColorAdapter().selectedPosition
          activity.bgColorAdapter().selectedPosition = (-1)
          activity.bgColorAdapter().notifyItemChanged(oldPosition)
          val selectView = ((activity.viewBinding() as DiyIconsBinding).bgSelectView)
          activity.showColorSelection(selColor, selectView)
          // applyBackground receives the color wrapped as a ColorItem.SolidColor, while
          // applyIconColor takes the raw value, and this branch makes no refreshPreview call.
          activity.applyBackground(ColorItem.SolidColor(selColor))
          val colorView = ((activity.viewBinding() as DiyIconsBinding).bgColorView)
          colorView.setBackgroundResource(R.drawable.bg_color_selected)
        }
			}
			(secondary as com.google.android.material.bottomsheet.i_2).dismiss()
		}
			8 -> {
				primary as View
				// The callback runs only when a_2.h returns true for the clicked view.
				if(com.tiktok.appevents.a_2.h(primary)) {
					// The callback cast is unchecked, so a function with another parameter type
					// fails only when it is invoked.
					@Suppress("UNCHECKED_CAST")
					(secondary as (View) -> Any?).invoke(primary)
				}
			}
			else -> {
        (primary as ThemeClickListener).javaClass
        (secondary as ThemeViewHolder).getAdapterPosition()
      }
} }
