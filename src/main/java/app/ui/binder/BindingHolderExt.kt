package app.ui.binder

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

// BRVAH's BaseDataBindingHolder.dataBinding under the name the binders use; null when the row's view
// has no data binding.
val <BD : ViewDataBinding> BaseDataBindingHolder<BD>.binding: BD?
    get() = dataBinding
