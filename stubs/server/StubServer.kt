// A stand-in for the app's backend (and its search service), which can't be had here. It serves the
// JSON shapes the app's models read, from stubs/data/backend.json, and keeps what users change in
// memory: one instance per test. Nothing is fetched; media and image URLs point to cdn.example.
// In a test: val server = StubServer().start(); System.setProperty("renlezo.api.url", server.url) and
// the same for "renlezo.search.url"; server.lastLinkFor(email) is the last verification link "sent";
// server.stop() at the end. On its own: stubs/server/run.sh [port], then curl it.
@file:Suppress("UNCHECKED_CAST")

package stubs.server

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.zip.GZIPInputStream

/**
 * Answers each request by matching its method and path in route, and reads and changes one
 * in-memory tree loaded from the JSON data file, with whole numbers turned into Long. Every
 * request runs under the server's lock, so no two requests touch the tables, the link list or the
 * search count at once. Failures become a JSON body holding the message and status code.
 * Token-guarded routes accept a device only after its /verify/ link has been opened, except for
 * devices created verified by the subscribe, restore and web routes.
 */
typealias Obj = MutableMap<String, Any?>

/** A verification message the server "sent" (by e-mail or text); opening [link] verifies the device. */
data class SentLink(val email: String, val via: String, val link: String)

/** An HTTP error; the body is {"message": ..., "status": ...} with the message on the second line. */
class Fail(val code: Int, message: String) : Exception(message)

class StubServer(dataFile: File = File("stubs/data/backend.json")) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val out = json.indent("  ").serializeNulls()
    private val data = norm(json.fromJson(dataFile.readText())) as Obj
    private val links = mutableListOf<SentLink>()
    private val random = SecureRandom()
    private lateinit var http: HttpServer

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    /** Every verification link sent so far, oldest first. */
    val sentLinks: List<SentLink> get() = synchronized(this) { links.toList() }

    /** How many search requests (multi-queries) have come in. */
    val searchRequests: Int get() = synchronized(this) { searches }
    private var searches = 0

    /** The last verification link sent for [email], or null. */
    fun lastLinkFor(email: String): String? =
        synchronized(this) { links.lastOrNull { it.email.equals(email, true) }?.link }

    /** A copy of one table of the server's data (users, devices, subscriptions, video_user_data...), for tests. */
    fun rows(table: String): List<Map<String, Any?>> = synchronized(this) { list(table).map { it.toMap() } }

    fun start(port: Int = 0): StubServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        return this
    }

    fun stop() = http.stop(0)

    private fun list(key: String) = data[key] as MutableList<Obj>
    private val account get() = data["account"] as Obj
    private val users get() = list("users")
    private val devices get() = list("devices")
    private val subscriptions get() = list("subscriptions")

    private fun handle(ex: HttpExchange) = synchronized(this) {
        // The content's images live on a host that can't be reached here: each is served as one placeholder.
        if (ex.requestURI.path.startsWith("/cdn/")) {
            val image = File("stubs/data/placeholder.png").readBytes()
            ex.responseHeaders.set("Content-Type", "image/png")
            ex.sendResponseHeaders(200, image.size.toLong())
            return ex.responseBody.use { it.write(image) }
        }
        val (code, body) = try {
            val property = ex.requestHeaders.getFirst("X-Account-Property")
            if (property != null && property != data["property"]) throw Fail(404, "Account not found")
            200 to route(ex.requestMethod, ex.requestURI.path, ex)
        } catch (f: Fail) {
            f.code to linkedMapOf("message" to f.message, "status" to f.code)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to linkedMapOf("message" to "Server error: ${e.javaClass.simpleName}", "status" to 500)
        }
        println("[stand-in backend] ${ex.requestMethod} ${ex.requestURI} -> $code")
        val text = if (body is String) body else out.toJson(body).replace("https://cdn.example/", "$url/cdn/")
        val bytes = text.toByteArray()
        ex.responseHeaders.set("Content-Type", if (body is String) "text/plain; charset=utf-8" else "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(m: String, p: String, ex: HttpExchange): Any? {
        val body by lazy { readBody(ex) }
        val token = ex.requestHeaders.getFirst("X-Device-User-Token")
        fun arg(prefix: String) = p.removePrefix(prefix).removeSuffix(".json")
        return when {
            m == "GET" && p == "/accounts/view.json" -> account
            m == "GET" && p == "/faqs.json" -> data["faqs"]
            m == "GET" && p == "/platforms/view.json" -> data["platforms"]
            m == "GET" && p == "/marketing-contents/view.json" -> marketingContent()
            m == "POST" && p == "/subscription-plans.json" -> plans(query(ex)["platform_type"])
            m == "POST" && p == "/subscriptions/check_eligibility.json" -> checkEligibility(body)
            m == "POST" && p == "/subscriptions/subscribe_through_google.json" -> subscribe(body)
            m == "POST" && p == "/subscriptions/restore_google.json" -> restore(body)
            m == "POST" && p == "/devices/add.json" -> signIn(body)
            m == "PUT" && p == "/devices/resend_verification_email.json" -> resend(body, "email")
            m == "PUT" && p == "/devices/resend_verification_text.json" -> resend(body, "text")
            m == "GET" && p.startsWith("/verify/") -> verify(p.removePrefix("/verify/"))
            m == "GET" && p == "/users/view.json" -> userOf(auth(token))
            m == "GET" && p == "/channels.json" -> channels(userOf(auth(token)))
            m == "GET" && p == "/subscriber-contents/view.json" -> subscriberContent(userOf(auth(token)))
            m == "PUT" && p.startsWith("/videos/edit_video_user_data/") ->
                editVideoUserData(userOf(auth(token)), arg("/videos/edit_video_user_data/"), body)
            m == "POST" && p.startsWith("/user-email-preferences/edit/") ->
                editEmailPreference(userOf(auth(token)), arg("/user-email-preferences/edit/"), body)
            m == "GET" && p.startsWith("/devices/edit/") -> loadDevice(auth(token), arg("/devices/edit/"))
            m == "POST" && p == "/devices/claim-auth-code.json" -> claimAuthCode(userOf(auth(token)), body)
            m == "POST" && p == "/devices/add_web.json" -> deviceJson(newDevice(userOf(auth(token)), "web", null, true))
            m == "GET" && p == "/devices/sign_out.json" -> signOut(token)
            m == "GET" && p == "/subscriptions/latest.json" -> latestSubscription(userOf(auth(token)))
            m == "GET" && p == "/stream-keys/currently-live.json" -> currentlyLive(userOf(auth(token)))
            m == "POST" && p == "/1/indexes/*/queries" -> search(ex, body)
            else -> throw Fail(404, "Not found: $m $p")
        }
    }

    // ---- devices, sign-in and verification

    /** The device of a verified, signed-in token. */
    private fun auth(token: String?): Obj {
        if (token.isNullOrEmpty()) throw Fail(401, "Please sign in")
        val device = devices.find { it["user_token"] == token } ?: throw Fail(401, "Your session has ended. Please sign in again")
        if (device["verified"] != true) throw Fail(401, "This device has not been verified yet")
        return device
    }

    private fun userOf(device: Obj) = users.first { it["id"] == device["user_id"] }

    private fun findUser(email: String?) = users.find { (it["email"] as String).equals(email?.trim(), true) }

    private fun newUser(name: String, email: String): Obj {
        val id = nextId(users)
        val user: Obj = linkedMapOf("id" to id, "type" to "subscriber", "name" to name, "email" to email.trim().lowercase(),
            "user_email_preference" to linkedMapOf<String, Any?>("id" to 100 + id, "unsubscribed" to false, "type" to "android"),
            "mobile_number" to null, "mobile_number_verify_code" to null,
            "delete_on_sub_end" to false, "delete_support_request_opened" to false)
        users.add(user)
        return user
    }

    private fun newDevice(user: Obj, type: Any?, userAgent: Any?, verified: Boolean): Obj {
        val token = token()
        val device: Obj = linkedMapOf("id" to nextId(devices), "account_id" to account["id"],
            "auth_method" to if (verified) null else "email",
            "auth_code" to if (verified) null else (100000 + random.nextInt(900000)).toString(),
            "user_token" to token, "refresh_token" to token(), "user_id" to user["id"], "verified" to verified,
            "type" to type, "user_agent" to userAgent)
        devices.add(device)
        return device
    }

    private fun deviceJson(d: Obj) = linkedMapOf("id" to d["id"], "account_id" to d["account_id"],
        "auth_method" to d["auth_method"], "auth_code" to d["auth_code"], "user_token" to d["user_token"],
        "refresh_token" to d["refresh_token"], "user" to userOf(d))

    private fun signIn(b: Obj): Any {
        val email = (b["email"] as? String)?.trim()?.lowercase()
        if (email == null || !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Fail(422, "Please enter a valid email address")
        val device = newDevice(findUser(email) ?: newUser("", email), b["type"], b["user_agent"], false)
        sendLink(device, "email")
        return deviceJson(device)
    }

    private fun resend(b: Obj, via: String): Any {
        val device = devices.find { it["user_token"] == b["user_token"] } ?: throw Fail(404, "Device not found")
        if (device["verified"] == true) throw Fail(422, "This device is already verified")
        if (via == "text") {
            if (userOf(device)["mobile_number"] == null) throw Fail(422, "There is no mobile number on this account")
            device["auth_method"] = "phone"
        }
        sendLink(device, via)
        return deviceJson(device)
    }

    /** "Sends" a fresh verification link (an older one stops working) by logging it and keeping it in [sentLinks]. */
    private fun sendLink(device: Obj, via: String) {
        val code = token()
        device["verify_code"] = code
        val user = userOf(device)
        val link = "$url/verify/$code"
        links.add(SentLink(user["email"] as String, via, link))
        val to = if (via == "text") "${user["mobile_number"]} (${user["email"]})" else user["email"]
        println("[stand-in backend] verification $via to $to: $link")
    }

    private fun verify(code: String): Any {
        val device = devices.find { it["verify_code"] == code } ?: throw Fail(404, "This verification link is not valid or has expired")
        device["verified"] = true
        device["verify_code"] = null
        device["auth_code"] = null
        return "Your device is verified. You can go back to the app.\n"
    }

    private fun loadDevice(device: Obj, token: String): Any {
        val other = devices.find { it["user_token"] == token && it["user_id"] == device["user_id"] }
            ?: throw Fail(404, "Device not found")
        return deviceJson(other)
    }

    private fun signOut(token: String?): Any {
        val device = devices.find { it["user_token"] == token && !token.isNullOrEmpty() } ?: throw Fail(401, "Please sign in")
        devices.remove(device)
        return linkedMapOf("status" to "success", "message" to "You have been signed out")
    }

    private fun claimAuthCode(user: Obj, b: Obj): Any {
        if (!(user["email"] as String).equals((b["email"] as? String)?.trim(), true))
            return linkedMapOf("activated" to false, "message" to "This email does not match the signed-in account")
        val code = (b["auth_code"] as? String)?.trim()?.uppercase()
        if (code == null || !(data["pending_tv_codes"] as MutableList<Any?>).remove(code))
            return linkedMapOf("activated" to false, "message" to "That code is not valid. Check the code on your TV and try again")
        println("[stand-in backend] TV code $code activated for ${user["email"]}")
        return linkedMapOf("activated" to true, "message" to "Your TV is activated. Enjoy watching!")
    }

    private fun editEmailPreference(user: Obj, id: String, b: Obj): Any {
        val preference = user["user_email_preference"] as Obj
        if (preference["id"] != id.toLongOrNull()) throw Fail(404, "Email preference not found")
        preference["unsubscribed"] = b["unsubscribed"] as? Boolean ?: throw Fail(422, "unsubscribed is required")
        (b["type"] as? String)?.let { preference["type"] = it }
        return preference
    }

    // ---- content

    private fun channelVideos() = list("channels").flatMap { it["videos"] as List<Obj> }.distinctBy { it["id"] }

    private fun video(id: Any?) = (channelVideos() + list("trailers")).find { it["id"] == id }

    private val userDataKeys = listOf("dismissed_notification", "favorite", "id", "progress", "played", "viewed")

    /** The video with the user's own video_user_data (a zeroed one when the user has none). */
    private fun withUserData(video: Obj?, user: Obj?): Obj? {
        video ?: return null
        val saved = list("video_user_data").find { user != null && it["user_id"] == user["id"] && it["video_id"] == video["id"] }
        val userData = saved?.filterKeys { it in userDataKeys }
            ?: linkedMapOf("dismissed_notification" to false, "favorite" to false, "id" to 0L, "progress" to 0.0, "played" to false, "viewed" to false)
        return (video + ("video_user_data" to userData)).toMutableMap()
    }

    private fun channels(user: Obj?) = list("channels").map { channel ->
        (channel + mapOf("videos" to (channel["videos"] as List<Obj>).map { withUserData(it, user) },
            "trailer_video" to withUserData(video(channel["trailer_video_id"]), user))).toMutableMap()
    }

    private fun marketingContent(): Any {
        val content = data["marketing_content"] as Obj
        val preview = content["preview_video_list"] as Obj
        return content + mapOf(
            "background_video" to withUserData(video(content["background_video_id"]), null),
            "introduction_featured_trailer" to withUserData(video(content["introduction_featured_trailer_id"]), null),
            "preview_video_list" to mapOf("id" to preview["id"],
                "videos" to (preview["video_ids"] as List<Any?>).mapNotNull { withUserData(video(it), null) }))
    }

    private fun subscriberContent(user: Obj): Any {
        val content = data["subscriber_content"] as Obj
        val channels = channels(user)
        // The latest change is last in video_user_data, so it leads Continue Watching.
        val continueVideos = list("video_user_data")
            .filter { it["user_id"] == user["id"] && (it["progress"] as Number).toDouble().let { p -> p > 0.0 && p < 0.95 } }
            .reversed().mapNotNull { withUserData(video(it["video_id"]), user) }
        return content + mapOf(
            "background_video" to withUserData(video(content["background_video_id"]), user),
            "intro_video" to withUserData(video(content["intro_video_id"]), user),
            "intro_channel" to channels.find { it["id"] == content["intro_channel_id"] },
            "featured_channel" to channels.find { it["id"] == content["featured_channel_id"] },
            "continue_videos" to continueVideos,
            "new_videos" to channelVideos().filter { it["new"] == true }
                .sortedByDescending { (it["date"] as Number).toLong() }.map { withUserData(it, user) })
    }

    private fun editVideoUserData(user: Obj, videoId: String, b: Obj): Any {
        video(videoId) ?: throw Fail(404, "Video not found")
        val all = list("video_user_data")
        val old = all.find { it["user_id"] == user["id"] && it["video_id"] == videoId }
        val entry: Obj = linkedMapOf("user_id" to user["id"], "video_id" to videoId, "id" to (old?.get("id") ?: nextId(all)))
        val defaults = mapOf("dismissed_notification" to false, "favorite" to false, "progress" to 0.0, "played" to false, "viewed" to false)
        for ((key, default) in defaults) entry[key] = if (b.containsKey(key)) b[key] else old?.get(key) ?: default
        all.remove(old)
        all.add(entry)
        return entry.filterKeys { it in userDataKeys }
    }

    private fun currentlyLive(user: Obj): Any {
        val key = list("stream_keys").find { it["status"] == "live" } ?: throw Fail(404, "No stream is live right now")
        return key + ("live_video" to withUserData(video(key["live_video_id"]), user))
    }

    // ---- plans and subscriptions

    private fun planJson(plan: Obj) = plan.filterKeys { it != "platforms" }

    private fun plans(platform: String?): Any {
        platform ?: throw Fail(422, "platform_type is required")
        return list("subscription_plans").filter { (it["platforms"] as List<*>).contains(platform.lowercase()) }
            .sortedBy { (it["order"] as? Number)?.toLong() ?: 0L }.map { planJson(it) }
    }

    private val subscriptionKeys = listOf("source", "status", "activated", "trial_end", "current_period_end",
        "cancel_at_period_end", "ended", "subscription_plan", "external_subscription_source", "device",
        "trial_active", "status_header", "status_description")

    private fun subscriptionJson(s: Obj, device: Obj?) = subscriptionKeys.associateWith { key ->
        when (key) {
            "subscription_plan" -> planJson(list("subscription_plans").first { it["id"] == s["subscription_plan_id"] })
            "device" -> device?.let { deviceJson(it) }
            else -> s[key]
        }
    }

    private fun hasLiveSubscription(user: Obj) =
        subscriptions.any { it["user_id"] == user["id"] && it["status"] in listOf("active", "trialing") }

    private fun latestSubscription(user: Obj): Any {
        val latest = subscriptions.filter { it["user_id"] == user["id"] }.maxByOrNull { it["id"] as Long }
            ?: throw Fail(404, "No subscription found")
        return subscriptionJson(latest, null)
    }

    private fun checkEligibility(b: Obj): Any {
        for (key in listOf("email", "name")) if ((b[key] as? String).isNullOrBlank()) throw Fail(422, "$key is required")
        val user = findUser(b["email"] as String)
        if (user != null && hasLiveSubscription(user)) throw Fail(422, "This email already has an active subscription. Please sign in")
        return linkedMapOf("status" to "success", "message" to "This email can subscribe")
    }

    private fun subscribe(b: Obj): Any {
        for (key in listOf("name", "email", "subscription_plan_id", "order_id", "purchaseToken"))
            if (b[key] == null || b[key] == "") throw Fail(422, "$key is required")
        val plan = list("subscription_plans").find { it["id"] == b["subscription_plan_id"] } ?: throw Fail(422, "Unknown subscription plan")
        val found = subscriptions.find { it["order_id"] == b["order_id"] }
        if (found != null) {
            if (found["purchase_token"] != b["purchaseToken"]) throw Fail(422, "This order does not match the purchase")
            return subscriptionJson(found, newDevice(users.first { it["id"] == found["user_id"] }, b["type"], b["user_agent"], true))
        }
        val user = findUser(b["email"] as String) ?: newUser(b["name"] as String, b["email"] as String)
        if (hasLiveSubscription(user)) throw Fail(422, "This email already has an active subscription. Please sign in")
        val now = LocalDateTime.now()
        val trialDays = (plan["trial_period_days"] as Long)
        val count = plan["interval_count"] as Long
        val start = now.plusDays(trialDays)
        val periodEnd = if (plan["interval"] == "year") start.plusYears(count) else start.plusMonths(count)
        val s: Obj = linkedMapOf("id" to nextId(subscriptions), "user_id" to user["id"], "source" to "google", "status" to "active",
            "activated" to date(now), "trial_end" to if (trialDays > 0) date(start) else null,
            "current_period_end" to date(periodEnd), "cancel_at_period_end" to false, "ended" to null,
            "subscription_plan_id" to plan["id"], "external_subscription_source" to null, "trial_active" to (trialDays > 0),
            "status_header" to "Active", "status_description" to "Your subscription renews automatically.",
            "order_id" to b["order_id"], "purchase_token" to b["purchaseToken"])
        subscriptions.add(s)
        println("[stand-in backend] ${user["email"]} subscribed to ${plan["name"]} (order ${b["order_id"]})")
        return subscriptionJson(s, newDevice(user, b["type"], b["user_agent"], true))
    }

    private fun restore(b: Obj): Any {
        val s = subscriptions.find { it["order_id"] == b["order_id"] && b["order_id"] != null }
            ?: throw Fail(404, "No subscription was found for this purchase")
        return deviceJson(newDevice(users.first { it["id"] == s["user_id"] }, b["type"], b["user_agent"], true))
    }

    // ---- search (the search service's multi-query endpoint)

    private fun search(ex: HttpExchange, b: Obj): Any {
        searches++
        val config = account["algolia_config"] as Obj
        if (ex.requestHeaders.getFirst("X-Algolia-Application-Id") != config["account_key"] ||
            ex.requestHeaders.getFirst("X-Algolia-API-Key") != config["public_search_key"]) throw Fail(403, "Invalid Application-ID or API key")
        val results = (b["requests"] as? List<Obj> ?: throw Fail(400, "requests is required")).map { request ->
            val index = request["indexName"] as? String
            val params = request["params"] as? String ?: ""
            // Only query, hitsPerPage and page are read from params; any other search parameter,
            // such as filters or facets, is ignored here, unlike the search service, which applies
            // them.
            val args = params.split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            val text = args["query"] ?: ""
            val perPage = args["hitsPerPage"]?.toIntOrNull() ?: 20
            val page = args["page"]?.toIntOrNull() ?: 0
            // The account's own index holds its videos and channels; the global one its FAQs.
            val records = when (index) {
                config["search_index"] -> videoRecords() + channelRecords()
                config["global_search_index"] -> faqRecords()
                else -> throw Fail(404, "Index $index does not exist")
            }
            // A hit is any record whose title, description or tags contain the whole query text,
            // ignoring case. Hits keep the data's order, with no typo tolerance and no relevance
            // ranking, unlike the search service. An empty query matches every record that has at
            // least one of these three fields as a string.
            val hits = records.filter { r -> listOf("title", "description", "tags").any { (r[it] as? String)?.contains(text, true) == true } }
            // processingTimeMS is fixed at 1 and exhaustiveNbHits is always true, unlike the
            // search service, which reports the real figures. For example, 45 hits with perPage 20
            // give nbPages (45 + 19) / 20 = 3.
            mapOf("hits" to hits.drop(page * perPage).take(perPage), "nbHits" to hits.size, "page" to page,
                "nbPages" to (hits.size + perPage - 1) / perPage, "hitsPerPage" to perPage, "exhaustiveNbHits" to true,
                "processingTimeMS" to 1, "query" to text, "params" to params, "index" to index)
        }
        return mapOf("results" to results)
    }

    private fun videoRecords() = channelVideos().map { v ->
        mapOf("objectID" to "video-${v["id"]}", "title" to v["title"], "description" to v["description"], "tags" to v["tags"],
            "channels" to list("channels").filter { c -> (c["videos"] as List<Obj>).any { it["id"] == v["id"] } }.map { it["title"] },
            "published" to v["date"], "type" to "video", "video_id" to v["id"], "thumbnailURL" to v["thumb320_url"],
            "thumbnailRectURL" to v["thumb720_url"], "duration" to v["duration_formatted"])
    }

    private fun channelRecords() = list("channels").map { c ->
        val thumb = (c["thumb_rect"] as? Obj)?.get("url")
        mapOf("objectID" to "channel-${c["id"]}", "title" to c["title"], "description" to c["description"],
            "tags" to (c["tags"] as List<*>).joinToString(","), "type" to "channel", "channel_id" to c["id"],
            "thumbnailURL" to thumb, "thumbnailRectURL" to thumb, "videoCount" to (c["videos"] as List<*>).size)
    }

    private fun faqRecords() = list("faqs").map { f ->
        mapOf("objectID" to "faq-${f["id"]}", "title" to f["question"], "description" to f["response_plain_text"],
            "type" to "faq", "faqId" to f["id"].toString())
    }

    // ---- helpers

    private fun readBody(ex: HttpExchange): Obj {
        var input = ex.requestBody
        if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") input = GZIPInputStream(input)
        val text = input.readBytes().decodeToString()
        if (text.isBlank()) return linkedMapOf()
        return norm(try { json.fromJson(text) } catch (e: Exception) { throw Fail(400, "The body is not valid JSON") }) as? Obj
            ?: throw Fail(400, "The body must be a JSON object")
    }

    private fun query(ex: HttpExchange) = (ex.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun nextId(rows: List<Obj>) = (rows.maxOfOrNull { it["id"] as Long } ?: 0L) + 1

    private fun token() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun date(t: LocalDateTime) = t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /** Mutable maps and lists, with whole numbers as Long (Moshi reads every number as a Double). */
    private fun norm(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to norm(it.value) }
        is List<*> -> v.mapTo(ArrayList()) { norm(it) }
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v
        else -> v
    }
}

/** Starts the stand-in on the given port (default 8080) and data file, and prints its URL. */
fun main(args: Array<String>) {
    val server = StubServer(File(args.getOrElse(1) { "stubs/data/backend.json" })).start(args.getOrNull(0)?.toInt() ?: 8080)
    println("Stand-in backend at ${server.url}  (app: -Drenlezo.api.url=${server.url} -Drenlezo.search.url=${server.url})")
}
