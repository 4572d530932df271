/*
 * Gives a bottom-sheet dialog a view binding whose lifetime follows the dialog's view, with setup
 * hooks that run only once that view exists.
 */
package com.lorvotec.shortcut.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet dialog fragment whose content is a view binding. [binding] is set from
 * [createBinding] in onCreateView and cleared in onDestroyView; onViewCreated runs [initView] and
 * then [initData].
 */
abstract class BaseBindingDialog<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Nullable on purpose: it is null before onCreateView and after onDestroyView, so callers must
     * check it, and only this class assigns it.
     */
    var binding: VB? = null
        private set

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun initView() {}

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container)
        // Stored before the root is returned, so the hooks run from onViewCreated can already read
        // it.
        binding = created
        return created.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
