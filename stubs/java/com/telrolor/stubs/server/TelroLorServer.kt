/*
 * Stand-in for the TelroLor server, which can't be had here. A small HTTP server on this machine
 * only, answering every call of the app's ApiService from a data file (stubs/server/data.json):
 * sign-in with devices and their limit, expiring and refreshed bearer tokens, PIN checks, the
 * catalogue with paging and title search, invites (kept in an outbox; no mail leaves), support
 * messages, and the newest release under download/latest.apk. Images and the sample video are
 * served from stubs/server/files.
 * Run alone: TelroLorServer.main([port [data.json [files dir [releases dir]]]]).
 */
package com.telrolor.stubs.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TelroLorServer(
    dataFile: File = File("stubs/server/data.json"),
    private val filesDir: File = File("stubs/server/files"),
    /** The newest `telrolor-tv-<version>.apk` here is the latest release; none gives 404. */
    var releasesDir: File = File("stubs/server/releases"),
    port: Int = 0
) {
    class UserRecord(
        val id: Int, val username: String, val password: String, val pin: String,
        val createdAt: String?, val expiresAt: String?, val maxDevices: Int
    )
    class CategoryRecord(val id: Int, val name: String, val description: String?, val thumbnailUrl: String?, val sortOrder: Int)
    class MovieRecord(
        val id: Int, val title: String, val description: String?, val runtime: String?, val year: Int?,
        val quality: String?, val categoryIds: List<Int>, val posterUrl: String?, val thumbnailUrl: String?,
        val stream: String?
    )
    class Data(val tokenLifetimeSeconds: Long, val users: List<UserRecord>, val categories: List<CategoryRecord>, val movies: List<MovieRecord>)

    class Device(val deviceId: String, var deviceName: String, val deviceType: String, var lastLogin: String, val createdAt: String)
    class Token(val value: String, val userId: Int, var expiresAtMillis: Long, var revoked: Boolean = false)
    data class Invite(val fromUserId: Int, val email: String, val name: String?, val sentAt: String)
    data class SupportMessage(val userId: Int, val username: String, val message: String, val submittedAt: String)

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val data: Data = dataFile.reader().use { gson.fromJson(it, Data::class.java) }
    private val tokens = mutableMapOf<String, Token>()
    private val devices = mutableMapOf<Int, MutableList<Device>>()
    val outbox = mutableListOf<Invite>()
    val supportMessages = mutableListOf<SupportMessage>()
    /** "METHOD path" of every request, in order. */
    val requests = mutableListOf<String>()

    private var server: HttpServer? = null

    /** The port asked for, and once started the one bound; a restart binds the same one. */
    var port: Int = port
        private set
    val url: String get() = "http://127.0.0.1:$port/"

    /** Starts listening; the users' tokens, devices and records live on across a stop and start. */
    fun start(): TelroLorServer = apply {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            executor = Executors.newFixedThreadPool(4)
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
        port = server!!.address.port
    }

    fun stop() {
        server?.let {
            it.stop(0)
            (it.executor as ExecutorService).shutdownNow()
        }
        server = null
    }

    /** Makes the server stop accepting a token as if its lifetime had run out. */
    @Synchronized
    fun expireToken(token: String) {
        tokens[token]?.expiresAtMillis = System.currentTimeMillis() - 1
    }

    /** Ends a token as a logout elsewhere would; it can't be refreshed either. */
    @Synchronized
    fun revokeToken(token: String) {
        tokens[token]?.revoked = true
    }

    @Synchronized
    fun isTokenActive(token: String): Boolean = tokens[token]?.let { !it.revoked && it.expiresAtMillis > System.currentTimeMillis() } == true

    @Synchronized
    fun devicesOf(userId: Int): List<Device> = devices[userId].orEmpty().toList()

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.rawPath.trimEnd('/')
            synchronized(this) { requests.add("${exchange.requestMethod} $path") }
            route(exchange, exchange.requestMethod, path)
        } catch (e: Exception) {
            reply(exchange, 500, fail("Server error: ${e.message}"))
        } finally {
            exchange.close()
        }
    }

    private fun route(exchange: HttpExchange, method: String, path: String) {
        when {
            path == "/download/latest.apk" && (method == "HEAD" || method == "GET") -> latestRelease(exchange, method == "HEAD")
            path.startsWith("/files/") && method == "GET" -> serveFile(exchange, File(filesDir, File(path).name))
            path == "/api/auth/login" && method == "POST" -> login(exchange)
            path == "/api/auth/refresh" && method == "POST" -> refresh(exchange)
            path.startsWith("/api/") -> {
                val user = synchronized(this) { authorizedUser(exchange) }
                    ?: return reply(exchange, 401, fail("Authentication required"))
                api(exchange, method, path.removePrefix("/api/"), user)
            }
            else -> reply(exchange, 404, fail("Not found"))
        }
    }

    private fun api(exchange: HttpExchange, method: String, path: String, user: UserRecord) {
        val query = queryOf(exchange)
        val parts = path.split("/")
        when {
            path == "auth/logout" && method == "POST" -> {
                synchronized(this) { tokens[bearer(exchange)]?.revoked = true }
                reply(exchange, 200, ok(null, "Logged out"))
            }
            path == "auth/verify-pin" && method == "POST" -> {
                val pin = body(exchange).get("pin")?.takeUnless { it.isJsonNull }?.asString
                if (pin == user.pin) reply(exchange, 200, ok(null, "PIN verified"))
                else reply(exchange, 400, fail("Incorrect PIN"))
            }
            path == "categories" && method == "GET" -> reply(exchange, 200, ok(data.categories.sortedBy { it.sortOrder }.map(::categoryJson)))
            parts.size == 3 && parts[0] == "categories" && parts[2] == "movies" && method == "GET" -> {
                val id = parts[1].toIntOrNull()
                if (data.categories.none { it.id == id }) return reply(exchange, 404, fail("Category not found"))
                reply(exchange, 200, page(exchange, data.movies.filter { id in it.categoryIds }, query))
            }
            path == "movies" && method == "GET" -> reply(exchange, 200, page(exchange, data.movies, query))
            path == "movies/search" && method == "GET" -> {
                val q = query["q"].orEmpty().trim()
                val found = if (q.isEmpty()) emptyList() else data.movies.filter { it.title.contains(q, ignoreCase = true) }
                reply(exchange, 200, page(exchange, found, mapOf("limit" to found.size.coerceAtLeast(1).toString())))
            }
            parts.size == 2 && parts[0] == "movies" && method == "GET" -> {
                val movie = data.movies.firstOrNull { it.id == parts[1].toIntOrNull() }
                    ?: return reply(exchange, 404, mapOf("success" to false, "data" to null, "message" to "Movie not found"))
                reply(exchange, 200, mapOf("success" to true, "data" to movieJson(exchange, movie)))
            }
            path == "devices" && method == "GET" -> {
                val list = devicesOf(user.id)
                reply(exchange, 200, ok(mapOf("devices" to list, "totalDevices" to list.size, "maxDevices" to user.maxDevices)))
            }
            path == "invite" && method == "POST" -> invite(exchange, user)
            path == "support/message" && method == "POST" -> support(exchange, user)
            else -> reply(exchange, 404, fail("Not found"))
        }
    }

    private fun login(exchange: HttpExchange) {
        val request = body(exchange)
        fun field(name: String) = request.get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()
        val user = data.users.firstOrNull { it.username == field("username") && it.password == field("password") }
            ?: return reply(exchange, 401, fail("Invalid username or password"))
        val deviceId = field("deviceId").ifEmpty { return reply(exchange, 400, fail("Device id is required")) }
        val now = iso(System.currentTimeMillis())
        val device = synchronized(this) {
            val list = devices.getOrPut(user.id) { mutableListOf() }
            val known = list.firstOrNull { it.deviceId == deviceId }
            when {
                known != null -> known.apply { deviceName = field("deviceName"); lastLogin = now }
                list.size >= user.maxDevices -> null
                else -> Device(deviceId, field("deviceName"), field("deviceType").ifEmpty { "tv" }, now, now).also { list.add(it) }
            }
        } ?: return reply(exchange, 403, fail("Device limit reached (${user.maxDevices} devices)"))
        val token = issueToken(user.id)
        reply(exchange, 200, ok(mapOf(
            "token" to token.value,
            "user" to userJson(user),
            "device" to device,
            "expiresIn" to data.tokenLifetimeSeconds
        ), "Login successful"))
    }

    /** A known token that was not logged out may be refreshed even after it expired. */
    private fun refresh(exchange: HttpExchange) {
        val old = synchronized(this) { tokens[bearer(exchange)]?.takeUnless { it.revoked } }
            ?: return reply(exchange, 401, fail("Invalid token"))
        val user = data.users.first { it.id == old.userId }
        val token = synchronized(this) {
            old.revoked = true
            issueToken(user.id)
        }
        reply(exchange, 200, ok(mapOf(
            "token" to token.value,
            "user" to userJson(user),
            "device" to null,
            "expiresIn" to data.tokenLifetimeSeconds
        ), "Token refreshed"))
    }

    private fun invite(exchange: HttpExchange, user: UserRecord) {
        val request = body(exchange)
        val email = request.get("email")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        val name = request.get("name")?.takeUnless { it.isJsonNull }?.asString?.trim()?.ifEmpty { null }
        if (!Regex("""[^@\s]+@[^@\s]+\.[^@\s]+""").matches(email)) {
            return reply(exchange, 400, fail("A valid email address is required"))
        }
        val invite = Invite(user.id, email, name, iso(System.currentTimeMillis()))
        synchronized(this) { outbox.add(invite) }
        reply(exchange, 200, ok(mapOf(
            "emailSent" to true,
            "subscriptionSent" to false,
            "recipientEmail" to email,
            "recipientName" to (name ?: "")
        ), "Invitation sent"))
    }

    private fun support(exchange: HttpExchange, user: UserRecord) {
        val message = body(exchange).get("message")?.takeUnless { it.isJsonNull }?.asString?.trim().orEmpty()
        if (message.isEmpty() || message.length > 1000) {
            return reply(exchange, 400, fail("A message of 1 to 1000 characters is required"))
        }
        val record = SupportMessage(user.id, user.username, message, iso(System.currentTimeMillis()))
        synchronized(this) { supportMessages.add(record) }
        reply(exchange, 200, ok(mapOf(
            "userId" to user.id,
            "username" to user.username,
            "submittedAt" to record.submittedAt
        ), "Message received"))
    }

    private fun latestRelease(exchange: HttpExchange, head: Boolean) {
        val pattern = Regex("""telrolor-tv-([0-9]+(?:\.[0-9]+)*)\.apk""")
        val latest = releasesDir.listFiles().orEmpty()
            .mapNotNull { file -> pattern.matchEntire(file.name)?.let { file to it.groupValues[1].split(".").map(String::toInt) } }
            .maxWithOrNull { (_, a), (_, b) -> compareVersions(a, b) }?.first
            ?: return reply(exchange, 404, fail("No release available"))
        exchange.responseHeaders.add("Content-Disposition", "attachment; filename=\"${latest.name}\"")
        serveFile(exchange, latest, "application/vnd.android.package-archive", head)
    }

    private fun compareVersions(a: List<Int>, b: List<Int>): Int {
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = a.getOrElse(i) { 0 }.compareTo(b.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    private fun serveFile(exchange: HttpExchange, file: File, type: String? = null, head: Boolean = false) {
        if (!file.isFile) {
            return reply(exchange, 404, fail("Not found"))
        }
        val contentType = type ?: when (file.extension) {
            "png" -> "image/png"
            "mp4" -> "video/mp4"
            else -> "application/octet-stream"
        }
        exchange.responseHeaders.add("Content-Type", contentType)
        if (head) {
            exchange.responseHeaders.add("Content-Length", file.length().toString())
            exchange.sendResponseHeaders(200, -1)
        } else {
            exchange.sendResponseHeaders(200, file.length())
            file.inputStream().use { it.copyTo(exchange.responseBody) }
        }
    }

    private fun page(exchange: HttpExchange, movies: List<MovieRecord>, query: Map<String, String>): Map<String, Any?> {
        val limit = (query["limit"]?.toIntOrNull() ?: 20).coerceAtLeast(1)
        val totalPages = maxOf(1, (movies.size + limit - 1) / limit)
        val current = (query["page"]?.toIntOrNull() ?: 1).coerceIn(1, totalPages)
        val items = movies.drop((current - 1) * limit).take(limit)
        return ok(mapOf(
            "movies" to items.map { movieJson(exchange, it) },
            "pagination" to mapOf(
                "currentPage" to current,
                "totalPages" to totalPages,
                "totalItems" to movies.size,
                "itemsPerPage" to limit,
                "hasNextPage" to (current < totalPages),
                "hasPrevPage" to (current > 1)
            )
        ))
    }

    private fun movieJson(exchange: HttpExchange, movie: MovieRecord): Map<String, Any?> = mapOf(
        "id" to movie.id,
        "title" to movie.title,
        "description" to movie.description,
        "runtime" to movie.runtime,
        "year" to movie.year,
        "thumbnailUrl" to movie.thumbnailUrl,
        "posterUrl" to movie.posterUrl,
        "quality" to movie.quality,
        "streaming" to movie.stream?.let { name ->
            val file = File(filesDir, name)
            // The player needs an absolute URL; it is this server as the client reached it.
            mapOf(
                "mp4Url" to "http://${exchange.requestHeaders.getFirst("Host")}/files/$name",
                "quality" to movie.quality,
                "fileSize" to file.length().toString(),
                "duration" to null
            )
        },
        "createdAt" to null
    )

    private fun categoryJson(category: CategoryRecord): Map<String, Any?> = mapOf(
        "id" to category.id,
        "name" to category.name,
        "description" to category.description,
        "thumbnailUrl" to category.thumbnailUrl,
        "sortOrder" to category.sortOrder,
        "movieCount" to data.movies.count { category.id in it.categoryIds }
    )

    private fun userJson(user: UserRecord): Map<String, Any?> = mapOf(
        "id" to user.id,
        "username" to user.username,
        "deviceCount" to devicesOf(user.id).size,
        "isActive" to true,
        "createdAt" to user.createdAt,
        "expiresAt" to user.expiresAt
    )

    private fun issueToken(userId: Int): Token =
        Token(UUID.randomUUID().toString(), userId, System.currentTimeMillis() + data.tokenLifetimeSeconds * 1000)
            .also { tokens[it.value] = it }

    private fun authorizedUser(exchange: HttpExchange): UserRecord? {
        val token = tokens[bearer(exchange)] ?: return null
        if (token.revoked || token.expiresAtMillis <= System.currentTimeMillis()) return null
        return data.users.firstOrNull { it.id == token.userId }
    }

    private fun bearer(exchange: HttpExchange): String? =
        exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun body(exchange: HttpExchange): JsonObject =
        exchange.requestBody.reader().use { gson.fromJson(it, JsonObject::class.java) } ?: JsonObject()

    private fun queryOf(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }.associate {
            val (key, value) = it.split("=", limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun ok(payload: Any?, message: String? = null): Map<String, Any?> =
        mapOf("success" to true, "data" to payload, "message" to message)

    private fun fail(message: String): Map<String, Any?> = mapOf("success" to false, "data" to null, "message" to message)

    private fun reply(exchange: HttpExchange, status: Int, payload: Any?) {
        val bytes = gson.toJson(payload).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        if (exchange.requestMethod == "HEAD") {
            exchange.sendResponseHeaders(status, -1)
        } else {
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        fun iso(millis: Long): String =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

        @JvmStatic
        fun main(args: Array<String>) {
            val server = TelroLorServer(
                dataFile = File(args.getOrElse(1) { "stubs/server/data.json" }),
                filesDir = File(args.getOrElse(2) { "stubs/server/files" }),
                releasesDir = File(args.getOrElse(3) { "stubs/server/releases" }),
                port = args.getOrNull(0)?.toInt() ?: 8080
            ).start()
            println("TelroLor server stand-in listening on ${server.url}")
        }
    }
}
