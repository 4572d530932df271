package com.lorvotec.widget.manager

import com.google.gson.reflect.TypeToken
import com.lorvotec.widget.model.WidgetInfo

/**
 * 已解鎖小工具清單的反序列化 TypeToken。
 * 泛型型別在執行時會被擦除，故需以子類別保留型別資訊。
 */
class WidgetManagerUnlockWidgetsTypeToken : TypeToken<MutableList<WidgetInfo>>()
