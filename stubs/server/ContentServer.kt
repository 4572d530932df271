// Stand-in for the app's content server, which is not available here: a small HTTP server on the
// loopback address that answers every path the app's APIs call (ThemePackApi, IconApi, WidgetApi,
// ControlCenterApi, WeatherApi) from the JSON files in stubs/server/data, in the app's Result /
// ResultData shape, and serves generated placeholder PNGs and control-center zips.
//
// Use: ContentServer.start(8089) and point the app at it with the system property app.server
// ("localhost:8089" is the app's default); ContentServer.stop() ends it.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.Deflater
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.abs
import kotlin.math.cos

object ContentServer {
    private const val PAGE_SECTION_ITEMS = 6
    private val gson = Gson()

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    private lateinit var categories: Map<String, List<JsonObject>>
    private lateinit var items: Map<String, List<JsonObject>>
    private lateinit var places: List<JsonObject>

    /**
     * Starts serving on the loopback address ([port] 0 picks a free one) and returns the base URL,
     * e.g. "http://localhost:8089/". The app reaches it when app.server is "localhost:<port>".
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int, dataDir: File = File("stubs/server/data")): String {
        stop()
        load(dataDir)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "application/json", error("server error: ${e.message}"))
            } finally {
                exchange.close()
            }
        }
        val pool = Executors.newCachedThreadPool()
        http.executor = pool
        http.start()
        server = http
        executor = pool
        return "http://localhost:${http.address.port}/"
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun load(dir: File) {
        fun read(name: String) = JsonParser.parseString(File(dir, name).readText())
        categories = read("categories.json").asJsonObject.entrySet()
            .associate { (kind, list) -> kind to list.asJsonArray.map { it.asJsonObject } }
        items = mapOf(
            "theme" to "themes.json", "icon" to "icons.json", "widget" to "widgets.json",
            "sticker" to "stickers.json", "control_center" to "control_centers.json"
        ).mapValues { (_, file) -> read(file).asJsonArray.map { it.asJsonObject } }
        places = read("weather_places.json").asJsonArray.map { it.asJsonObject }
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = parseQuery(exchange.requestURI.rawQuery)
        val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "localhost")
        val segments = path.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }

        when {
            path.endsWith(".zip") -> {
                val key = segments.last().removeSuffix(".zip")
                val cc = items.getValue("control_center").firstOrNull { it.str("key") == key }
                if (cc == null) send(exchange, 404, "application/json", error("unknown control center: $key"))
                else send(exchange, 200, "application/zip", controlCenterZip(cc))
            }
            Regex(".*\\.(png|jpe?g|webp|gif)$", RegexOption.IGNORE_CASE).matches(path) ->
                send(exchange, 200, "image/png", placeholderPng(path))
            segments.size >= 3 && segments[0] == "v1" && segments[1] == "api" -> {
                val data = api(segments.drop(2), query)
                val body = data?.let { success(absolute(it, base)) } ?: error("not found: $path")
                send(exchange, 200, "application/json", body)
            }
            else -> send(exchange, 404, "application/json", error("not found: $path"))
        }
    }

    /** The data part of the answer to /v1/api/<rest>, or null for an unknown path or key. */
    private fun api(rest: List<String>, query: Map<String, String>): JsonElement? {
        val offset = query["offset"]?.toIntOrNull() ?: 0
        val size = query["fetch_size"]?.toIntOrNull() ?: 20
        val area = rest[0]
        val arg = rest.getOrElse(2) { "" }
        return when {
            // /pack/... serves both theme packs and control centers, told apart by the category.
            area == "pack" && rest.getOrNull(1) == "page" -> page(packKind(arg), offset, size)
            area == "pack" && rest.getOrNull(1) == "category" -> categoryPage(packKind(arg), arg, offset, size)
            area == "pack" && rest.getOrNull(1) == "resource" -> detail("theme", arg) ?: detail("control_center", arg)
            area == "pack" && rest.getOrNull(1) == "controlList" -> controlList(arg)
            area == "icon" && rest.getOrNull(1) == "page" -> page("icon", offset, size)
            area == "icon" && rest.getOrNull(1) == "category" -> categoryPage("icon", arg, offset, size)
            area == "icon" && rest.getOrNull(1) == "resource" -> detail("icon", arg)
            area == "widget" && rest.getOrNull(1) == "page" -> page("widget", offset, size)
            area == "widget" && rest.getOrNull(1) == "category" -> categoryPage("widget", arg, offset, size)
            area == "widget" && rest.getOrNull(1) == "resource" -> detail("widget", arg)
            area == "widget" && rest.getOrNull(1) == "sticker" -> stickerPage(offset, size)
            area == "widget" && rest.getOrNull(1) == "weather" -> weather(query)
            else -> null
        }
    }

    private fun packKind(category: String): String =
        if (category == "control_center" || categories.getValue("control_center").any { it.str("key") == category })
            "control_center" else "theme"

    /** One section per category of [kind], paged over the sections. */
    private fun page(kind: String, offset: Int, size: Int): JsonObject {
        val cats = categories.getValue(kind)
        val sections = cats.drop(offset).take(size).map { cat ->
            section(cat.str("key"), cat.str("title"), itemsOf(kind, cat.str("key")).take(PAGE_SECTION_ITEMS))
        }
        return listData(sections, offset + sections.size)
    }

    /** One section holding the page of [category]'s items; unknown categories give null. */
    private fun categoryPage(kind: String, category: String, offset: Int, size: Int): JsonObject? {
        val cat = categories.getValue(kind).firstOrNull { it.str("key") == category } ?: return null
        val page = itemsOf(kind, category).drop(offset).take(size)
        return listData(listOf(section(category, cat.str("title"), page)), offset + page.size)
    }

    private fun stickerPage(offset: Int, size: Int): JsonObject {
        val page = items.getValue("sticker").drop(offset).take(size)
        return listData(listOf(section("sticker", "Stickers", page)), offset + page.size)
    }

    private fun detail(kind: String, key: String): JsonObject? {
        val item = items.getValue(kind).firstOrNull { it.str("key") == key } ?: return null
        return JsonObject().apply { add("item", item) }
    }

    /** The control centers of a category, or the single one whose key is given. */
    private fun controlList(key: String): JsonObject? {
        val all = items.getValue("control_center")
        val list = all.filter { it.str("category") == key }.ifEmpty { all.filter { it.str("key") == key } }
        if (list.isEmpty()) return null
        return section(key, categories.getValue("control_center").firstOrNull { it.str("key") == key }?.str("title"), list)
    }

    private fun itemsOf(kind: String, category: String) = items.getValue(kind).filter { it.str("category") == category }

    private fun section(key: String, title: String?, list: List<JsonObject>) = JsonObject().apply {
        addProperty("key", key)
        addProperty("title", title)
        addProperty("localeLanguageTitle", title)
        addProperty("layout", 0)
        addProperty("grid", 3)
        add("items", JsonArray().apply { list.forEach { add(it) } })
    }

    private fun listData(sections: List<JsonObject>, nextOffset: Int) = JsonObject().apply {
        addProperty("isLoadMore", false)
        addProperty("hasLoadMore", sections.any { it.getAsJsonArray("items").size() > 0 })
        add("sections", JsonArray().apply { sections.forEach { add(it) } })
        addProperty("offset", nextOffset)
    }

    /**
     * The forecast of the place nearest to lat/lon: 12 hours from now and 5 days. Temperatures
     * follow the place's min/max with a warmest hour of 15:00 local time.
     */
    private fun weather(query: Map<String, String>): JsonObject? {
        val lat = query["lat"]?.toDoubleOrNull() ?: return null
        val lon = query["lon"]?.toDoubleOrNull() ?: return null
        val place = places.minByOrNull { p ->
            val dLat = p.num("lat") - lat
            val dLon = (p.num("lon") - lon) * cos(Math.toRadians(lat))
            dLat * dLat + dLon * dLon
        } ?: return null
        val min = place.num("min").toInt()
        val max = place.num("max").toInt()
        val offsetHours = place.str("offset").substringBefore(':').toInt()
        val icon = place.num("icon").toInt()
        val phrase = place.str("phrase")
        val hourStart = System.currentTimeMillis() / 3_600_000 * 3_600_000
        val dayStart = System.currentTimeMillis() / 86_400_000 * 86_400_000

        fun temp(value: Int) = JsonObject().apply {
            addProperty("Unit", "C"); addProperty("UnitType", 17); addProperty("Value", value)
        }
        fun period() = JsonObject().apply { addProperty("IconPhrase", phrase); addProperty("WeatherIcon", icon) }

        val hours = JsonArray()
        for (i in 0 until 12) {
            val time = hourStart + i * 3_600_000L
            val localHour = ((time / 3_600_000 + offsetHours) % 24 + 24) % 24
            val warmth = 1.0 - abs(localHour - 15) / 12.0
            hours.add(JsonObject().apply {
                addProperty("epochDateTime", time / 1000)
                addProperty("iconPhrase", phrase)
                addProperty("weatherIcon", icon)
                add("temperature", temp(min + ((max - min) * warmth.coerceIn(0.0, 1.0)).toInt()))
            })
        }
        val days = JsonArray()
        for (i in 0 until 5) {
            days.add(JsonObject().apply {
                addProperty("epochDate", (dayStart + i * 86_400_000L) / 1000)
                add("day", period())
                add("night", period())
                add("temperature", JsonObject().apply {
                    add("Minimum", temp(min + i % 3 - 1))
                    add("Maximum", temp(max + i % 3 - 1))
                })
            })
        }
        return JsonObject().apply {
            addProperty("countryName", place.str("countryName"))
            addProperty("lat", query["lat"])
            addProperty("lon", query["lon"])
            add("params", JsonObject().apply {
                addProperty("locationKey", place.str("key"))
                addProperty("country", place.str("country"))
                addProperty("offset", place.str("offset"))
                addProperty("countryName", place.str("countryName"))
            })
            add("hour", hours)
            add("day", days)
        }
    }

    /** Result fields (errorCode, errorMessage, success, data, code) plus ResultData's errorMsg. */
    private fun success(data: JsonElement) = gson.toJson(JsonObject().apply {
        addProperty("errorCode", 0)
        addProperty("errorMessage", "")
        addProperty("errorMsg", "")
        addProperty("message", "")
        addProperty("success", true)
        addProperty("code", 0)
        add("data", data)
    }).toByteArray()

    /** The app's failure shape: errorCode -1, success false, no data. */
    private fun error(message: String) = gson.toJson(JsonObject().apply {
        addProperty("errorCode", -1)
        addProperty("errorMessage", message)
        addProperty("errorMsg", message)
        addProperty("message", message)
        addProperty("success", false)
        addProperty("code", -1)
        add("data", JsonNull.INSTANCE)
    }).toByteArray()

    /** A copy of [element] in which every "/img/..." or "/zip/..." string is prefixed with [base]. */
    private fun absolute(element: JsonElement, base: String): JsonElement = when {
        element.isJsonObject -> JsonObject().also { copy ->
            element.asJsonObject.entrySet().forEach { (k, v) -> copy.add(k, absolute(v, base)) }
        }
        element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(absolute(it, base)) } }
        element.isJsonPrimitive && element.asJsonPrimitive.isString &&
            (element.asString.startsWith("/img/") || element.asString.startsWith("/zip/")) ->
            JsonPrimitive(base + element.asString)
        else -> element
    }

    /** config.json and background.png, the files the control center reads from a theme folder. */
    private fun controlCenterZip(cc: JsonObject): ByteArray {
        val config = JsonObject().apply {
            addProperty("key", cc.str("key"))
            addProperty("name", cc.str("title"))
            add("resourceMap", JsonObject().apply { addProperty("background", "background.png") })
            // The panel's grid: connectivity (2x2), the screenshot and torch tiles (1x1) on the first rows.
            add("componentList", JsonArray().apply {
                add(component("connectivity", 1, 1, 0, 2, 2))
                add(component("screenshot", 14, 1, 2, 1, 1))
                // A torch tile that the user unlocks (lock type 1: coins or video).
                add(component("torch", 8, 1, 3, 1, 1).apply {
                    add("lock", JsonObject().apply { addProperty("type", 1); addProperty("coinCount", 100) })
                })
            })
        }
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("config.json"))
            zip.write(gson.toJson(config).toByteArray())
            zip.closeEntry()
            zip.putNextEntry(ZipEntry("background.png"))
            zip.write(placeholderPng(cc.str("key")))
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    /** One entry of a control center's componentList (rows are 1-based), free to use. */
    private fun component(key: String, type: Int, row: Int, column: Int, width: Int, height: Int) = JsonObject().apply {
        addProperty("key", key); addProperty("name", key); addProperty("componentType", type)
        addProperty("rowPosition", row); addProperty("columnPosition", column)
        addProperty("widthGrid", width); addProperty("heightGrid", height)
    }

    /** A 16x16 PNG of one colour, derived from [seed]. */
    private fun placeholderPng(seed: String): ByteArray {
        val side = 16
        val rgb = seed.hashCode()
        val raw = ByteArrayOutputStream()
        repeat(side) {
            raw.write(0) // filter type "none" for each row
            repeat(side) { raw.write(rgb shr 16 and 0xFF); raw.write(rgb shr 8 and 0xFF); raw.write(rgb and 0xFF) }
        }
        val deflater = Deflater()
        deflater.setInput(raw.toByteArray())
        deflater.finish()
        val compressed = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer))
        deflater.end()

        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val crc = CRC32()
            crc.update(type.toByteArray())
            crc.update(body)
            data.write(type.toByteArray())
            data.write(body)
            data.writeInt(crc.value.toInt())
        }
        val header = ByteArrayOutputStream()
        DataOutputStream(header).apply {
            writeInt(side); writeInt(side)
            write(8); write(2); write(0); write(0); write(0) // 8-bit RGB, no interlace
        }
        chunk("IHDR", header.toByteArray())
        chunk("IDAT", compressed.toByteArray())
        chunk("IEND", ByteArray(0))
        return png.toByteArray()
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val name = URLDecoder.decode(it.substringBefore('='), "UTF-8")
            name to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        } ?: emptyMap()

    private fun JsonObject.str(name: String): String = get(name)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.num(name: String): Double = get(name).asDouble
}
