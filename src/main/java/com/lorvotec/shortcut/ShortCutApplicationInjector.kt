package com.lorvotec.shortcut

/**
 * Implemented by the app component. ShortCutApplication has no injected fields, so resolving the
 * component as this type is all its injection does.
 */
interface ShortCutApplicationInjector
