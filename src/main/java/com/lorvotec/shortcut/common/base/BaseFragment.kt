/*
 * Gives fragments a view binding tied to the view's lifetime and a fixed setup order once the view
 * is created: views, then observers, then data, then a final hook. The Bundle overloads pass
 * savedInstanceState down and by default fall back to the no-argument hooks, so a subclass may
 * override either form.
 */
package com.lorvotec.shortcut.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's view-binding fragments. onCreateView inflates the binding from
 * [createBinding]; onViewCreated then runs [initView], [initObserves], [initData] and
 * [onPostViewCreated]. The binding is dropped in onDestroyView.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null

    /** The binding of the current view; it throws outside onCreateView..onDestroyView. */
    val binding: VB
        /**
         * The getter is renamed to binding() on the JVM, so it does not clash with the explicit
         * getBinding() below, which would otherwise have the same JVM signature.
         */
        @JvmName("binding") get() = _binding ?: throw IllegalStateException("binding is not available")

    /** Same as [binding]; Java callers and some Kotlin ones read it through this getter. */
    fun getBinding(): VB = binding

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /** Calls [initView] without arguments unless overridden. */
    open fun initView(savedInstanceState: Bundle?) {
        initView()
    }

    open fun initView() {}

    open fun initObserves() {}

    /** Calls [initData] without arguments unless overridden. */
    open fun initData(savedInstanceState: Bundle?) {
        initData()
    }

    open fun initData() {}

    /** Last step of onViewCreated; pages start their first load here. */
    open fun onPostViewCreated() {}

    /** True while the fragment is resumed and not hidden. */
    val isPageVisible: Boolean
        get() = isResumed && !isHidden

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered after the views exist and before data loading starts, so a
        // value delivered during initData reaches views that are already set up.
        initView(savedInstanceState)
        initObserves()
        initData(savedInstanceState)
        onPostViewCreated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
