package com.lorvotec.shortcut

import app.context.ContextHolder

/** The application-level component, built once by ComponentManagerProvider from the application context. */
class AppComponent2(@JvmField val applicationContextModule: ContextHolder) : ShortCutApplicationInjector
