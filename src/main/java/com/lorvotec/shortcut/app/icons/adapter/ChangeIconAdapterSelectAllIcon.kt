package com.lorvotec.shortcut.app.icons.adapter

internal suspend fun ChangeIconAdapter.selectAllIcon() {
    // Only icons with an app can be selected
    for (icon in data) {
        if (icon.appInfo != null) {
            selectedIcons.add(icon)
        }
    }
    // When no icon has an app, nothing is emitted or redrawn.
    if (selectedIcons.isNotEmpty()) {
        iconFlow.emit(selectedIcons.size)
        notifyDataSetChanged()
    }
}
