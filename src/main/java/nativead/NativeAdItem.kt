package nativead

/** Library list row that stands for a native ad slot; it carries no data. */
class NativeAdItem
