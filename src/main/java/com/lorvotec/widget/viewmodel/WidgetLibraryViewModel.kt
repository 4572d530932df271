package com.lorvotec.widget.viewmodel

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.provider.Widget4x2Provider
import com.lorvotec.widget.provider.Widget4x4Provider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class WidgetLibraryViewModel: BaseLibraryViewModel() {

    /**
     * There is no replay, so a list emitted while nothing is collecting is dropped.
     */
    internal val eventFlow = MutableSharedFlow<Any>()
    val events = eventFlow.asSharedFlow()

    fun loadData(isLoadMore: Boolean, widgetSize: WidgetSize) {
        viewModelScope.launch {
            // Emits Triple(isLoadMore, hasMore, items). The cached widgets' ids are cleared before
            // the list is emitted, so collectors never see a removed widget still marked as
            // placed.
            loadDataBody(isLoadMore, widgetSize)
        }
    }

    // Resets the id of every widget that is no longer placed on the home screen
    internal fun clearStaleWidgetIds(list: List<WidgetInfo>, size: WidgetSize) {
        val mgr = AppWidgetManager.getInstance(ShortCutApplication.instance)
        // Each size is checked against its own provider. If the query fails, currentIds is null
        // and every widget in the list is treated as not placed.
        val currentIds: IntArray? = when (size) {
            WidgetSize.SMALL -> try {
                mgr.getAppWidgetIds(ComponentName(ShortCutApplication.instance, Widget2x2Provider::class.java))
            } catch (_: Exception) { null }
            WidgetSize.MEDIUM -> try {
                mgr.getAppWidgetIds(ComponentName(ShortCutApplication.instance, Widget4x2Provider::class.java))
            } catch (_: Exception) { null }
            WidgetSize.LARGE -> try {
                mgr.getAppWidgetIds(ComponentName(ShortCutApplication.instance, Widget4x4Provider::class.java))
            } catch (_: Exception) { null }
        }

        list.forEach { info ->
            if (currentIds == null || !currentIds.contains(info.widgetId)) {
                info.widgetId = 0
            }
        }
    }
}
