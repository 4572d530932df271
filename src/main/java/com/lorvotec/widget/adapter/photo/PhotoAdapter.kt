package com.lorvotec.widget.adapter.photo

import com.chad.library.adapter.base.BaseBinderAdapter

/**
 * EditWidgetActivity's photo list: Photo items and ad placeholders, each drawn by its own item
 * binder. ProviderFactory(2) builds it with those binders registered.
 */
class PhotoAdapter : BaseBinderAdapter()
