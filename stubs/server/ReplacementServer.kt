// Stands in for the operator's backend (authn, users, services, invoices, consumption, devices, bonus, support,
// products and balances APIs) and for the data-collection SDK's server: a small HTTP server on 127.0.0.1 that keeps
// its state in memory, seeded from stubs/server/seed.json, and computes every answer from the request and that state.
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.YearMonth
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

/**
 * Start with `ReplacementServer().start()` (port 0 picks a free port; see [baseUrl]), or from a shell with
 * `server.ReplacementServerKt` main (argument: the port). The seed is read from the class path resource
 * `server/seed.json`, else from the file named by the system property `replacement.seed`
 * (default `stubs/server/seed.json`, relative to the working directory). Its dates are moved to the current month.
 */
class ReplacementServer(seedJson: String = readSeed(), port: Int = 0) : AutoCloseable {

    private class ApiError(val status: Int, val code: String, message: String) : Exception(message)

    private class Call(
        val method: String,
        val path: String,
        val p: Map<String, String>,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        var userId: String? = null,
    ) {
        fun json(): JsonObject = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            throw ApiError(400, "RGKINVALIDBODY", "The body is not a JSON object")
        }

        fun form(): Map<String, String> = parseForm(body)
    }

    private class Reply(val status: Int, val body: ByteArray = ByteArray(0), val type: String = "application/json")

    private class Route(val method: String, val regex: Regex, val names: List<String>, val auth: Boolean, val handler: (Call) -> Reply)

    private val gson = GsonBuilder().serializeNulls().create()
    private val state: JsonObject = JsonParser.parseString(seedJson).asJsonObject.also { seed ->
        later(seed, ChronoUnit.MONTHS.between(YearMonth.parse(seed.get("writtenAsOf").asString), YearMonth.now(ZoneId.of("Europe/Madrid"))))
    }
    private val routes = mutableListOf<Route>()
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Access token → (userId, expiry in ms); refresh token → userId; identification token → userId. */
    private val accessTokens = HashMap<String, Pair<String, Long>>()
    private val refreshTokens = HashMap<String, String>()
    private val identificationTokens = HashMap<String, String>()
    /** userId → wrong passwords in a row; at the seed's loginAttemptsBeforeLock the account locks until a new password. */
    private val failedLogins = HashMap<String, Int>()
    private val recharges = HashMap<String, JsonObject>()
    private val sdkTokens = HashSet<String>()
    private val kpiCounts = HashMap<String, Int>()
    private var sequence = 0

    /** The payment step of a top-up answers refused unless a test's own call sets this to true. */
    @Volatile
    var paymentsAuthorised: Boolean = false

    /** Lifetime of the access tokens issued from now on. */
    @Volatile
    var accessTokenLifetimeSeconds: Long = state.get("accessTokenLifetimeSeconds")?.asLong ?: 3600L

    val port: Int get() = http.address.port

    /** The base URL the app's HTTP configuration points at, e.g. http://127.0.0.1:PORT/ */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        users().forEach { u ->
            u.str("identificationToken")?.let { identificationTokens[it] = u.userId() }
        }
        authRoutes()
        userRoutes()
        serviceRoutes()
        invoiceRoutes()
        consumptionAndDeviceRoutes()
        bonusRoutes()
        supportRoutes()
        productRoutes()
        balanceRoutes()
        sdkRoutes()
        // The remote configuration's parameter template, as its console would publish it.
        route("GET", "/remote-config", auth = false) { ok(state.getAsJsonObject("remoteConfig")) }
        http.createContext("/") { exchange -> serve(exchange) }
    }

    fun start(): ReplacementServer = apply { http.start() }

    override fun close() = http.stop(0)

    /** Makes every access token issued so far expired, so that the next call needs a refresh. */
    @Synchronized
    fun expireAccessTokens() {
        accessTokens.replaceAll { _, v -> v.first to 0L }
    }

    /** The password the server now holds for [login] (null for an unknown login). */
    @Synchronized
    fun passwordOf(login: String): String? = userByLogin(login)?.str("password")

    /** The KPI events that the data-collection endpoints have received, by KPI name. */
    @Synchronized
    fun kpiEventsReceived(kpi: String): Int = kpiCounts[kpi] ?: 0

    /** The status the server now holds for service [serviceId] of a product (null where it has none). */
    @Synchronized
    fun serviceStatus(subscriptionId: String, productId: String, serviceId: String): String? =
        storedProduct(subscriptionId, productId)?.get("services")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { it.asJsonObject }?.firstOrNull { it.str("id") == serviceId }?.str("status")

    /** The PUK the server holds for a product (null where it has none). */
    @Synchronized
    fun pukOf(subscriptionId: String, productId: String): String? = storedProduct(subscriptionId, productId)?.str("puk")

    /** The status the server now holds for bonus [bonusId] of a product (null where it has none). */
    @Synchronized
    fun bonusStatus(subscriptionId: String, productId: String, bonusId: String): String? =
        storedProduct(subscriptionId, productId)?.get("bonuses")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.map { it.asJsonObject }?.firstOrNull { it.str("id") == bonusId }?.str("status")

    /** The balance the server now holds for a prepaid product (null where it has none). */
    @Synchronized
    fun balanceOf(subscriptionId: String, productId: String): BigDecimal? =
        storedProduct(subscriptionId, productId)?.obj("balance")?.dec("balance")

    /** The statuses of the TV subscriptions the server holds for [login]'s accounts. */
    @Synchronized
    fun tvStatusesOf(login: String): List<String> =
        userByLogin(login)?.let(::accountsOf).orEmpty().flatMap { a -> a.getAsJsonObject("subscriptions").arr("tv").map { it.asJsonObject.str("status")!! } }

    private fun storedProduct(subscriptionId: String, productId: String): JsonObject? =
        state.getAsJsonObject("subscriptions").obj(subscriptionId)?.getAsJsonObject("products")?.obj(productId)

    // ---------------------------------------------------------------------------------------------- plumbing

    private fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "$")
        routes += Route(method, regex, names, auth, handler)
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            handle(exchange)
        } catch (e: ApiError) {
            error(e.status, e.code, e.message ?: "")
        } catch (e: Exception) {
            error(500, "RGKINTERNALERROR", e.toString())
        }
        exchange.responseHeaders.apply {
            set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)))
            set("Cache-Control", "no-store")
            if (reply.body.isNotEmpty()) set("Content-Type", reply.type)
        }
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
        exchange.close()
    }

    private fun handle(exchange: HttpExchange): Reply {
        val path = exchange.requestURI.rawPath
        val method = exchange.requestMethod
        val candidates = routes.mapNotNull { r -> r.regex.find(path)?.let { r to it } }
        if (candidates.isEmpty()) throw ApiError(404, "RGKNOTFOUND", "No resource at $path")
        val (route, match) = candidates.firstOrNull { it.first.method == method }
            ?: throw ApiError(405, "RGKNOTIMPLEMENTED", "$method is not allowed on $path")
        val params = route.names.mapIndexed { i, n -> n to URLDecoder.decode(match.groupValues[i + 1], "UTF-8") }.toMap()
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val call = Call(method, path, params, parseForm(exchange.requestURI.rawQuery ?: ""), headers, body)
        synchronized(this) {
            if (route.auth) call.userId = bearerUser(call)
            return route.handler(call)
        }
    }

    private fun bearerUser(call: Call): String {
        val header = call.headers["authorization"] ?: throw ApiError(401, "RGKAUTHENTICATION", "Missing bearer token")
        if (!header.startsWith("Bearer ", ignoreCase = true)) throw ApiError(401, "RGKAUTHENTICATION", "Not a bearer token")
        val (userId, expiry) = accessTokens[header.substring(7).trim()]
            ?: throw ApiError(401, "RGKAUTHENTICATION", "Unknown access token")
        if (expiry < System.currentTimeMillis()) throw ApiError(401, "RGKAUTHENTICATION", "Expired access token")
        return userId
    }

    private fun error(status: Int, code: String, message: String): Reply {
        val body = JsonObject().apply {
            addProperty("uuid", UUID.randomUUID().toString())
            addProperty("code", code)
            addProperty("message", message)
        }
        return Reply(status, gson.toJson(body).toByteArray())
    }

    private fun ok(body: JsonElement) = Reply(200, gson.toJson(body).toByteArray())
    private fun noContent() = Reply(204)
    private fun wrap(name: String, value: JsonElement) = JsonObject().apply { add(name, value.deepCopy()) }
    private fun notFound(what: String): Nothing = throw ApiError(404, "RGKNOTFOUND", "$what does not exist")
    private fun conflict(message: String, code: String = "RGKCONFLICT"): Nothing = throw ApiError(409, code, message)
    private fun badRequest(message: String, code: String = "RGKINVALIDPARAMETERS"): Nothing = throw ApiError(400, code, message)
    private fun nextId(prefix: String) = "$prefix-${++sequence}"
    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
    private fun inDays(days: Long): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).plus(days, ChronoUnit.DAYS).toString()
    private fun randomToken() = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")

    // ---------------------------------------------------------------------------------------------- state access

    private fun users(): List<JsonObject> = state.getAsJsonArray("users").map { it.asJsonObject }
    private fun JsonObject.userId(): String = getAsJsonObject("account").get("userId").asString
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun JsonObject.dec(name: String): BigDecimal = BigDecimal(get(name).asString)
    private fun JsonObject.arr(name: String): JsonArray = getAsJsonArray(name) ?: JsonArray().also { add(name, it) }
    private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    private fun userByLogin(login: String) = users().firstOrNull { u -> u.str("login").equals(login, ignoreCase = true) ||
        subscriptionEntries(u).any { (_, e) -> state.getAsJsonObject("subscriptions").obj(e.str("subscriptionId")!!)?.str("msisdn")?.takeIf { it.isNotEmpty() } == login } }
    private fun user(call: Call): JsonObject = users().first { it.userId() == call.userId }
    private fun accountsOf(user: JsonObject): List<JsonObject> =
        user.getAsJsonObject("account").getAsJsonArray("accounts").map { it.asJsonObject }

    /** The account [accountId] of the caller; another user's or an unknown id is not found. */
    private fun account(call: Call, accountId: String = call.p.getValue("accountId")): JsonObject {
        accountsOf(user(call)).firstOrNull { it.str("accountId") == accountId } ?: notFound("Account $accountId")
        return state.getAsJsonObject("accounts").obj(accountId) ?: notFound("Account $accountId")
    }

    /** Every (type, subscription entry) of an account of the caller. */
    private fun subscriptionEntries(user: JsonObject, accountId: String? = null): List<Pair<String, JsonObject>> =
        accountsOf(user).filter { accountId == null || it.str("accountId") == accountId }.flatMap { acc ->
            acc.getAsJsonObject("subscriptions").entrySet().flatMap { (type, list) -> list.asJsonArray.map { type to it.asJsonObject } }
        }

    private fun subscription(call: Call, subscriptionId: String = call.p.getValue("subscriptionId")): JsonObject {
        subscriptionEntries(user(call)).firstOrNull { it.second.str("subscriptionId") == subscriptionId }
            ?: notFound("Subscription $subscriptionId")
        return state.getAsJsonObject("subscriptions").obj(subscriptionId) ?: notFound("Subscription $subscriptionId")
    }

    private fun product(call: Call): JsonObject {
        val productId = call.p.getValue("productId")
        return subscription(call).getAsJsonObject("products").obj(productId) ?: notFound("Product $productId")
    }

    /** A part of a product's data; a product without it (a balance of a postpaid line, say) is not found. */
    private fun productPart(call: Call, name: String): JsonElement =
        product(call).get(name) ?: notFound("${name.replaceFirstChar { it.uppercase() }} of product ${call.p["productId"]}")

    private fun tariff(id: String): JsonObject = state.getAsJsonObject("tariffs").obj(id) ?: notFound("Tariff $id")
    private fun vasTariff(id: String): JsonObject = state.getAsJsonObject("vasTariffs").obj(id) ?: notFound("VAS tariff $id")
    private fun deviceTariff(id: String): JsonObject = state.getAsJsonObject("deviceTariffs").obj(id) ?: notFound("Device tariff $id")
    private fun refs(list: JsonArray, resolve: (String) -> JsonObject) = JsonArray().apply { list.forEach { add(resolve(it.asString).deepCopy()) } }

    private fun expandProduct(stored: JsonObject): JsonObject = stored.deepCopy().apply {
        val current = tariff(stored.str("tariff")!!)
        add("tariff", current.deepCopy())
        add("upgradingTariff", (stored.str("upgradingTariff")?.let { tariff(it) } ?: current).deepCopy())
        add("compatibleTariffs", refs(stored.arr("compatibleTariffs"), ::tariff))
    }

    // ---------------------------------------------------------------------------------------------- authn

    private fun issueTokens(userId: String, user: JsonObject): Reply {
        val access = randomToken()
        val refresh = randomToken()
        accessTokens[access] = userId to System.currentTimeMillis() + accessTokenLifetimeSeconds * 1000
        refreshTokens[refresh] = userId
        return ok(JsonObject().apply {
            addProperty("access_token", access)
            addProperty("expires_in", accessTokenLifetimeSeconds)
            addProperty("refresh_token", refresh)
            addProperty("require_password_change", user.get("requirePasswordChange")?.asBoolean ?: false)
            addProperty("token_type", "Bearer")
        })
    }

    private fun checkClient(call: Call) {
        val client = state.getAsJsonObject("client")
        val expected = "Basic " + Base64.getEncoder()
            .encodeToString("${client.str("id")}:${client.str("secret")}".toByteArray())
        if (call.headers["authorization"] != expected) throw ApiError(401, "RGKAUTHENTICATION", "Unknown client")
    }

    private fun authRoutes() {
        route("POST", "/v1/token", auth = false) { call ->
            checkClient(call)
            val form = call.form()
            when (form["grant_type"]) {
                "password" -> {
                    val user = userByLogin(form["username"].orEmpty())
                        ?: throw ApiError(401, "RGKACCOUNTDOESNOTEXIST", "No account for this user name")
                    if (user.get("locked")?.asBoolean == true) throw ApiError(403, "RGKAUTHORIZATION", "The account is locked")
                    if (user.str("password") != form["password"]) {
                        val failures = (failedLogins[user.userId()] ?: 0) + 1
                        failedLogins[user.userId()] = failures
                        if (failures >= state.get("loginAttemptsBeforeLock").asInt) {
                            user.addProperty("locked", true)
                            throw ApiError(403, "RGKAUTHORIZATION", "The account is locked after too many failed attempts")
                        }
                        throw ApiError(401, "RGKAUTHENTICATION", "Wrong user name or password")
                    }
                    failedLogins.remove(user.userId())
                    issueTokens(user.userId(), user)
                }
                "refresh_token" -> {
                    val userId = refreshTokens.remove(form["refresh_token"].orEmpty())
                        ?: throw ApiError(401, "RGKAUTHENTICATION", "Unknown refresh token")
                    issueTokens(userId, users().first { it.userId() == userId })
                }
                else -> badRequest("Unsupported grant_type ${form["grant_type"]}")
            }
        }
        route("POST", "/v1/logout", auth = false) { call ->
            checkClient(call)
            val body = call.json()
            val userId = refreshTokens.remove(body.str("token").orEmpty())
                ?: throw ApiError(401, "RGKAUTHENTICATION", "Unknown refresh token")
            if (body.str("scope") == "all") {
                refreshTokens.values.removeAll { it == userId }
                accessTokens.values.removeAll { it.first == userId }
            }
            noContent()
        }
    }

    // ---------------------------------------------------------------------------------------------- users-api

    private fun checkNewPassword(user: JsonObject, newPassword: String, oldPassword: String?) {
        val document = user.getAsJsonObject("account").getAsJsonObject("userDetails").getAsJsonObject("identityDocument")
        when {
            newPassword.isBlank() -> badRequest("The new password is empty", "RGKEMPTYPASSWORD")
            newPassword == oldPassword -> badRequest("The new password is the old one", "RGKSAMEPASSWORD")
            newPassword.contains(user.str("login")!!.substringBefore('@'), ignoreCase = true) ->
                badRequest("The password contains the user name", "RGKUSERLOGINPASSWORD")
            newPassword.contains(document.str("value")!!, ignoreCase = true) ->
                badRequest("The password contains the identity document",
                    if (document.str("type") == "CIF") "RGKCIFPASSWORD" else "RGKNIFPASSWORD")
            newPassword.length < 8 || newPassword.none { it.isDigit() } || newPassword.none { it.isLetter() } ->
                badRequest("The password is too weak", "RGKWEAKPASSWORD")
        }
    }

    /** A password field of a credentials body: the app sends it Base64-encoded (UTF-8). */
    private fun decoded(body: JsonObject, name: String): String = try {
        String(Base64.getDecoder().decode(body.str(name).orEmpty()), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        badRequest("$name is not Base64", "RGKINVALIDBODY")
    }

    private fun setPassword(user: JsonObject, password: String) {
        user.addProperty("password", password)
        user.addProperty("requirePasswordChange", false)
        // A new password unlocks an account locked by wrong passwords.
        user.addProperty("locked", false)
        failedLogins.remove(user.userId())
    }

    private fun userRoutes() {
        route("PUT", "/users-api/users/credentials") { call ->
            val body = call.json()
            val user = user(call)
            if (decoded(body, "oldPassword") != user.str("password")) badRequest("The old password is wrong", "RGKWRONGOLDSPASSWORD")
            checkNewPassword(user, decoded(body, "newPassword"), user.str("password"))
            setPassword(user, decoded(body, "newPassword"))
            noContent()
        }
        route("PUT", "/users-api/users/tokens/credentials", auth = false) { call ->
            val body = call.json()
            val userId = identificationTokens[body.str("userIdentificationToken").orEmpty()]
                ?: throw ApiError(401, "RGKAUTHENTICATION", "Unknown identification token")
            val user = users().first { it.userId() == userId }
            checkNewPassword(user, decoded(body, "newPassword"), user.str("password"))
            setPassword(user, decoded(body, "newPassword"))
            identificationTokens.values.removeAll { it == userId }
            noContent()
        }
        route("DELETE", "/users-api/credentials", auth = false) { call ->
            val user = userByLogin(call.query["userLogin"].orEmpty())
                ?: throw ApiError(404, "RGKACCOUNTDOESNOTEXIST", "No account for this user name")
            // The new identification token is stored but neither returned nor delivered, so a
            // caller can only use the identificationToken values that the seed already holds. A
            // real reset request delivers its token to the account holder.
            identificationTokens[randomToken()] = user.userId()
            noContent()
        }
        route("GET", "/users-api/users/tokens/usernames", auth = false) { call ->
            val userId = identificationTokens[call.headers["x-user-identification-token"].orEmpty()]
                ?: throw ApiError(401, "RGKAUTHENTICATION", "Unknown identification token")
            ok(JsonObject().apply { addProperty("username", users().first { it.userId() == userId }.str("login")) })
        }
        route("GET", "/users-api/accounts") { call -> ok(user(call).getAsJsonObject("account")) }
        route("GET", "/users-api/users/{userId}/consents") { call -> ok(ownUser(call).getAsJsonObject("consents")) }
        route("PUT", "/users-api/users/{userId}/consents") { call ->
            val user = ownUser(call)
            val known = user.getAsJsonObject("consents").getAsJsonArray("consents").flatMap { c ->
                listOf(c.asJsonObject.str("id")) + c.asJsonObject.arr("subConsents").map { it.asJsonObject.str("id") }
            }.toSet()
            val consents = call.json().getAsJsonArray("consents") ?: badRequest("No consents", "RGKINVALIDBODY")
            consents.forEach { c ->
                val ids = listOf(c.asJsonObject.str("id")) + c.asJsonObject.arr("subConsents").map { it.asJsonObject.str("id") }
                ids.firstOrNull { it !in known }?.let { notFound("Consent $it") }
            }
            user.add("consents", JsonObject().apply { add("consents", consents) })
            noContent()
        }
        route("GET", "/users-api/users/{userId}/debt") { call -> ok(ownUser(call).getAsJsonObject("debt")) }
        route("PATCH", "/users-api/accounts/{accountId}/bank-account") { call ->
            account(call)
            val body = call.json()
            val parts = listOf("entity", "subsidiary", "control_digit", "number").map { body.str(it).orEmpty() }
            if (parts.any { p -> p.isEmpty() || p.any { !it.isDigit() } }) badRequest("The bank account must be digits")
            val number = parts.joinToString(" ")
            val bankAccounts = user(call).getAsJsonObject("account").getAsJsonObject("userDetails").arr("bankAccounts")
            bankAccounts.removeAll { it.asJsonObject.str("accountId") == call.p["accountId"] }
            bankAccounts.add(JsonObject().apply { addProperty("accountId", call.p["accountId"]); addProperty("number", number) })
            noContent()
        }
        route("GET", "/users-api/users/{userId}/userlogins/{userLogin}/otp") { call ->
            val user = ownUser(call)
            if (!user.str("login").equals(call.p["userLogin"], ignoreCase = true)) notFound("User login ${call.p["userLogin"]}")
            // No code is sent anywhere here. The route only sets otpSent, and the code accepted
            // later is the fixed otp from the seed. A real one-time code is generated for each
            // request and delivered to the user.
            user.addProperty("otpSent", true)
            noContent()
        }
    }

    private fun ownUser(call: Call): JsonObject =
        user(call).takeIf { it.userId() == call.p["userId"] } ?: notFound("User ${call.p["userId"]}")

    // ---------------------------------------------------------------------------------------------- services-api

    private fun serviceRoutes() {
        route("GET", "/services-api/subscriptions/{subscriptionId}/products/{productId}/services") { call ->
            ok(wrap("services", productPart(call, "services")))
        }
        route("PATCH", "/services-api/subscriptions/{subscriptionId}/products/{productId}/services/{serviceId}") { call ->
            val service = productPart(call, "services").asJsonArray.map { it.asJsonObject }
                .firstOrNull { it.str("id") == call.p["serviceId"] } ?: notFound("Service ${call.p["serviceId"]}")
            val wanted = call.json().str("status")
            if (wanted != "ENABLED" && wanted != "DISABLED") badRequest("Status must be ENABLED or DISABLED", "RGKINVALIDBODY")
            when {
                service.str("status")!!.startsWith("CHANGING") -> conflict("A change is already ongoing", "RGKSERVCHANGEONGOING")
                service.str("status") == "LOCKED" || service.str("editRule") == "NONE" -> conflict("This service can't be changed")
                service.str("editRule") == "DISABLE_ONLY" && wanted == "ENABLED" -> conflict("This service can only be disabled")
                service.str("status") == wanted -> conflict("The service is already $wanted", "RGKUPDATESTATUS")
            }
            service.addProperty("status", wanted)
            noContent()
        }
        route("POST", "/services-api/users/{userId}/userlogins/{userLogin}/subscriptions/{subscriptionId}/url") { call ->
            val user = ownUser(call)
            subscription(call)
            val body = call.json()
            if (user.get("otpSent")?.asBoolean != true) conflict("No code was sent", "RGKPRECONDITIONREQ")
            if (body.str("otpCode") != user.str("otp")) badRequest("Wrong code")
            val type = body.str("type") ?: badRequest("No type", "RGKINVALIDBODY")
            user.addProperty("otpSent", false)
            val returnUrl = urlEncode(body.str("returnUrl").orEmpty())
            ok(JsonObject().apply {
                addProperty("url", "${baseUrl}netflix/${type.lowercase()}/${call.p["subscriptionId"]}?returnUrl=$returnUrl")
            })
        }
        // The URL built by the route above leads back to this server. It answers with a bare HTML
        // heading instead of a page of the streaming service.
        route("GET", "/netflix/{type}/{subscriptionId}", auth = false) { call ->
            Reply(200, "<html><body><h1>Netflix ${call.p["type"]}</h1></body></html>".toByteArray(), "text/html")
        }
        route("GET", "/services-api/subscriptions/{subscriptionId}/products/{productId}/puk") { call ->
            ok(JsonObject().apply { add("puk", productPart(call, "puk")) })
        }
    }

    // ---------------------------------------------------------------------------------------------- invoices-api

    private fun invoiceRoutes() {
        route("GET", "/invoices-api/accounts/{accountId}/invoices") { call -> ok(wrap("invoices", account(call).arr("invoices"))) }
        route("GET", "/invoices-api/accounts/{accountId}/downloads/{fileKey}") { call ->
            val invoice = account(call).arr("invoices").map { it.asJsonObject }
                .firstOrNull { it.str("invoiceFileKey") == call.p["fileKey"] } ?: notFound("Invoice ${call.p["fileKey"]}")
            // The PDF holds a single text line with the invoice's number, month/year and value. A
            // real invoice document carries far more than that.
            Reply(200, pdf("Invoice ${invoice.str("invoiceNumber")} ${invoice.str("month")}/${invoice.str("year")}: ${invoice.str("value")} EUR"), "application/pdf")
        }
    }

    // ---------------------------------------------------------------------------------------------- consumption, devices

    private fun consumptionAndDeviceRoutes() {
        route("GET", "/consumption-api/subscriptions/{subscriptionId}/products/{productId}/summary") { call ->
            ok(productPart(call, "summary").asJsonObject.deepCopy().apply { addProperty("productId", call.p["productId"]) })
        }
        route("GET", "/consumption-api/subscriptions/{subscriptionId}/products/{productId}/details") { call ->
            ok(wrap("consumptions", productPart(call, "details")))
        }
        route("GET", "/devices-api/subscriptions/{subscriptionId}/deals") { call -> ok(wrap("deals", subscription(call).arr("deals"))) }
    }

    // ---------------------------------------------------------------------------------------------- bonus-api

    /** Takes [amount] from a prepaid product's balance and records the event; refused when it falls short. */
    private fun charge(call: Call, product: JsonObject, amount: BigDecimal, eventType: String) {
        val balance = product.obj("balance") ?: return
        val left = balance.dec("balance") - amount
        if (left.signum() < 0) conflict("The balance is not enough")
        setBalance(product, left)
        addEvent(call, product, eventType, amount)
    }

    private fun setBalance(product: JsonObject, value: BigDecimal) {
        product.getAsJsonObject("balance").addProperty("balance", value.toPlainString())
        product.arr("balances").map { it.asJsonObject }.filter { it.str("type") == "MAIN" }
            .forEach { it.addProperty("value", value.toPlainString()) }
    }

    private fun addEvent(call: Call, product: JsonObject, type: String, cost: BigDecimal) {
        product.arr("events").add(JsonObject().apply {
            addProperty("type", type)
            addProperty("amount", 0)
            addProperty("date", now())
            addProperty("costWithTaxes", cost.toPlainString())
            addProperty("unit", "UNITS")
            addProperty("target", subscription(call).str("msisdn"))
        })
    }

    private fun bonusRoutes() {
        route("GET", "/bonus-api/subscriptions/{subscriptionId}/products/{productId}/bonuses") { call ->
            ok(wrap("bonuses", product(call).get("bonuses") ?: JsonArray()))
        }
        route("PATCH", "/bonus-api/subscriptions/{subscriptionId}/products/{productId}/bonuses/{bonusId}") { call ->
            val product = product(call)
            val bonus = productPart(call, "bonuses").asJsonArray.map { it.asJsonObject }
                .firstOrNull { it.str("id") == call.p["bonusId"] } ?: notFound("Bonus ${call.p["bonusId"]}")
            when (call.json().str("status")) {
                "ACTIVE" -> {
                    if (bonus.str("status") == "ACTIVE" || bonus.str("status")!!.startsWith("CHANGING")) conflict("The bonus is already active")
                    charge(call, product, bonus.getAsJsonObject("price").dec("totalAmount"), "BONUS_PURCHASE")
                    bonus.addProperty("status", "ACTIVE")
                    bonus.addProperty("from", now())
                    bonus.addProperty("to", inDays(30))
                }
                "INACTIVE", "CANCELLED" -> {
                    if (bonus.str("status") != "ACTIVE") conflict("The bonus is not active")
                    bonus.addProperty("status", call.json().str("status"))
                }
                else -> badRequest("Status must be ACTIVE, INACTIVE or CANCELLED", "RGKINVALIDBODY")
            }
            noContent()
        }
    }

    // ---------------------------------------------------------------------------------------------- support-api

    private fun ticket(call: Call): JsonObject = account(call).arr("tickets").map { it.asJsonObject }
        .firstOrNull { it.str("id") == call.p["ticketId"] } ?: notFound("Ticket ${call.p["ticketId"]}")

    private fun supportRoutes() {
        route("POST", "/support-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}/messaging") { call ->
            account(call)
            val product = product(call)
            if (product.get("messagingRequested")?.asBoolean == true) conflict("A chat is already requested")
            product.addProperty("messagingRequested", true)
            noContent()
        }
        route("GET", "/support-api/accounts/{accountId}/tickets") { call ->
            ok(wrap("tickets", JsonArray().apply {
                account(call).arr("tickets").forEach { t -> add(t.asJsonObject.deepCopy().apply { remove("comments") }) }
            }))
        }
        route("POST", "/support-api/accounts/{accountId}/tickets/{ticketId}/comment") { call ->
            val ticket = ticket(call)
            if (ticket.str("status") == "CLOSE") conflict("The ticket is closed")
            val body = call.json()
            if (body.str("message").isNullOrBlank()) badRequest("The comment is empty", "RGKINVALIDBODY")
            ticket.arr("comments").add(body.get("message"))
            if (body.get("resolved")?.asBoolean == true) ticket.addProperty("status", "CLOSE")
            noContent()
        }
        route("PATCH", "/support-api/accounts/{accountId}/tickets/{ticketId}") { call ->
            val ticket = ticket(call)
            val number = call.json().str("contactNumber").orEmpty()
            if (number.length < 9 || number.any { !it.isDigit() && it != '+' }) badRequest("Not a phone number")
            ticket.addProperty("contactNumber", number)
            noContent()
        }
    }

    // ---------------------------------------------------------------------------------------------- products-api

    private fun productIdsOf(call: Call, accountId: String, subscriptionId: String): List<String> =
        subscriptionEntries(user(call), accountId).map { it.second }.filter { it.str("subscriptionId") == subscriptionId }
            .map { it.str("productId")!! }.ifEmpty { notFound("Subscription $subscriptionId") }

    private fun sum(prices: List<JsonObject>, name: String) = prices.fold(BigDecimal.ZERO) { acc, p -> acc + p.dec(name) }

    private fun productRoutes() {
        route("GET", "/products-api/accounts/{accountId}/products") { call ->
            ok(wrap("products", JsonArray().apply { account(call).arr("products").forEach { add(expandProduct(it.asJsonObject)) } }))
        }
        route("GET", "/products-api/subscriptions/{subscriptionId}/products/{productId}/balance") { call ->
            ok(productPart(call, "balance"))
        }
        route("GET", "/products-api/accounts/{accountId}/total-price") { call ->
            // One price per bundle and tariff (the products of a convergent bundle share it), less the discounts.
            val products = account(call).arr("products").map { it.asJsonObject }
            val prices = products.distinctBy { it.str("bundleId") + it.str("tariff") }.map { tariff(it.str("tariff")!!).getAsJsonObject("price") }
            val discounts = products.flatMap { p -> p.arr("discounts").map { it.asJsonObject.getAsJsonObject("monetaryAmount") } }
            ok(JsonObject().apply {
                for (name in listOf("amount", "totalAmount", "taxAmount")) {
                    addProperty(name, (sum(prices, name) - sum(discounts, name)).toPlainString())
                }
                addProperty("taxRate", prices.firstOrNull()?.str("taxRate") ?: "0")
            })
        }
        route("GET", "/products-api/tariffs/{tariffId}") { call -> ok(tariff(call.p.getValue("tariffId"))) }
        route("GET", "/products-api/tariffs/{tariffId}/compatibles") { call ->
            val c = compatibles(call)
            ok(JsonObject().apply {
                add("vasTariffs", wrap("vass", refs(c.arr("vasTariffs"), ::vasTariff)))
                add("deviceTariffs", wrap("deviceTariffs", refs(c.arr("deviceTariffs"), ::deviceTariff)))
            })
        }
        route("GET", "/products-api/tariffs/{tariffId}/device-tariffs") { call ->
            ok(wrap("deviceTariffs", refs(compatibles(call).arr("deviceTariffs"), ::deviceTariff)))
        }
        route("GET", "/products-api/tariffs/{tariffId}/vass-tariffs") { call ->
            ok(wrap("vass", refs(compatibles(call).arr("vasTariffs"), ::vasTariff)))
        }
        route("GET", "/products-api/accounts/{accountId}/financed-devices") { call ->
            ok(wrap("soltaLia", JsonArray().apply {
                account(call).arr("financedDevices").forEach { d ->
                    add(d.asJsonObject.deepCopy().apply { add("deviceTariff", deviceTariff(d.asJsonObject.str("deviceTariff")!!).deepCopy()) })
                }
            }))
        }
        route("GET", "/products-api/accounts/{accountId}/melvivan") { call -> ok(account(call).getAsJsonObject("melvivan")) }
        route("GET", "/products-api/accounts/{accountId}/vas-contracts") { call ->
            ok(wrap("vass", JsonArray().apply {
                account(call).arr("vasContracts").forEach { v ->
                    add(v.asJsonObject.deepCopy().apply {
                        add("vasTariff", vasTariff(v.asJsonObject.str("vasTariff")!!).deepCopy())
                        add("compatibleVasTariffs", refs(v.asJsonObject.arr("compatibleVasTariffs"), ::vasTariff))
                    })
                }
            }))
        }
        route("PATCH", "/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/upgrade") { call ->
            val ids = productIdsOf(call, call.p.getValue("accountId"), call.p.getValue("subscriptionId"))
            val tariffId = call.json().str("tariffId") ?: badRequest("No tariffId", "RGKINVALIDBODY")
            val products = account(call).arr("products").map { it.asJsonObject }
            val bundle = products.first { it.str("id") in ids }.str("bundleId")
            val affected = products.filter { it.str("bundleId") == bundle && it.str("tariff") == products.first { p -> p.str("id") in ids }.str("tariff") }
            if (affected.any { p -> p.arr("compatibleTariffs").none { it.asString == tariffId } }) badRequest("Tariff $tariffId is not compatible")
            affected.forEach { p ->
                val old = p.str("tariff")
                p.addProperty("tariff", tariff(tariffId).str("id"))
                p.arr("compatibleTariffs").apply { removeAll { it.asString == tariffId }; add(old) }
            }
            noContent()
        }
        route("PATCH", "/products-api/accounts/{accountId}/vas-contracts/{vasContractId}/upgrade") { call ->
            val contract = account(call).arr("vasContracts").map { it.asJsonObject }
                .firstOrNull { it.str("id") == call.p["vasContractId"] } ?: notFound("VAS contract ${call.p["vasContractId"]}")
            val tariffId = call.json().str("tariffId") ?: badRequest("No tariffId", "RGKINVALIDBODY")
            if (contract.arr("compatibleVasTariffs").none { it.asString == tariffId }) badRequest("VAS tariff $tariffId is not compatible")
            val old = contract.str("vasTariff")
            contract.addProperty("vasTariff", tariffId)
            contract.arr("compatibleVasTariffs").apply { removeAll { it.asString == tariffId }; add(old) }
            noContent()
        }
        route("POST", "/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/tv") { call ->
            val ids = productIdsOf(call, call.p.getValue("accountId"), call.p.getValue("subscriptionId"))
            val body = call.json()
            val tariffId = body.str("tariffId") ?: badRequest("No tariffId", "RGKINVALIDBODY")
            if (tariff(tariffId).str("commercialProfile") != "TV") badRequest("Tariff $tariffId is not a TV tariff")
            if (body.str("email")?.contains('@') != true) badRequest("Not an e-mail address")
            if (body.str("contactNumber").orEmpty().length < 9) badRequest("Not a phone number")
            val products = account(call).arr("products")
            val bundle = products.map { it.asJsonObject }.first { it.str("id") in ids }.str("bundleId")
            if (products.map { it.asJsonObject }.any { it.str("bundleId") == bundle && it.str("type") == "TV" }) conflict("The bundle already has TV")
            val subscriptionId = nextId("TvSubscription")
            val productId = nextId("TvProduct")
            products.add(JsonObject().apply {
                addProperty("id", productId); addProperty("bundleId", bundle); addProperty("type", "TV"); addProperty("prepaid", false)
                addProperty("tariff", tariffId); add("compatibleTariffs", JsonArray()); add("discounts", JsonArray())
            })
            accountsOf(user(call)).first { it.str("accountId") == call.p["accountId"] }.getAsJsonObject("subscriptions").arr("tv")
                .add(JsonObject().apply { addProperty("subscriptionId", subscriptionId); addProperty("productId", productId); addProperty("status", "ONBOARDING") })
            state.getAsJsonObject("subscriptions").add(subscriptionId, JsonObject().apply {
                addProperty("msisdn", ""); add("deals", JsonArray()); add("products", JsonObject().apply { add(productId, JsonObject()) })
            })
            noContent()
        }
        route("GET", "/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/catalogs/plans") { call ->
            productIdsOf(call, call.p.getValue("accountId"), call.p.getValue("subscriptionId"))
            ok(wrap("plans", subscription(call).get("plansCatalog") ?: notFound("Plans catalog")))
        }
        route("PATCH", "/products-api/accounts/{accountId}/subscriptions/{subscriptionId}/plans") { call ->
            val ids = productIdsOf(call, call.p.getValue("accountId"), call.p.getValue("subscriptionId"))
            val subscription = subscription(call)
            val planId = call.json().str("planId") ?: badRequest("No planId", "RGKINVALIDBODY")
            val plan = subscription.arr("plansCatalog").map { it.asJsonObject }.firstOrNull { it.str("id") == planId } ?: notFound("Plan $planId")
            val product = subscription.getAsJsonObject("products").obj(ids.first())?.takeIf { it.has("balance") }
                ?: conflict("Plans are for prepaid lines only")
            charge(call, product, plan.getAsJsonObject("price").dec("totalAmount"), "PLAN_PURCHASE")
            product.arr("plans").add(JsonObject().apply {
                addProperty("id", nextId(planId)); addProperty("name", plan.str("name")); addProperty("from", now())
                addProperty("to", inDays(plan.get("durationInDays").asLong)); addProperty("state", "ACTIVE_AUTO_RENEWAL_ON")
                addProperty("carryOverGracePeriod", 0)
                add("spendables", JsonArray().apply { plan.arr("spendables").forEach { s -> add(s.asJsonObject.deepCopy().apply { addProperty("usage", 0) }) } })
            })
            noContent()
        }
    }

    private fun compatibles(call: Call): JsonObject {
        val id = tariff(call.p.getValue("tariffId")).str("id")!!
        return state.getAsJsonObject("tariffCompatibles").obj(id) ?: JsonObject()
    }

    // ---------------------------------------------------------------------------------------------- balances-api

    /** The product under the balances path: the account must hold the subscription. */
    private fun prepaid(call: Call): JsonObject {
        productIdsOf(call, call.p.getValue("accountId"), call.p.getValue("subscriptionId"))
        return product(call)
    }

    private fun storedMethods(product: JsonObject): JsonArray =
        (product.obj("paymentMethods") ?: notFound("Payment methods")).arr("storedPaymentMethods")

    private fun balanceRoutes() {
        val b = "/balances-api/accounts/{accountId}/subscriptions/{subscriptionId}/products/{productId}"
        for (part in listOf("balances", "plans", "events")) {
            route("GET", "$b/$part") { call -> prepaid(call); ok(wrap(part, productPart(call, part))) }
        }
        route("GET", "$b/payments/methods") { call -> prepaid(call); ok(productPart(call, "paymentMethods")) }
        route("GET", "$b/recurring") { call -> prepaid(call); ok(wrap("recurringRecharges", productPart(call, "recurring"))) }
        route("POST", "$b/recurring") { call ->
            val product = prepaid(call)
            val body = call.json()
            val method = storedMethods(product).map { it.asJsonObject }.firstOrNull { it.str("id") == body.str("paymentMethodId") }
                ?: notFound("Payment method ${body.str("paymentMethodId")}")
            val props = body.obj("recurringRechargeProperties") ?: badRequest("No properties", "RGKINVALIDBODY")
            val type = body.str("recurringRechargeType")
            if (props.dec("amountToRecharge").signum() <= 0) badRequest("The amount must be positive")
            when (type) {
                "SCHEDULED" -> if (props.get("dayOfMonth").asInt !in 1..28) badRequest("The day must be 1 to 28")
                "THRESHOLD" -> if (props.dec("thresholdAmount").signum() <= 0) badRequest("The threshold must be positive")
                else -> badRequest("Unknown recurring recharge type", "RGKINVALIDBODY")
            }
            val recurring = product.arr("recurring")
            if (recurring.any { it.asJsonObject.str("recurringRechargeType") == type }) conflict("A $type recharge already exists")
            recurring.add(JsonObject().apply {
                addProperty("recurringRechargeId", nextId("RR")); addProperty("recurringRechargeType", type); addProperty("status", "ENABLED")
                add("paymentMethod", JsonObject().apply { addProperty("paymentMethodId", method.str("id")); addProperty("lastFour", method.str("lastFour")) })
                add("recurringRechargeProperties", props)
            })
            noContent()
        }
        route("DELETE", "$b/recurring/{recurringRechargeId}") { call ->
            val recurring = prepaid(call).arr("recurring")
            val item = recurring.map { it.asJsonObject }.firstOrNull { it.str("recurringRechargeId") == call.p["recurringRechargeId"] }
                ?: notFound("Recurring recharge ${call.p["recurringRechargeId"]}")
            if (item.str("status") != "ENABLED") conflict("The recurring recharge is still being set up", "RGKSERVCHANGEONGOING")
            recurring.remove(item)
            noContent()
        }
        route("DELETE", "$b/payments/{paymentMethodId}") { call ->
            val product = prepaid(call)
            val methods = storedMethods(product)
            val method = methods.map { it.asJsonObject }.firstOrNull { it.str("id") == call.p["paymentMethodId"] }
                ?: notFound("Payment method ${call.p["paymentMethodId"]}")
            if (product.arr("recurring").any { it.asJsonObject.getAsJsonObject("paymentMethod").str("paymentMethodId") == method.str("id") }) {
                conflict("A recurring recharge uses this payment method")
            }
            methods.remove(method)
            noContent()
        }
        route("PATCH", "$b/payments/{paymentMethodId}") { call ->
            val method = storedMethods(prepaid(call)).map { it.asJsonObject }.firstOrNull { it.str("id") == call.p["paymentMethodId"] }
                ?: notFound("Payment method ${call.p["paymentMethodId"]}")
            val name = call.json().str("holderName")
            if (name.isNullOrBlank()) badRequest("The holder name is empty")
            method.addProperty("holderName", name)
            noContent()
        }
        route("POST", "$b/recharges") { call ->
            prepaid(call)
            productPart(call, "balance")
            val amount = call.json().obj("rechargeAmount") ?: badRequest("No rechargeAmount", "RGKINVALIDBODY")
            if (amount.str("currencyCode") != "EUR") badRequest("Only EUR top-ups")
            if (amount.dec("amount").signum() < 0 || amount.dec("amount") > BigDecimal(500)) badRequest("The amount must be 0 to 500")
            val recharge = JsonObject().apply { addProperty("id", nextId("RCH")); add("rechargeAmount", amount); addProperty("state", "PENDING") }
            recharges[recharge.str("id")!!] = recharge.deepCopy().apply {
                addProperty("subscriptionId", call.p["subscriptionId"]); addProperty("productId", call.p["productId"])
            }
            ok(recharge)
        }
        route("POST", "$b/recharges/{rechargeId}/payments") { call -> pay(call, call.json()) }
        route("PATCH", "$b/recharges/{rechargeId}/payments/details") { call -> pay(call, null) }
    }

    /** The payment step of a top-up: refused unless [paymentsAuthorised]; an authorised one adds the amount. */
    private fun pay(call: Call, request: JsonObject?): Reply {
        val product = prepaid(call)
        val recharge = recharges[call.p["rechargeId"]]?.takeIf {
            it.str("subscriptionId") == call.p["subscriptionId"] && it.str("productId") == call.p["productId"]
        } ?: notFound("Recharge ${call.p["rechargeId"]}")
        if (recharge.str("state") != "PENDING") conflict("The recharge is already ${recharge.str("state")}")
        val amount = recharge.getAsJsonObject("rechargeAmount")
        if (request != null && request.obj("paymentAmount")?.let { it.dec("amount").compareTo(amount.dec("amount")) == 0 } != true) {
            badRequest("The payment amount differs from the recharge")
        }
        // The outcome depends only on paymentsAuthorised. The card data in adyenData is never sent
        // to a payment processor, whereas a real payment step authorises or refuses according to
        // the processor's answer for that card.
        val result = if (paymentsAuthorised) "AUTHORISED" else "REFUSED"
        recharge.addProperty("state", result)
        if (result == "AUTHORISED") {
            setBalance(product, product.getAsJsonObject("balance").dec("balance") + amount.dec("amount"))
            if (amount.dec("amount").signum() > 0) addEvent(call, product, "MANUAL_RECHARGE", amount.dec("amount"))
            val method = request?.obj("adyenData")?.obj("paymentMethod")
            if (method != null && request?.str("storePaymentMethod") != "NO_STORE" && method.str("storedPaymentMethodId") == null) {
                storedMethods(product).add(JsonObject().apply {
                    // A stored card always gets brand visa and expiry 12/2030, and its lastFour
                    // comes from the sequence counter (sequence 37 gives 0037), whatever card the
                    // request described. A real stored method carries the brand, expiry and last
                    // digits of the card that paid.
                    addProperty("id", nextId("PM")); addProperty("type", method.str("type") ?: "scheme"); addProperty("brand", "visa")
                    addProperty("lastFour", "%04d".format(sequence % 10000)); addProperty("expiryMonth", "12"); addProperty("expiryYear", "2030")
                    addProperty("holderName", method.str("holderName") ?: "")
                })
            }
        }
        return ok(JsonObject().apply {
            addProperty("id", nextId("PAY")); addProperty("state", result); addProperty("rechargeId", recharge.str("id"))
            addProperty("subscriptionId", call.p["subscriptionId"]); addProperty("msisdn", subscription(call).str("msisdn"))
            add("action", JsonNull.INSTANCE); addProperty("returnUrl", request?.str("returnUrl") ?: "")
            addProperty("updated", now()); add("paymentAmount", amount.deepCopy())
        })
    }

    // ---------------------------------------------------------------------------------------------- data-collection SDK

    /** A login of the SDK: a known account keeps its id (sent as idWeplanAccount), a new one gets the next. */
    private fun sdkLogin(call: Call): Reply {
        val request = try { call.json() } catch (e: ApiError) { JsonObject() }
        if (request.obj("auth")?.str("key").isNullOrEmpty()) throw ApiError(401, "RGKAUTHENTICATION", "No SDK client key")
        val account = request.get("idWeplanAccount")?.takeIf { it.isJsonPrimitive }?.asInt ?: ++sequence
        val token = randomToken()
        sdkTokens += token
        return ok(JsonParser.parseString(
            """{"user":{"idWeplanAccount":$account},"slots":[],"sareco":{"optIn":false},
               "auth":{"api":{"token":"$token"}},"config":{},"kpiConfig":{},"kpiEndpointV2":{}}"""
        ))
    }

    private fun sdkBearer(call: Call) {
        val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        // Any token in sdkTokens passes, whichever endpoint issued it, and none ever expires or is
        // removed. Refresh tokens from the oauth route are therefore accepted as bearer tokens
        // too, which an OAuth 2.0 resource server would not do.
        if (token == null || token !in sdkTokens) throw ApiError(401, "RGKAUTHENTICATION", "Unknown SDK token")
    }

    private fun sdkRoutes() {
        route("POST", "/sdk/2.0/user", auth = false) { call -> sdkLogin(call) }
        route("POST", "/sdk/2.0/login", auth = false) { call -> sdkLogin(call) }
        route("POST", "/sdk/2.0/wifiProvider", auth = false) { call ->
            sdkBearer(call)
            ok(JsonObject().apply { addProperty("ip", call.json().str("ip") ?: "127.0.0.1"); addProperty("provider", "Local network") })
        }
        route("POST", "/sdk/2.0/kpi/{kpi}", auth = false) { call ->
            sdkBearer(call)
            kpiCounts.merge(call.p.getValue("kpi"), 1, Int::plus)
            ok(JsonObject())
        }
        route("POST", "/sdk/2.0/kpi/v2/{kpi}", auth = false) { call ->
            sdkBearer(call)
            val events = try { JsonParser.parseString(call.body).asJsonArray.size() } catch (e: Exception) { badRequest("Not a list", "RGKINVALIDBODY") }
            kpiCounts.merge(call.p.getValue("kpi"), events, Int::plus)
            ok(JsonObject())
        }
        route("POST", "/sdk/2.0/migrationFromApi03", auth = false) { call ->
            val refresh = call.json().str("refreshToken")
            if (refresh == null || refresh !in sdkTokens) throw ApiError(401, "RGKAUTHENTICATION", "Unknown refresh token")
            val token = randomToken().also { sdkTokens += it }
            ok(JsonParser.parseString("""{"auth":{"api":{"token":"$token"}}}"""))
        }
        route("POST", "/sdk/0.3/oauth/token", auth = false) { call ->
            val form = call.form()
            // Only grant_type and a non-empty client_id are checked. Username and password are
            // never read, so any credentials get tokens, unlike an OAuth 2.0 password grant, which
            // must validate the resource owner's credentials.
            if (form["grant_type"] != "password" || form["client_id"].isNullOrEmpty()) throw ApiError(401, "RGKAUTHENTICATION", "Bad client")
            val access = randomToken().also { sdkTokens += it }
            val refresh = randomToken().also { sdkTokens += it }
            // expires_in is always 3600, yet both tokens stay valid for as long as the server
            // runs, because sdkTokens is only ever added to. A real access token stops being
            // accepted once its stated lifetime has passed.
            ok(JsonParser.parseString("""{"access_token":"$access","refresh_token":"$refresh","token_type":"bearer","expires_in":3600}"""))
        }
    }

    companion object {
        fun readSeed(): String =
            ReplacementServer::class.java.classLoader?.getResource("server/seed.json")?.readText()
                ?: File(System.getProperty("replacement.seed", "stubs/server/seed.json")).readText()

        private fun parseForm(text: String): Map<String, String> =
            text.split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }

        /** [e] with every ISO date in it, and each invoice's year and month, [months] later; in UTC, as the seed writes them. */
        private fun later(e: JsonElement, months: Long): JsonElement = when {
            e.isJsonArray -> e.apply { asJsonArray.forEachIndexed { i, x -> asJsonArray.set(i, later(x, months)) } }
            e.isJsonObject -> e.asJsonObject.apply {
                entrySet().forEach { it.setValue(later(it.value, months)) }
                if (has("year") && has("month")) YearMonth.of(get("year").asInt, get("month").asInt).plusMonths(months)
                    .let { addProperty("year", it.year); addProperty("month", it.monthValue) }
            }
            e.isJsonPrimitive && Regex("""\d{4}-\d\d-\d\dT[\d:]+Z""").matches(e.asString) ->
                JsonPrimitive(Instant.parse(e.asString).atZone(ZoneOffset.UTC).plusMonths(months).toInstant().toString())
            else -> e
        }

        private fun urlEncode(s: String): String = java.net.URLEncoder.encode(s, "UTF-8")

        /** A one-page PDF that shows [text]. */
        fun pdf(text: String): ByteArray {
            val content = "BT /F1 14 Tf 50 780 Td (${text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")}) Tj ET"
            val objects = listOf(
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length ${content.length} >>\nstream\n$content\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            )
            val out = StringBuilder("%PDF-1.4\n")
            val offsets = objects.mapIndexed { i, o ->
                out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") }
            }
            val xref = out.length
            out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
            offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
            out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
            return out.toString().toByteArray(Charsets.ISO_8859_1)
        }
    }
}

/** Runs the server until the process ends: `main(PORT)`; without an argument it picks a free port. */
fun main(args: Array<String>) {
    val server = ReplacementServer(port = args.firstOrNull()?.toInt() ?: 0).start()
    println("Replacement server on ${server.baseUrl}")
}
