package com.lorvotec.shortcut.common.widget

/** Sets [StatusPageView.retryListener]. */
fun StatusPageView.setRetryListener(listener: () -> Any?) {
    retryListener = { listener() }
}

/** Shows or hides the loading state; null counts as false. */
fun StatusPageView.setLoadingVisible(visible: Boolean?) {
    loadingVisible = visible == true
}

/** Shows or hides the error state; null counts as false. */
fun StatusPageView.setErrorVisible(visible: Boolean?) {
    errorVisible = visible == true
}
