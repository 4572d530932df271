/*
 * Handles a tap on a font row. It starts the font selection in the app-wide coroutine scope. It
 * then moves the adapter's pending position and retry count to the tapped row, and redraws the old
 * rows and the new one.
 */
package com.lorvotec.shortcut.app.font.adapter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.lorvotec.shortcut.app.font.model.CoolFontResource;
import com.zalrara.controlcenter.tool.AppScope;


public final class FontItemClickListener2 implements View.OnClickListener {
    public final CoolFontAdapter adapter;
    public final BaseDataBindingHolder holder;
    public final CoolFontResource fontResource;

    public FontItemClickListener2(CoolFontAdapter adapter, BaseDataBindingHolder holder, CoolFontResource fontResource) {
        this.adapter = adapter;
        this.holder = holder;
        this.fontResource = fontResource;
    }

    @Override
    public final void onClick(View view) {
        CoolFontAdapter adapter = this.adapter;
        // Applies the tapped font (log, selectedFont, clickFlow) in the app scope.
        BuildersKt.launch(AppScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ApplyFontSelectionKt.applyFontSelection(adapter, fontResource, continuation));
        // The old pending and retry-count positions are read before they are overwritten, so those
        // rows can be redrawn below; launch does not wait for applyFontSelection to finish.
        int pendingPosition = adapter.getPendingPosition();
        ViewHolder holder = this.holder;
        int position = holder.getLayoutPosition();
        adapter.setPendingPosition(position);
        int retryCount = adapter.getRetryCount();
        // The retry count also receives the row position, so after a tap both fields hold the same
        // row.
        adapter.setRetryCount(position);
        // If an old value equals the tapped row, that row is notified more than once, which only
        // repeats the redraw.
        adapter.notifyItemChanged(pendingPosition);
        adapter.notifyItemChanged(retryCount);
        adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
