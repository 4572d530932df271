/*
 * Shows a single widget in a one-column list at a size given as a WidgetSize ordinal. newInstance
 * packs the widget, the size index and a source label into the arguments, and initData reads them
 * back and builds the adapter, so the widget appears only when the fragment was built through
 * newInstance. Without a widget argument the list gets no adapter at all.
 */
package com.lorvotec.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import app.ui.binding.RecyclerContainerBinding

class WidgetPreviewFragment : BaseFragment<RecyclerContainerBinding>() {

    var widget: WidgetInfo? = null
    /**
     * Index into WidgetSize.entries; 0, the first size, is used when no size argument was given.
     */
    var widgetSize:Int = 0

    companion object {
        /** The preview of widgetInfo at size index widgetSize (WidgetSize ordinal). */
        fun newInstance(widgetInfo: WidgetInfo, widgetSize: Int, source: String): WidgetPreviewFragment =
            WidgetPreviewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("widget_info", widgetInfo)
                    putInt("widget_size", widgetSize)
                    putString("source", source)
                }
            }
    }

    /**
     * Inflates fragment_widget_preview without a parent and binds it as a
     * RecyclerContainerBinding.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        group: ViewGroup?
    ): RecyclerContainerBinding = RecyclerContainerBinding.bind(layoutInflater.inflate(R.layout.fragment_widget_preview,null,false))

    override fun initView() {

    }

    override fun initData(bundle: Bundle?) {
        widget = arguments?.getParcelable("widget_info")
        widgetSize =  arguments?.getInt("widget_size")?:0
        arguments?.getString("source")
        widget?.let {
            // An index outside WidgetSize.entries throws here, so the stored size must be a valid
            // ordinal.
            val adapter = WidgetAdapter(WidgetSize.entries[widgetSize], "widget_detail")
            binding.recyclerView.adapter = adapter
            // A span count of 1 lays the items out in a single column.
            binding.recyclerView.layoutManager = object : GridLayoutManager(activity, 1) {}
            adapter.setList(arrayListOf(it))
        }

    }


}
