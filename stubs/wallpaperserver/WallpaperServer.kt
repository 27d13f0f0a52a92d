// Stand-in for the app's wallpaper API server (Config.SERVER_URL): serves the routes of
// network.ApiService, status.json and the media files from the sample data in wallpapers.json,
// on 127.0.0.1 and a free port. Plain JVM code (no android.*), so it runs in tests and on its own.
package wallpaperserver

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random

class WallpaperServer {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private lateinit var data: JsonObject
    private lateinit var wallpapers: List<JsonObject>
    private lateinit var randomOrder: List<JsonObject>
    private val views = ConcurrentHashMap<String, Int>()
    private val files = HashMap<String, ByteArray>()
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Starts on a free port and returns the API base, "http://127.0.0.1:PORT/wallpapers". */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        val host = "http://127.0.0.1:${server.address.port}"
        val text = javaClass.getResourceAsStream("/wallpaperserver/wallpapers.json")!!
            .reader().use { it.readText() }.replace("{host}", host)
        data = JsonParser.parseString(text).asJsonObject
        // Newest first: the last wallpaper in the file is the latest one.
        wallpapers = data["wallpapers"].asJsonArray.map { it.asJsonObject }.reversed()
        // One shuffle per server, so the pages of "random" fit together.
        randomOrder = wallpapers.shuffled(Random(System.nanoTime()))
        Regex("/wallpapers/(media/[\\w-]+\\.(png|gif|mp4))").findAll(text).forEach {
            files[it.groupValues[1]] = mediaFile(it.groupValues[1])
        }
        data["categories"].asJsonArray.forEach {
            val name = "upload/" + it.asJsonObject["image"].asString.substringAfterLast('/')
            files[name] = mediaFile(name)
        }
        executor = Executors.newCachedThreadPool { r -> Thread(r, "WallpaperServer").apply { isDaemon = true } }
        server.executor = executor
        server.createContext("/") { handle(it) }
        server.start()
        this.server = server
        return "$host/wallpapers"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
    }

    // "METHOD path" -> answer built from the form fields; a null answer is a 404.
    private val routes: Map<String, (Map<String, String>) -> JsonElement?> = mapOf(
        "GET /wallpapers/settings" to { _ -> data["settings"] },
        "GET /wallpapers/admob" to { _ -> data["admob"] },
        "GET /wallpapers/home" to { _ -> home() },
        "GET /status.json" to { _ -> data["status"] },
        "POST /wallpapers/latest" to { f -> page(f, wallpapers.map(::item)) },
        "POST /wallpapers/random" to { f -> page(f, randomOrder.map(::item)) },
        "POST /wallpapers/popular" to { f -> page(f, byViews()) },
        "POST /wallpapers/downloaded" to { f -> page(f, byViews()) },
        "POST /wallpapers/premium" to { f -> page(f, filtered { it["premium"].asString == f["id"] }) },
        "POST /wallpapers/live" to { f -> page(f, filtered { it["type"].asString != "IMAGE" }) },
        "POST /wallpapers/categories" to { f -> page(f, data["categories"].asJsonArray.toList()) },
        "POST /wallpapers/category" to { f -> page(f, filtered { it["category"].asString == f["id"] }) },
        "POST /wallpapers/hashtag" to { f ->
            val tag = f["hashtag"].orEmpty().trim().lowercase()
            page(f, filtered { tags(it).contains(tag) })
        },
        "POST /wallpapers/search" to { f ->
            val words = f["search"].orEmpty().lowercase().split(Regex("[\\s,#]+")).filter { it.isNotEmpty() }
            page(f, filtered { w -> words.all { word -> tags(w).any { it.contains(word) } } })
        },
        "POST /wallpapers/view" to { f -> addView(f["id"]) },
    )

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path
            val file = files[path.removePrefix("/wallpapers/")]
            if (exchange.requestMethod == "GET" && path.startsWith("/wallpapers/") && file != null) {
                val type = when (path.substringAfterLast('.')) {
                    "png" -> "image/png"
                    "gif" -> "image/gif"
                    else -> "video/mp4"
                }
                send(exchange, 200, type, file)
                return
            }
            val form = parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val answer = routes["${exchange.requestMethod} $path"]?.invoke(form)
            if (answer == null) send(exchange, 404, "text/plain", "not found".toByteArray())
            else send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).toByteArray())
        } catch (e: Exception) {
            send(exchange, 500, "text/plain", e.toString().toByteArray())
        } finally {
            exchange.close()
        }
    }

    private fun send(exchange: HttpExchange, code: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun parseForm(body: String): Map<String, String> = body.split('&')
        .filter { it.isNotEmpty() }
        .associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to
                URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    /** A wallpaper as the app reads it: its fields plus the counted views, without the category. */
    private fun item(wallpaper: JsonObject): JsonObject = wallpaper.deepCopy().apply {
        remove("category")
        addProperty("view", views[get("id").asString] ?: 0)
    }

    private fun filtered(keep: (JsonObject) -> Boolean) = wallpapers.filter(keep).map(::item)

    private fun tags(wallpaper: JsonObject) =
        wallpaper["tags"].asString.split(',').map { it.trim().lowercase() }

    /** Most viewed first; equal counts keep the latest order. */
    private fun byViews() = wallpapers.map(::item).sortedByDescending { it["view"].asInt }

    private fun page(form: Map<String, String>, all: List<JsonElement>): JsonObject {
        val page = (form["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        return JsonObject().apply {
            addProperty("last_page", maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE))
            add("data", JsonArray().apply { all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach(::add) })
        }
    }

    private fun home() = JsonArray().apply {
        val sections = listOf(
            "popular" to byViews(),
            "latest" to wallpapers.map(::item),
            "random" to randomOrder.map(::item),
            "live" to filtered { it["type"].asString != "IMAGE" },
            "premium" to filtered { it["premium"].asInt == 1 },
        )
        for ((name, list) in sections) add(JsonObject().apply {
            addProperty("name", name)
            add("data", JsonArray().apply { list.take(PAGE_SIZE).forEach(::add) })
        })
    }

    private fun addView(id: String?): JsonElement? {
        if (wallpapers.none { it["id"].asString == id }) return null
        val count = views.merge(id!!, 1) { a, b -> a + b }!!
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("view", count)
        }
    }

    companion object {
        const val PAGE_SIZE = 6

        /** Bytes of a media file, in a colour of its own taken from its name. */
        private fun mediaFile(name: String): ByteArray {
            val rgb = name.hashCode() and 0xFFFFFF
            return when (name.substringAfterLast('.')) {
                "png" -> png(rgb, 72, 128)
                "gif" -> gif(rgb, 32, 48)
                else -> mp4(name)
            }
        }

        /** A plain one-colour RGB PNG: IHDR, one zlib IDAT of unfiltered rows, IEND. */
        private fun png(rgb: Int, width: Int, height: Int): ByteArray {
            val row = ByteArray(1 + width * 3)
            for (x in 0 until width) {
                row[1 + x * 3] = (rgb shr 16).toByte()
                row[2 + x * 3] = (rgb shr 8).toByte()
                row[3 + x * 3] = rgb.toByte()
            }
            val pixels = ByteArrayOutputStream()
            DeflaterOutputStream(pixels).use { z -> repeat(height) { z.write(row) } }
            val out = ByteArrayOutputStream()
            val dout = DataOutputStream(out)
            dout.write(byteArrayOf(-119, 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
            fun chunk(type: String, body: ByteArray) {
                val typed = type.toByteArray() + body
                dout.writeInt(body.size)
                dout.write(typed)
                dout.writeInt(CRC32().apply { update(typed) }.value.toInt())
            }
            val header = ByteArrayOutputStream()
            DataOutputStream(header).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) }
            chunk("IHDR", header.toByteArray())
            chunk("IDAT", pixels.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }

        /**
         * A looping two-frame GIF: frame 0 in the colour, frame 1 in its inverse. The LZW data sends
         * a clear code before every pixel, so the code table never grows past 3-bit codes.
         */
        private fun gif(rgb: Int, width: Int, height: Int): ByteArray {
            val out = ByteArrayOutputStream()
            fun short(v: Int) { out.write(v and 0xFF); out.write(v shr 8 and 0xFF) }
            out.write("GIF89a".toByteArray())
            short(width); short(height)
            out.write(byteArrayOf(0x80.toByte(), 0, 0))
            for (c in listOf(rgb, rgb.inv() and 0xFFFFFF)) {
                out.write(c shr 16 and 0xFF); out.write(c shr 8 and 0xFF); out.write(c and 0xFF)
            }
            out.write(byteArrayOf(0x21, 0xFF.toByte(), 11) + "NETSCAPE2.0".toByteArray() + byteArrayOf(3, 1, 0, 0, 0))
            for (frame in 0..1) {
                out.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0)); short(50); out.write(byteArrayOf(0, 0))
                out.write(0x2C); short(0); short(0); short(width); short(height); out.write(0)
                out.write(2) // LZW minimum code size: clear = 4, end = 5, 3-bit codes
                val lzw = ByteArrayOutputStream()
                var bits = 0
                var count = 0
                fun code(c: Int) {
                    bits = bits or (c shl count); count += 3
                    while (count >= 8) { lzw.write(bits and 0xFF); bits = bits ushr 8; count -= 8 }
                }
                repeat(width * height) { code(4); code(frame) }
                code(5)
                if (count > 0) lzw.write(bits and 0xFF)
                lzw.toByteArray().toList().chunked(255).forEach { out.write(it.size); out.write(it.toByteArray()) }
                out.write(0)
            }
            out.write(0x3B)
            return out.toByteArray()
        }

        /** An MP4-shaped file (ftyp box, then an mdat box of filler); big enough for several progress steps. */
        private fun mp4(name: String): ByteArray {
            val out = ByteArrayOutputStream()
            val dout = DataOutputStream(out)
            dout.writeInt(24); dout.write("ftypisom".toByteArray()); dout.writeInt(0x200); dout.write("isommp41".toByteArray())
            val payload = ByteArray(40_000) { (it + name.hashCode()).toByte() }
            dout.writeInt(8 + payload.size); dout.write("mdat".toByteArray()); dout.write(payload)
            return out.toByteArray()
        }
    }
}

/** Runs the server on its own (for trying it with curl); prints the API base. */
fun main() {
    val url = WallpaperServer().start()
    println(url)
    Thread.currentThread().join()
}
