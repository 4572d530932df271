/*
 * Gives a bottom-sheet dialog a view binding that is non-null while the view exists. The nullable
 * backing field stays private, and a read that comes too early or too late fails at once.
 */
package com.lorvotec.shortcut.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet dialog fragment whose content is a view binding from [inflateBinding];
 * onViewCreated runs [setupViews] and then [initObservers].
 */
abstract class BaseBottomSheetDialog<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the public getter turns null into an
     * IllegalStateException.
     */
    private var _binding: VB? = null

    /** The binding of the current view; it throws outside onCreateView..onDestroyView. */
    val binding: VB
        get() = _binding ?: throw IllegalStateException("binding is not available")

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun setupViews() {}

    open fun initObservers() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = inflateBinding(inflater, container)
        _binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped after super, so the dialog no longer holds the destroyed view's tree while the
        // fragment itself lives on.
        _binding = null
    }
}
