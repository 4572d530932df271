/*
 * One-shot layout listener for the category popup. After the list's first global layout, it reads
 * the selected position from the adapter type that kind names and scrolls to that position.
 */
package category

import android.view.ViewTreeObserver
import app.ui.binding.CardListBaseBinding
import app.home.category.CategoryAdapter as SectionCategoryAdapter

/**
 * After the popup's list is first laid out, scrolls the selected category into view and removes
 * itself. kind is the popup type: 0 reads the theme CategoryAdapter, any other the SectionItem
 * adapter.
 */
class CategoryLayoutListener(
    private val binding: CardListBaseBinding,
    private val kind: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val list = binding.categoryList
        // Removed before anything else, so it runs once even when it returns early.
        list.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val selected = when (kind) {
            0 -> (list.adapter as? CategoryAdapter)?.selectedPosition
            else -> (list.adapter as? SectionCategoryAdapter)?.selectedPosition
        } ?: return
        // A negative or out-of-range selection, such as 5 in a list of 3, scrolls nothing.
        if (selected in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(selected)
        }
    }
}
