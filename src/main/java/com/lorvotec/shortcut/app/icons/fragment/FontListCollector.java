/*
 * Takes a font list from a flow and pushes it into the FontFragment. It refreshes each font's lock
 * from the stored unlock flags and decides whether the unlock control shows. For non-subscribers
 * it inserts an ad placeholder, and it then reapplies the adapter's selected font. All of this
 * happens in one emit call, in that order.
 */
package com.lorvotec.shortcut.app.icons.fragment;

import com.lorvotec.shortcut.app.font.model.CoolFontResource;
import com.lorvotec.shortcut.app.font.model.Lock;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;
import com.lorvotec.shortcut.common.utils.MmkvStore;

import nativead.AdPlaceholderItem;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FontListCollector implements FlowCollector {
    /**
     * The fragment supplies the font name, the adapter and the UI updates that emit drives.
     */
    public final FontFragment fragment;

    public FontListCollector(FontFragment fontFragment) {
        this.fragment = fontFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List<CoolFontResource> list = (List<CoolFontResource>) value;
        boolean allFree = true;
        // The first entry is skipped, so its lock stays as given and it does not count toward
        // allFree, though it is still shown.
        for (CoolFontResource coolFontResource : (Iterable<CoolFontResource>) CollectionsKt.drop(list, 1)) {
            // The per-font unlock flag is stored under the fragment's font name joined to the font
            // key, and reads false when absent.
            boolean unlocked = MmkvStore.getBoolean(this.fragment.getFontName() + coolFontResource.getKey(), false);
            Lock lock = coolFontResource.getLock();
            if (lock != null) {
                Lock lock2 = coolFontResource.getLock();
                // Type 0 stays 0, and any other type becomes 1 unless the stored flag says
                // unlocked, so a saved unlock overrides the lock.
                lock.setType((unlocked || (lock2 != null && lock2.getType() == 0)) ? 0 : 1);
            }
            if (allFree) {
                Lock lock3 = coolFontResource.getLock();
                // A missing lock counts as locked, so a single null lock or non-zero type turns
                // allFree off for the rest of this emit.
                if (lock3 == null || lock3.getType() != 0) {
                    allFree = false;
                }
            }
        }
        FontFragment fontFragment = this.fragment;
        // The control shows only for non-subscribers who have at least one locked font past the
        // first.
        fontFragment.updateUnlockVisibility(!(SubscribeManager.isSubscribed() || allFree));
        // This is called whether or not the unlock control is shown.
        this.fragment.trackUnlockShown();
        if (SubscribeManager.isSubscribed()) {
            this.fragment.getAdapter().setList(list);
        } else {
            // Non-subscribers get an ad placeholder at position 3, or at the end of short lists.
            ArrayList items = new ArrayList();
            items.addAll(list);
            // For example, two fonts put the placeholder at index 2 and six fonts put it at index
            // 3, and the selected index follows the placeholder.
            if (items.size() < 4) {
                items.add(new AdPlaceholderItem(null));
                this.fragment.setSelectedIndex(CollectionsKt.getLastIndex(items));
            } else {
                items.add(3, new AdPlaceholderItem(null));
                this.fragment.setSelectedIndex(3);
            }
            this.fragment.getAdapter().setList(items);
            this.fragment.showPrompt();
        }
        // Whatever the adapter holds as selected is reselected after the new list is set.
        CoolFontResource selected = this.fragment.getAdapter().getSelectedFont();
        if (selected != null) {
            this.fragment.selectFont(selected);
        }
        return Unit.INSTANCE;
    }
}
