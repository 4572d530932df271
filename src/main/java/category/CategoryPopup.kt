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
import iconcategory.IconCategoryAdapter
import popupitem.PopupItemAdapter
import providers.LazyProvider
import razerdp.basepopup.n_2
import repository.Provider2
import unnamed.LazyObjectFactory
import widgetcategory.WidgetCategoryAdapter

/**
 * Popup that shows categories in a flexbox list. Each constructor fixes `type`, and `type` picks
 * one of four adapter and listener sets in `h`.
 */
class CategoryPopup : n_2 {
    // Chooses which adapter and listeners are used; set by the constructor that was called
    val type: Int
    val context: Context
    val categories: List<*>
    val selectedPosition: Int
    val adapter: Lazy<Any?>
    val selectTab: Function1<*, *>

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: ControlCenterCallback
    ) : super(context) {
        // Type 2 leads `h` to cast the adapter to PopupItemAdapter, so LazyProvider(19) must
        // produce that class or binding throws ClassCastException.
        this.type = 2
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        // Lazy, so the adapter is only created when `h` first reads `adapter.value`.
        adapter = lazy(LazyProvider(19))

        // Every constructor assigns all fields before this call.
        i(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: ThemesPageSelector
    ) : super(context) {
        // Type 0 is the only branch that casts items to ThemePackSection and uses CategoryAdapter.
        this.type = 0
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        adapter = lazy(LazyObjectFactory(10))

        i(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: FragmentClickFunction
    ) : super(context) {
        // Type 3 is handled by the `else` branch with IconCategoryAdapter. Any type other than 0,
        // 1 or 2 would also land there.
        this.type = 3
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        adapter = lazy(Provider2(2))

        i(R.layout.pop_category)
    }

    constructor(
        context: Context,
        categories: List<*>,
        selectedPosition: Int,
        selectTab: WidgetFragmentAction
    ) : super(context) {
        // Type 1 pairs with WidgetCategoryAdapter in `h`.
        this.type = 1
        this.context = context
        this.categories = categories
        this.selectedPosition = selectedPosition
        this.selectTab = selectTab

        adapter = lazy(LazyProvider(2))

        i(R.layout.pop_category)
    }

    @Suppress("UNCHECKED_CAST")
    override fun h(contentView: View) {
        when (type) {
            0 -> {
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 2))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.A(0)
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        // The selected position and items are handed to the same adapter instance
                        // that is attached here, because `adapter.value` returns one cached
                        // object.
                        adapter = this@CategoryPopup.adapter.value as CategoryAdapter
                        (this@CategoryPopup.adapter.value as CategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as CategoryAdapter).t(categories as Collection<ThemePackSection>)
                        (this@CategoryPopup.adapter.value as CategoryAdapter).l = y_2(this@CategoryPopup, 5)
                        // Added after the list is fully configured. The second argument matches
                        // the branch: 0, 1, 2, and 3 for the `else` branch.
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 0))
                    }
                }
            }

            1 -> {
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 13))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.A(0)
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        adapter = this@CategoryPopup.adapter.value as WidgetCategoryAdapter
                        (this@CategoryPopup.adapter.value as WidgetCategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as WidgetCategoryAdapter).t(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as WidgetCategoryAdapter).l = TaggedListener(this@CategoryPopup, 8)
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 1))
                    }
                }
            }

            2 -> {
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 15))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.A(0)
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        adapter = this@CategoryPopup.adapter.value as PopupItemAdapter
                        (this@CategoryPopup.adapter.value as PopupItemAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as PopupItemAdapter).t(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as PopupItemAdapter).l = TaggedListener(this@CategoryPopup, 14)
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 2))
                    }
                }
            }

            else -> {
                val binding = DataBindingUtil.bind<CardListBaseBinding>(contentView)!!
                binding.apply {
                    arrowIcon.setOnClickListener(ClickHandler(this@CategoryPopup, 18))
                    val flexboxLayoutManager = FlexboxLayoutManager(this@CategoryPopup.context)
                    flexboxLayoutManager.A(0)
                    categoryList.apply {
                        layoutManager = flexboxLayoutManager
                        adapter = this@CategoryPopup.adapter.value as IconCategoryAdapter
                        (this@CategoryPopup.adapter.value as IconCategoryAdapter).selectedPosition = selectedPosition
                        (this@CategoryPopup.adapter.value as IconCategoryAdapter).t(categories as Collection<Nothing>)
                        (this@CategoryPopup.adapter.value as IconCategoryAdapter).l = TaggedListener(this@CategoryPopup, 17)
                        // Passes 3 for every type outside 0 to 2, which includes type 3 from the
                        // FragmentClickFunction constructor.
                        this.viewTreeObserver.addOnGlobalLayoutListener(CategoryLayoutListener(binding, 3))
                    }
                }
            }
        }
    }
}
