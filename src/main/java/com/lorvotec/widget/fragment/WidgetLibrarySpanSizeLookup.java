/*
 * Decides how many grid spans each row of the widget library list takes. Ads, spacers, load-more
 * rows, groups and positions past the data get 6. Widgets get 6 or 3 depending on the fragment's
 * widgetSize, and anything else gets 2. The fragment's widgetSize field is read on every call, so
 * changing it changes widget widths the next time spans are asked for.
 */
package com.lorvotec.widget.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lorvotec.shortcut.common.adapter.LibraryAdapter;
import com.lorvotec.widget.model.WidgetGroup;
import com.lorvotec.widget.model.WidgetInfo;
import com.lorvotec.widget.model.WidgetSize;

import nativead.AdPlaceholderItem;
import nativead.NativeAdItem;
import nativead.LoadMoreItem;
import nativead.SpaceItem;

public final class WidgetLibrarySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LibraryAdapter adapter;
    public final WidgetLibraryListFragment fragment;

    public WidgetLibrarySpanSizeLookup(LibraryAdapter libraryAdapter, WidgetLibraryListFragment widgetLibraryListFragment) {
        this.adapter = libraryAdapter;
        this.fragment = widgetLibraryListFragment;
    }

    // Section items and large/medium widgets span the full row.
    @Override
    public final int getSpanSize(int position) {
        WidgetSize widgetSize;
        // A position at or past the end of getData() falls through to the final return 6 instead
        // of indexing out of range.
        if (position < this.adapter.getData().size()) {
            Object item = this.adapter.getData().get(position);
            if ((item instanceof AdPlaceholderItem) || (item instanceof SpaceItem) || (item instanceof LoadMoreItem) || (item instanceof NativeAdItem) || (item instanceof WidgetGroup)) {
                return 6;
            } else if (item instanceof WidgetInfo && ((widgetSize = this.fragment.widgetSize) == WidgetSize.LARGE || widgetSize == WidgetSize.MEDIUM)) {
                return 6;
            } else if (item instanceof WidgetInfo && this.fragment.widgetSize == WidgetSize.SMALL) {
                return 3;
            } else {
                // Reached by items of any other type, and by a WidgetInfo whose widgetSize is not
                // SMALL, MEDIUM or LARGE.
                return 2;
            }
        }
        return 6;
    }

}
