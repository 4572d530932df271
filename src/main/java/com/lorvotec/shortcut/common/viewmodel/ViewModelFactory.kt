package com.lorvotec.shortcut.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val type: Int) : ViewModelProvider.Factory {

    /**
     * The no-argument constructor selects type 2, ThemeFlowNativeBannerViewModel.
     */
    constructor() : this(2)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel = when(type) {
            0 -> FeatureIntroduceViewModel()
            1 -> IconfontsNativeViewModel()
            2 -> ThemeFlowNativeBannerViewModel()
            else -> throw IllegalArgumentException("no view model for type $type")
        }
        // Unchecked cast. A modelClass that does not match the type fails where the result is
        // used, not here.
        return viewModel as T
    }
}
