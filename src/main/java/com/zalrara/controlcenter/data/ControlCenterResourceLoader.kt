/*
 * Parses a JSON control-center config file with the shared gson instance during construction, and
 * keeps its usable resource entries and component configs in collections that are filled once.
 */
package com.zalrara.controlcenter.data

import com.google.gson.reflect.TypeToken
import com.zalrara.controlcenter.tool.gson
import resourceloader.DefaultResourceCallback
import java.io.File

class ControlCenterResourceLoader(
    configFile: File,
    val path: String,
) {

    val resources = HashMap<String, String>()

    val components = ArrayList<ControlCenterComponentConfig>()

    var callback: DefaultResourceCallback? = null

    init {
        try {
            val content = configFile.readText()
            val config: ControlCenterResourceConfig? = gson.fromJson(
                content,
                object : TypeToken<ControlCenterResourceConfig>() {}.type
            )
            config?.run {
                resourceMap?.let {
                    // Pairs with a null or empty key or value are dropped, so {"a":"","b":"x"}
                    // keeps only b; the !! casts run after that filter.
                    resources.putAll(
                        it.filter { entry -> !entry.key.isNullOrEmpty() && !entry.value.isNullOrEmpty() }
                            .mapKeys { entry -> entry.key!! }
                            .mapValues { entry -> entry.value!! }
                    )
                }
                components.addAll(componentList?.filterNotNull() ?: emptyList())
            }
        } catch (e: Exception) {
            // Read or parse failures are only logged.
            e.printStackTrace()
        }
    }

}
