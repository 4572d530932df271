package nativead

/** Library list row that stands for the "discover" entry shown to unlock more; it carries no data. */
class LockItem
