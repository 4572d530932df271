/*
 * Builds pages for the control-center library list and emits each one on resultFlow as a load-more
 * flag, a has-next flag and rows. A refresh starts with saved items, loaded on the IO dispatcher,
 * plus headers or a placeholder.
 */
package business.mine

import androidx.lifecycle.viewModelScope
import business.bean.LibraryControlCenterBean
import com.lorvotec.shortcut.common.viewmodel.BaseLibraryViewModel
import com.zalrara.controlcenter.data.ControlCenterData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem
import tool.ControlCenterHelper

class ControlCenterLibraryViewModel : BaseLibraryViewModel() {

    /**
     * Has no replay, so a page emitted with no collector is not seen by later collectors.
     */
    val resultFlow = MutableSharedFlow<Triple<Boolean, Boolean, List<Any>>>()
    val sharedResultFlow = resultFlow.asSharedFlow()


    private suspend fun addCache(list: ArrayList<Any>) {
        val cacheList = ControlCenterHelper.getControlCenterList()
        if (cacheList.isNullOrEmpty()) {
            return
        }
        withContext(Dispatchers.IO) {
            cacheList.forEach {
                val item = LibraryControlCenterBean(it)
                val resourcesData = ControlCenterData(it.key, it.title, it.url, it.realPath).apply {
                    loadResource()
                }
                item.data = resourcesData
                list.add(item)
            }
        }
    }

    fun loadData(isLoadMore: Boolean) {
        viewModelScope.launch {
            val all = arrayListOf<Any>()
            if (!isLoadMore) {
                addCache(all)
                // An empty cache gives one AdPlaceholderItem; otherwise three saved items give
                // [SpaceItem, LoadMoreItem, item1, item2, item3], the layout the click listener
                // and flow collector depend on.
                if (all.isEmpty()) {
                    all.add(AdPlaceholderItem(null))
                } else {
                    all.add(0, SpaceItem(33))
                    all.add(1, LoadMoreItem())
                }
            }
            // addRecommend receives the same list and its result is sent as the has-next flag.
            val hasNext = addRecommend(isLoadMore, all)
            resultFlow.emit(Triple(isLoadMore, hasNext, all))
        }
    }

}
