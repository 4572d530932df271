package com.lorvotec.shortcut.common.viewmodel

import android.view.View
import androidx.lifecycle.ViewModel
import repository.RewardRepository

/**
 * Switches a page between its loading, empty and content states. The page hands over its loading
 * view and the views of its empty state; the view model only toggles their visibility.
 */
class CommonViewModel : ViewModel() {

    var loadingView: View? = null

    /** Main view (image or container) of the empty state. */
    var emptyView: View? = null

    /** Text of the empty state. */
    var emptyTextView: View? = null

    /** The list's loading footer, as the scroll listeners read it: the loading view. */
    val footerView: View? get() = loadingView

    /** Reloads the shared gems count from the stored balance, for the unlock dialog that shows it. */
    fun collectGemsCount() {
        RewardRepository.instance.gems.postValue(RewardRepository.instance.balance)
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
        setEmptyVisible(false)
    }

    /** A page of data arrived: the loading view goes away. */
    fun onDataLoaded() = hideLoading()

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    /** A refresh finished: the loading view goes away. */
    fun stopRefresh() = hideLoading()

    fun showEmpty() {
        loadingView?.visibility = View.GONE
        setEmptyVisible(true)
    }

    fun hideEmpty() {
        setEmptyVisible(false)
    }

    /** Hides both the loading view and the empty state. */
    fun showContent() {
        hideLoading()
        hideEmpty()
    }

    private fun setEmptyVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        emptyView?.visibility = visibility
        emptyTextView?.visibility = visibility
    }

    override fun onCleared() {
        loadingView = null
        emptyView = null
        emptyTextView = null
    }
}
