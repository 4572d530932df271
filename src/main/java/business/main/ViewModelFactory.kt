/*
 * Creates an ad banner view model whose type depends on the constructor used. The source-only form
 * gives AdBannerViewModel; the two-argument form gives AutoRefreshNativeBannerAdViewModel with
 * slotId and ignores marker.
 */
package business.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel

internal class ViewModelFactory private constructor(private val kind: Int, private val source: String) :
    ViewModelProvider.Factory {

    constructor(source: String) : this(0, source)
    constructor(slotId: String, marker: String?) : this(1, slotId)

    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        1 -> AutoRefreshNativeBannerAdViewModel(source)
        else -> AdBannerViewModel(source)
    } as T
}
