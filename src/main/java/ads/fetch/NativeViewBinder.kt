/*
 * Maps a native layout's view ids onto AdSlotState's fields. Builder writes them through its
 * setters and the constructor reads them back into named fields, so both sides must use the same
 * field for each view. For example, setTitleView stores its id in count and the constructor reads
 * count into titleId. The advertiser view goes through state and comes back as actionId, and the
 * logo goes through maxRetries and comes back as iconId.
 */
package ads.fetch

/**
 * Which views of a native ad layout take which asset, built from an AdSlotState. [label] names the
 * network the binder is for ("admob", "applovin"); an id of 0 means the layout has no such view.
 */
class NativeViewBinder(builder: AdSlotState) {
    @JvmField
    val layoutId: Int = builder.slotId

    @JvmField
    val label: String? = builder.label

    @JvmField
    val titleId: Int = builder.count

    @JvmField
    val subtitleId: Int = builder.index

    @JvmField
    val actionId: Int = builder.state

    @JvmField
    val iconId: Int = builder.maxRetries

    @JvmField
    val mediaId: Int = builder.retryCount

    /** Builds the AdSlotState field by field, under the setter names of the ad SDK's view binder. */
    class Builder(layoutId: Int) {
        private val slot = AdSlotState(layoutId)

        var label: String?
            get() = slot.label
            set(value) { slot.label = value }

        fun setAdvertiserView(id: Int) = apply { slot.state = id }
        fun setAdvLogo(id: Int) = apply { slot.maxRetries = id }
        fun setTitleView(id: Int) = apply { slot.count = id }
        fun setBodyView(id: Int) = apply { slot.index = id }
        fun setMediaLayoutId(id: Int) = apply { slot.retryCount = id }
        fun build() = NativeViewBinder(slot)
    }
}
