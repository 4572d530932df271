package business.viewmodel

import androidx.work.AppUtils
import app.network.ClientConfig
import business.bean.ControlCenterPageData
import controlcenter.ControlCenterApi
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ControlCenterViewModel : ViewModel() {

    val pageState = MutableSharedFlow<ControlCenterPageData?>()

    var offset = 0

    /** The page that [loadCategory] loads: the control centers' own page of category sections. */
    var category: String = "control_center"

    /** State of the paged list shown by ControlCenterListFragment. */
    sealed class ControlCenterState {
        object LoadingState : ControlCenterState()
        object Success : ControlCenterState()
        class ErrorState(val error: Throwable? = null) : ControlCenterState()
    }

    val themesState = MutableSharedFlow<ControlCenterState>()

    /** Whether the current [loadThemes] call appends a page (true) or replaces the list. */
    var loadMore = false

    /** Whether the last page held items, so another page may follow. */
    var hasMore = true

    /** Items of the list; the fragment hands this same list to its adapter. */
    val themes: MutableList<Any> = ArrayList()

    /** Loads one page of [category]'s items into [themes] and reports through [themesState]. */
    suspend fun loadThemes(isLoadMore: Boolean, category: String) {
        loadMore = isLoadMore
        themesState.emit(ControlCenterState.LoadingState)
        if (!isLoadMore) {
            offset = 0
        }
        try {
            val page = withContext(Dispatchers.IO) {
                ClientConfig.getApi<ControlCenterApi>().getResources(category, offset, 20).data
            }
            val items = AppUtils.flattenControlCenterItems(page?.sections ?: emptyList())
            if (!isLoadMore) {
                themes.clear()
            }
            themes.addAll(items)
            hasMore = items.isNotEmpty()
            offset = page?.offset ?: -1
            themesState.emit(ControlCenterState.Success)
        } catch (e: Exception) {
            themesState.emit(ControlCenterState.ErrorState(e))
        }
    }

    suspend fun loadCategory() {
        try {
            // Reuse the cached service, creating it from Retrofit on first use
            val name = ControlCenterApi::class.java.name
            var service: Any? = ClientConfig.serviceCache?.get(name)
            if (service == null) {
                try {
                    service = ClientConfig.retrofit?.create(ControlCenterApi::class.java)
                    if (service != null) {
                        ClientConfig.serviceCache?.put(name, service)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Service stays null if Retrofit is unset or create fails; the cast then throws and
            // the outer catch emits an empty page.
            val result = (service as ControlCenterApi).getPage(category, 0, 100)
            if (result.data == null) {
                result.data = ControlCenterPageData(false, false, ArrayList())
            } else if (result.data?.sections == null) {
                result.data?.sections = ArrayList()
            }
            // Category page is fetched once with up to 100 entries, so paging flags are forced
            // off.
            result.data?.isLoadMore = false
            result.data?.hasLoadMore = false
            withContext(Dispatchers.Main) {
                pageState.emit(result.data)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                pageState.emit(ControlCenterPageData(false, false, ArrayList()))
            }
        }
    }

    suspend fun loadData(isLoadMore: Boolean, category: String) {
        val requestOffset = if (isLoadMore) offset else 0
        try {
            if (!isLoadMore) {
                offset = 0
            }
            // Reuse the cached service, creating it from Retrofit on first use
            val name = ControlCenterApi::class.java.name
            var service: Any? = ClientConfig.serviceCache?.get(name)
            if (service == null) {
                try {
                    service = ClientConfig.retrofit?.create(ControlCenterApi::class.java)
                    if (service != null) {
                        ClientConfig.serviceCache?.put(name, service)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val result = (service as ControlCenterApi).getResources(category, offset, 20)
            if (result.data == null) {
                result.data = ControlCenterPageData(isLoadMore, false, ArrayList())
            } else if (result.data?.sections == null) {
                result.data?.sections = ArrayList()
            }

            val sections = result.data?.sections
            val preMovies = if (sections != null) {
                AppUtils.flattenControlCenterItems(sections)
            } else {
                emptyList()
            }

            result.data?.isLoadMore = isLoadMore
            // More pages are flagged only while the flattened sections hold items, so an empty
            // page ends paging.
            result.data?.hasLoadMore = preMovies.isNotEmpty()
            // Next request continues from the server-returned offset; a missing offset becomes -1.
            offset = result.data?.offset ?: -1
            withContext(Dispatchers.Main) {
                pageState.emit(result.data)
            }
        } catch (e: Exception) {
            // On failure offset returns to the position this request asked for, so a retry
            // fetches the same page.
            offset = requestOffset
            withContext(Dispatchers.Main) {
                // Failure emits an empty page rather than null, keeping the caller's load-more
                // mode.
                pageState.emit(ControlCenterPageData(isLoadMore, false, ArrayList()))
            }
        }
    }
}
