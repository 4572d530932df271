package sticker.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.adapter.LibraryProvider
import module.ListModule
import repository.Provider2

class StickerListAdapter(
    val spanCount: Int
) : BaseProviderMultiAdapter<Any>(),
    ListModule {

    /**
     * Created on first read, which happens when StickerItemProvider binds.
     */
    val spacing = lazy(Provider2(8))


    init {
        addItemProvider(
            LibraryProvider(4)
        )
        addItemProvider(
            StickerItemProvider(this)
        )
    }

    override fun getItemType(
        position: Int,
        data: List<Any>
    ): Int {
        // Any item that is not a Sticker, or a position outside the list, falls back to type 1.
        return try {
            (data[position] as Sticker).type
        } catch (e: Exception) {
            1
        }
    }
}
