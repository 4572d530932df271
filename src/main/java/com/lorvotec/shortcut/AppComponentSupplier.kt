package com.lorvotec.shortcut

/** Supplies the application to ComponentManagerProvider, which builds the app component from it. */
class AppComponentSupplier(@JvmField val application: ShortCutApplication)
