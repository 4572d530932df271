/*
 * Stores the given category list, starting selection and callback, then inflates pop_category.
 * onViewCreated binds that layout and lays the list out in rows with a FlexboxLayoutManager. It
 * then gives the list the lazily built adapter, with the selection and items set on it. Each type
 * wires the arrow icon and item clicks to handlers with their own numbers and adds a global layout
 * listener tagged with the type. Apart from the adapter class and those numbers, every branch runs
 * the same steps.
 */
package category

import android.content.Context
import android.view.View
import androidx.constraintlayout.compose.y_2
import androidx.databinding.DataBindingUtil
import app.ui.binding.CardListBaseBinding
import business.detail.ClickHandler
import business.fragment.ControlCenterCallback
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorvotec.shortcut.app.icons.fragment.FragmentClickFunction
import com.lorvotec.shortcut.app.themes.fragment.ThemesPageSelector
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.common.extension.TaggedListener
import com.lorvotec.widget.fragment.WidgetFragmentAction
import app.home.category.CategoryAdapter as SectionCategoryAdapter
import com.google.android.flexbox.FlexDirection
import razerdp.basepopup.BasePopupWindow
import unnamed.LazyObjectFactory

/**
 * Popup that shows categories in a flexbox list. Each constructor fixes `type`, and `type` picks
 * one of four adapter and listener sets in `onViewCreated`.
 */
class CategoryPopup : BasePopupWindow {
    // Chooses which adapter and listeners are used; set by the constructor that was called
    val type: Int
    val context: Context
    val categories: List<*>
    val selectedPosition: Int
    /**
     * Because this is a lazy, every read of value returns the same adapter instance. That lets the
     * several casts in onViewCreated all set up one adapter.
     */
    val adapter: Lazy<Any?>
    val selectTab: Function1<*, *>

    /**
     * The four constructors differ only in the callback's parameter type, and that type picks the
     * overload and so the popup's type.
     */
    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: ControlCenterCallback
    ) : super(context) {
        // Type 2 shows its categories with the shared SectionItem adapter.
        this.type = 2
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        // Lazy, so the adapter is only created when `onViewCreated` first reads `adapter.value`.
        adapter = lazy { SectionCategoryAdapter() }

        // This comes after every field is assigned, because BasePopupWindow runs onViewCreated
        // from setContentView and onViewCreated reads type, categories and adapter.
        setContentView(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: ThemesPageSelector
    ) : super(context) {
        this.type = 0
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        // Type 0 casts this value to category.CategoryAdapter, so the factory must produce one or
        // the popup fails with ClassCastException.
        adapter = lazy(LazyObjectFactory(10))

        setContentView(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: FragmentClickFunction
    ) : super(context) {
        // Type 3 is handled by the `else` branch with SectionCategoryAdapter. Any type other than 0,
        // 1 or 2 would also land there.
        this.type = 3
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        adapter = lazy { SectionCategoryAdapter() }

        setContentView(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: WidgetFragmentAction
    ) : super(context) {
        // Type 1 uses SectionCategoryAdapter too.
        this.type = 1
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        adapter = lazy { SectionCategoryAdapter() }

        setContentView(R.layout.pop_category)
    }

    /** Shows the popup with its top-left corner at screen position ([x], [y]). */
    fun showAt(x: Int, y: Int) = showPopupWindow(x, y)

    /** Same as [showAt]. */
    fun show(x: Int, y: Int) = showAt(x, y)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(contentView: View) {
        when (type) {
            0 -> {
                // bind returns null when the view is not a data-binding layout, and the !! then
                // throws NullPointerException.
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 2))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    // ROW places categories left to right, and FlexboxLayoutManager wraps them
                    // onto new lines by default.
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        // Inside categoryList.apply, a bare adapter means the RecyclerView's own
                        // property, so the popup's lazy is reached through this@CategoryPopup.
                        adapter = this@CategoryPopup.adapter.value as CategoryAdapter
                        (this@CategoryPopup.adapter.value as CategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as CategoryAdapter).setList(categories as Collection<ThemePackSection>)
                        (this@CategoryPopup.adapter.value as CategoryAdapter).setOnItemClickListener { a, v, p -> y_2(this@CategoryPopup, 5).onItemClick(a, v, p) }
                        // The tag matches the type here; the later branches pass 1, 2 and 3.
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 0))
                    }
                }
            }

            1 -> {
                // Type 1 runs the same steps as type 0 but with SectionCategoryAdapter, arrow
                // handler number 13 and item-click number 8.
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 13))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        // setList takes Collection<Nothing> here, so the unchecked cast lets the
                        // list through without checking its elements.
                        adapter = this@CategoryPopup.adapter.value as SectionCategoryAdapter
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setList(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setOnItemClickListener { a, v, p -> TaggedListener(this@CategoryPopup, 8).onItemClick(a, v, p) }
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 1))
                    }
                }
            }

            2 -> {
                // Type 2 uses arrow handler number 15 and item-click number 14.
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 15))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        adapter = this@CategoryPopup.adapter.value as SectionCategoryAdapter
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setList(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setOnItemClickListener { a, v, p -> TaggedListener(this@CategoryPopup, 14).onItemClick(a, v, p) }
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 2))
                    }
                }
            }

            else -> {
                // Type 3, and any other value, uses arrow handler number 18 and item-click number
                // 17.
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 18))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.flexDirection = FlexDirection.ROW
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        adapter = this@CategoryPopup.adapter.value as SectionCategoryAdapter
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setList(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as SectionCategoryAdapter).setOnItemClickListener { a, v, p -> TaggedListener(this@CategoryPopup, 17).onItemClick(a, v, p) }
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 3))
                    }
                }
            }
        }
    }
}
