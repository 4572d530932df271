package com.lorvotec.shortcut.app.icons.adapter

suspend fun DiyChangeIconAdapter.selectAllIcon() {
    data.forEach {
        // Icons whose image is null are skipped and never selected.
        if (it.image != null) selectedIcons.add(it)
    }
    // If nothing could be selected, it neither emits nor redraws.
    if (selectedIcons.isNotEmpty()) {
        loadFlow.emit(selectedIcons)
        notifyDataSetChanged()
    }
}
