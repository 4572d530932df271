package com.lorvotec.shortcut.app.icons.adapter

internal suspend fun ChangeIconAdapter.selectAllIcon() {
    // Only icons that carry an intent can be selected
    for (icon in data) {
        if (icon.intent != null) {
            selectedIcons.add(icon)
        }
    }
    // When no icon has an intent, nothing is emitted or redrawn.
    if (selectedIcons.isNotEmpty()) {
        iconFlow.emit(selectedIcons)
        notifyDataSetChanged()
    }
}
