package com.lorvotec.shortcut.app.font.adapter;

import kotlinx.coroutines.BuildersKt;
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
        BuildersKt.launch$default(AppScope.INSTANCE, null, null, new ThemeFontAdapter$FontBinder$convert$3$1(fontResource, adapter, null), 3, null);
        // The old pendingPosition and retryCount values are read before they are overwritten, so
        // their rows can be redrawn as well. Afterwards both fields hold the clicked row.
        int pendingPosition = adapter.pendingPosition;
        ViewHolder holder = this.holder;
        int position = adapter.pendingPosition = holder.getLayoutPosition();
        int retryCount = adapter.retryCount;
        adapter.retryCount = position;
        // Redraws both former rows and the clicked one. For example, clicking row 5 when both
        // fields held 2 redraws rows 2, 2 and 5.
        adapter.notifyItemChanged(pendingPosition);
        adapter.notifyItemChanged(retryCount);
        adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
