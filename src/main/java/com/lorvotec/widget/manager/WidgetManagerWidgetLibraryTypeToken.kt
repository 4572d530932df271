/*
 * Keeps the erased generic HashMap<Int, MutableList<WidgetInfo>> type available to Gson.
 */
package com.lorvotec.widget.manager

import com.google.gson.reflect.TypeToken
import com.lorvotec.widget.model.WidgetInfo

class WidgetManagerWidgetLibraryTypeToken :
    TypeToken<HashMap<Int, MutableList<WidgetInfo>>>()
