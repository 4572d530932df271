/*
 * Stores grid layouts as JSON arrays in a private app directory, with one file per layout id, and
 * does all file work on the IO dispatcher. saveLayout writes each LayoutItem's id, column, row and
 * spans under fixed keys, and loadLayout reads the same keys back. A missing file, empty content
 * or parse error gives an empty list instead of an exception.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

suspend fun loadLayout(context: Context, layoutId: String?):
        List<LayoutItem> = withContext(Dispatchers.IO) {
    // A null id returns an empty list without touching the disk.
    val id = layoutId ?: return@withContext emptyList()
    // 获取存储目录

    val objectDir = context.getDir("saved_objects", Context.MODE_PRIVATE)
    // The file name is "layout_" plus the id, so id "main" reads layout_main, the same name
    // saveLayout writes.
    val file = File(objectDir, "layout_" + id)
    try {
        if (!file.exists() || !file.isFile) {
            return@withContext emptyList()

        }


        // 2. 读取文件内容
        val json = file.readText()

        if (TextUtils.isEmpty(json)) {
            return@withContext emptyList()

        }

        // 3. 解析 JSON 数组
        val jsonArray = JSONArray(json)
        val layoutList = mutableListOf<LayoutItem>()

        // getString and getInt throw on a missing key or a wrong type, and the catch below turns
        // that into an empty list, so one bad entry discards the whole layout.
        for (i in 0 until jsonArray.length()) {
            val jsonObj = jsonArray.getJSONObject(i)
            layoutList.add(
                LayoutItem(
                    id = jsonObj.getString("id"),
                    column = jsonObj.getInt("column"),
                    row = jsonObj.getInt("row"),
                    columnSpan = jsonObj.getInt("columnSpan"),
                    rowSpan = jsonObj.getInt("rowSpan")
                )
            )
        }

        layoutList.size

        layoutList

    } catch (e: Exception) {

        emptyList()
    }
}

suspend fun saveLayout(layoutItems: List<LayoutItem>, context: Context, layoutId: String) =
    withContext(Dispatchers.IO) {
        try {
            val jsonArray = JSONArray()
            for (item in layoutItems) {
                val jsonObj = JSONObject().apply {
                    put("id", item.id)
                    put("column", item.column)
                    put("row", item.row)
                    put("columnSpan", item.columnSpan)
                    put("rowSpan", item.rowSpan)
                }
                jsonArray.put(jsonObj)
            }
            val json = jsonArray.toString()



            // The same saved_objects file that loadLayout reads.
            File(context.getDir("saved_objects", Context.MODE_PRIVATE), "layout_" + layoutId).writeText(json)
            Log.d("GridLayoutCache", "已保存布局数据: $layoutId (${layoutItems.size}项)")
        } catch (e: Exception) {
            // Errors are only logged and not rethrown, so the caller cannot tell that a save
            // failed.
            Log.e("GridLayoutCache", "保存布局时发生错误", e)
        }
    }
