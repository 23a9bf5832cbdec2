// Stand-in for the app's REST backend (the real one can't be had): an HTTP server on this machine
// that answers every NAService endpoint under /api/ and keeps users, sessions, incidences, their
// managements and the uploaded images and PDFs in memory, seeded from backend-seed.json.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

class BackendServer(port: Int = 0) {

    /** A request's text fields (JSON keys or multipart parts) and its uploaded files by part name. */
    private class Request(val fields: Map<String, String>, val files: Map<String, ByteArray>) {
        operator fun get(name: String) = fields[name]
        fun int(name: String) = fields[name]?.toIntOrNull()
    }

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val users: List<JsonObject>
    private val incidences = mutableListOf<JsonObject>()
    private val sessions = mutableMapOf<String, Int>()
    private val files = mutableMapOf<String, ByteArray>()
    private var nextId = 1000

    val baseUrl: String
        get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        val seed = javaClass.getResourceAsStream("/backend-seed.json")!!.use {
            JsonParser.parseReader(InputStreamReader(it, Charsets.UTF_8)).asJsonObject
        }
        users = seed["users"].asJsonArray.map { it.asJsonObject }
        seed["incidences"].asJsonArray.forEach { incidences.add(complete(it.asJsonObject)) }
        server.createContext("/api/") { exchange -> exchange.use { handle(it) } }
        server.createContext("/files/") { exchange -> exchange.use { serveFile(it) } }
        server.executor = Executors.newCachedThreadPool()
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val request = readRequest(exchange)
        val (code, body) = synchronized(this) { answer(exchange.requestURI.path.removePrefix("/api/"), request) }
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun serveFile(exchange: HttpExchange) {
        val bytes = synchronized(this) { files[exchange.requestURI.path.removePrefix("/files/")] }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            exchange.responseHeaders.add("Content-Type", if (exchange.requestURI.path.endsWith(".pdf")) "application/pdf" else "image/jpeg")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun answer(endpoint: String, request: Request): Pair<Int, JsonObject> {
        if (endpoint == "login") return 200 to login(request)
        val token = request["token"].orEmpty()
        val user = sessions[token]?.let { id -> users.first { it["id"].asInt == id } }
            ?: return 401 to ko("Your session has expired")
        return 200 to when (endpoint) {
            "logout" -> ok().also { sessions.remove(token) }
            "profile" -> ok().apply { add("user", publicUser(user)) }
            "incidence/list" -> ok().apply { add("arrayIncidences", JsonArray().apply { incidences.forEach { add(summary(it)) } }) }
            "incidence/detail" -> withIncidence(request) { ok().apply { add("incidence", it) } }
            "incidence/create" -> create(request, user)
            "incidence/update" -> withIncidence(request) { update(it, request) }
            "incidence/close" -> withIncidence(request) { close(it, request) }
            "incidence/sign" -> withIncidence(request) { sign(it, request, user) }
            "incidence/updateState" -> withIncidence(request) { updateState(it, request) }
            "management/create" -> withIncidence(request) { createManagement(it, request, user) }
            "management/update" -> withIncidence(request) { updateManagement(it, request) }
            "management/delete" -> withIncidence(request) { deleteManagement(it, request) }
            else -> ko("Unknown endpoint $endpoint")
        }
    }

    private fun login(request: Request): JsonObject {
        val user = users.firstOrNull {
            it["strMail"].asString.equals(request["strMail"]?.trim(), ignoreCase = true) && it["strPwd"].asString == request["strPwd"]
        } ?: return ko("Wrong mail or password")
        val token = UUID.randomUUID().toString()
        sessions[token] = user["id"].asInt
        return ok().apply {
            addProperty("token", token)
            add("user", publicUser(user))
        }
    }

    private fun create(request: Request, user: JsonObject): JsonObject {
        val incidence = JsonObject().apply {
            addProperty("id", nextId++)
            addProperty("reporterId", user["id"].asInt)
            addProperty("department", departmentOf(user))
            addProperty("status", 1)
            addProperty("strDateReported", request["strDate"] ?: now())
        }
        fill(incidence, request)
        incidence.add("arrayImages", unzip(request.files["images"], false))
        incidence.add("arrayDocuments", unzip(request.files["documents"], true))
        incidences.add(complete(incidence))
        return ok()
    }

    private fun update(incidence: JsonObject, request: Request): JsonObject {
        fill(incidence, request)
        updateFiles(incidence, request)
        return ok()
    }

    private fun close(incidence: JsonObject, request: Request): JsonObject {
        val solution = request["strClosedDescription"]?.trim()
        if (solution.isNullOrEmpty()) return ko("The solution is required")
        incidence.addProperty("strDescriptionClosed", solution)
        incidence.addProperty("strClosedDate", now())
        incidence.addProperty("status", 6)
        return ok()
    }

    /** direction/management _accept sign the acceptance, _close the closing; both closing signatures close the incidence. */
    private fun sign(incidence: JsonObject, request: Request, user: JsonObject): JsonObject {
        val (who, what) = request["strField"].orEmpty().split("_").let { it.getOrNull(0) to it.getOrNull(1) }
        val role = when (who) { "direction" -> "Direction"; "management" -> "Management"; else -> return ko("Unknown signature") }
        val state = when (what) { "accept" -> "Accepted"; "close" -> "Closed"; else -> return ko("Unknown signature") }
        incidence.addProperty("id$role$state", user["id"].asInt)
        incidence.addProperty("strDate$role$state", now())
        incidence.addProperty("str$role${state}Name", "${user["strName"].asString} ${user["strSurname"].asString}")
        if (incidence["idDirectionClosed"].asInt != -1 && incidence["idManagementClosed"].asInt != -1) incidence.addProperty("status", 3)
        return ok()
    }

    private fun updateState(incidence: JsonObject, request: Request): JsonObject {
        val state = request.int("stateId")?.takeIf { it in 1..6 } ?: return ko("Unknown state")
        incidence.addProperty("status", state)
        return ok()
    }

    private fun createManagement(incidence: JsonObject, request: Request, user: JsonObject): JsonObject {
        val description = request["strDescription"]?.trim()
        if (description.isNullOrEmpty()) return ko("The description is required")
        incidence["arrayManagements"].asJsonArray.add(JsonObject().apply {
            addProperty("id", nextId++)
            addProperty("strDate", request["strDate"] ?: now())
            addProperty("strDescription", description)
            addProperty("strName", user["strName"].asString)
            addProperty("strSurname", user["strSurname"].asString)
            add("arrayImages", unzip(request.files["images"], false))
            add("arrayDocuments", unzip(request.files["documents"], true))
        })
        return ok()
    }

    private fun updateManagement(incidence: JsonObject, request: Request): JsonObject {
        val management = incidence["arrayManagements"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it["id"].asInt == request.int("managementId") } ?: return ko("Management not found")
        request["strDescription"]?.let { management.addProperty("strDescription", it) }
        request["strDate"]?.let { management.addProperty("strDate", it) }
        updateFiles(management, request)
        return ok()
    }

    private fun deleteManagement(incidence: JsonObject, request: Request): JsonObject {
        val managements = incidence["arrayManagements"].asJsonArray
        val management = managements.firstOrNull { it.asJsonObject["id"].asInt == request.int("managementId") }
            ?: return ko("Management not found")
        managements.remove(management)
        return ok()
    }

    private fun withIncidence(request: Request, action: (JsonObject) -> JsonObject): JsonObject =
        incidences.firstOrNull { it["id"].asInt == request.int("incidenceId") }?.let(action) ?: ko("Incidence not found")

    private fun fill(incidence: JsonObject, request: Request) {
        request.int("type")?.let { incidence.addProperty("type", it) }
        listOf("strTitle", "strDescription", "strCause", "strObservations").forEach { name ->
            request[name]?.let { incidence.addProperty(name, it) }
        }
    }

    /** Removes the images and documents named in the delete lists and adds the uploaded ones. */
    private fun updateFiles(target: JsonObject, request: Request) {
        listOf("arrayImagesDelete" to "arrayImages", "arrayDocumentsDelete" to "arrayDocuments").forEach { (deleteList, list) ->
            val ids = request.fields.filterKeys { Regex("""$deleteList\[\d+]\[id]""").matches(it) }.values.mapNotNull { it.toIntOrNull() }
            val kept = target[list].asJsonArray.filterNot { it.asJsonObject["id"].asInt in ids }
            target.add(list, JsonArray().apply { kept.forEach { add(it) } })
        }
        unzip(request.files["images"], false).forEach { target["arrayImages"].asJsonArray.add(it) }
        unzip(request.files["documents"], true).forEach { target["arrayDocuments"].asJsonArray.add(it) }
    }

    /** Stores each file of the zip and answers its list of {id, strUrl} (and strName for documents). */
    private fun unzip(zip: ByteArray?, documents: Boolean): JsonArray {
        val result = JsonArray()
        if (zip == null) return result
        ZipInputStream(ByteArrayInputStream(zip)).use { stream ->
            generateSequence { stream.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
                val id = nextId++
                val key = "$id-${entry.name.substringAfterLast('/')}"
                files[key] = stream.readBytes()
                result.add(JsonObject().apply {
                    addProperty("id", id)
                    if (documents) addProperty("strName", entry.name.substringAfterLast('/'))
                    addProperty("strUrl", "http://127.0.0.1:${server.address.port}/files/$key")
                })
            }
        }
        return result
    }

    /** Fills in what a stored incidence always carries: register, reporter, lists, and -1 for each missing signature. */
    private fun complete(incidence: JsonObject): JsonObject = incidence.apply {
        val id = this["id"].asInt
        if (!has("strRegister")) addProperty("strRegister", "INC-%04d".format(id))
        val reporter = users.firstOrNull { it["id"].asInt == this["reporterId"]?.asInt }
        addProperty("strReporterName", reporter?.let { "${it["strName"].asString} ${it["strSurname"].asString}" } ?: "")
        listOf("arrayImages", "arrayDocuments", "arrayManagements").forEach { if (!has(it)) add(it, JsonArray()) }
        listOf("DirectionAccepted", "ManagementAccepted", "DirectionClosed", "ManagementClosed").forEach {
            if (!has("id$it")) addProperty("id$it", -1)
        }
        if (!has("complianceStatus")) addProperty("complianceStatus", 1)
    }

    private fun summary(incidence: JsonObject) = JsonObject().apply {
        listOf("id", "strTitle", "strDescription", "type", "department", "strReporterName", "strDateReported", "status", "strRegister")
            .forEach { name -> incidence[name]?.let { add(name, it) } }
    }

    private fun publicUser(user: JsonObject) = JsonObject().apply {
        listOf("id", "strName", "strSurname", "role", "strRoleName").forEach { add(it, user[it]) }
    }

    /** Administration operators report to administration, seamanship operators to seamanship, everybody else to other. */
    private fun departmentOf(user: JsonObject) = when (user["role"].asInt) { 4 -> 1; 5 -> 2; else -> 4 }

    private fun now() = SimpleDateFormat("yyyyMMddHHmmss").format(Date())

    private fun ok() = JsonObject().apply { addProperty("result", "OK") }

    private fun ko(message: String) = JsonObject().apply {
        addProperty("result", "KO")
        addProperty("strMsg", message)
    }

    private fun readRequest(exchange: HttpExchange): Request {
        val body = exchange.requestBody.readBytes()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (!contentType.startsWith("multipart/")) {
            val json = if (body.isEmpty()) JsonObject() else JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
            return Request(json.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key to it.value.asString }, emptyMap())
        }
        val boundary = ("--" + contentType.substringAfter("boundary=").trim('"')).toByteArray()
        val fields = mutableMapOf<String, String>()
        val uploads = mutableMapOf<String, ByteArray>()
        split(body, boundary).forEach { part ->
            val headerEnd = indexOf(part, "\r\n\r\n".toByteArray(), 0).takeIf { it >= 0 } ?: return@forEach
            val headers = String(part, 0, headerEnd, Charsets.UTF_8)
            val content = part.copyOfRange(headerEnd + 4, part.size - 2)
            val name = Regex("""name="([^"]*)"""").find(headers)?.groupValues?.get(1) ?: return@forEach
            if (headers.contains("filename=")) uploads[name] = content else fields[name] = String(content, Charsets.UTF_8)
        }
        return Request(fields, uploads)
    }

    /** The parts between the boundaries, each starting after its boundary's line end. */
    private fun split(body: ByteArray, boundary: ByteArray): List<ByteArray> {
        val parts = mutableListOf<ByteArray>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val next = indexOf(body, boundary, start + boundary.size)
            if (next < 0) break
            parts.add(body.copyOfRange(start + boundary.size + 2, next))
            start = next
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }
}
