package nativead

/** Library list row that stands for the "load more" entry; it carries no data. */
class LoadMoreItem
