/*
 * Adapts a per-item content-type function into one looked up by list index.
 */
package com.lorvotec.shortcut.compose.ui.page.help

class GuideWidgetContentTypeFunction(val function: Function1<Any?, Any?>, val list: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = function(list.get(index))
}
