package settings

/** A provider identified by kind; ShortCutApplication registers kind 1 in ProviderRegistry. */
class DefaultProvider(@JvmField val kind: Int)
