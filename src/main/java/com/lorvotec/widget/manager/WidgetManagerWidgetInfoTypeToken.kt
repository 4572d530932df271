/*
 * Subclasses Gson's TypeToken so WidgetInfo's type can be captured for deserialization.
 */
package com.lorvotec.widget.manager

import com.google.gson.reflect.TypeToken
import com.lorvotec.widget.model.WidgetInfo

class WidgetManagerWidgetInfoTypeToken : TypeToken<WidgetInfo>()
