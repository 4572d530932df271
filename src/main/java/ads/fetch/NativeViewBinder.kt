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
}
