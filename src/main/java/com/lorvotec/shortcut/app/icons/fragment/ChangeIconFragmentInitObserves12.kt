package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.app.icons.model.IconData

// Collects the view model's installed-icons flow; the flow never completes.
suspend fun ChangeIconFragment.initObserves12(){
    changeIconViewModel.installedFlow.collect { resultIcon ->
        initObserves12113(listOfNotNull((resultIcon as? IconData)?.name))
        // Runs after the icon list is emitted, once for each installed result.
        initObserves12114()
    }
}
