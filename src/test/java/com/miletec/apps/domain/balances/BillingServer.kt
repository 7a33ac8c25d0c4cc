package com.miletec.apps.domain.balances

import app.dispatch.Dispatcher
import com.miletec.apps.network.RagnarokNetworkDIModule
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import retrofit2.Retrofit
import com.miletec.apps.network.converters.AppMoshiConverterFactory
import com.miletec.apps.network.converters.AppResponseConvertErrorListener
import java.lang.reflect.Type
import server.ReplacementServer
import kotlin.reflect.KClass
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction

/**
 * The test side of the billing tests: the replacement server, a session of one of its users (a password login
 * on its authn route) and the app's Retrofit APIs on it, sending that session's bearer token as the app does.
 */
class BillingServer(login: String, password: String) : AutoCloseable {

    val server: ReplacementServer = ReplacementServer().start()
    val moshi: Moshi = RagnarokNetworkDIModule.moshi()
    val accessToken: String

    init {
        forgetFileProviderRoots()
        val request = Request.Builder()
            .url(server.baseUrl + "v1/token")
            .header("Authorization", Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
            .post(FormBody.Builder().add("grant_type", "password").add("username", login).add("password", password).build())
            .build()
        accessToken = OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    }

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(server.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build())
        }.build())
        .addConverterFactory(AppMoshiConverterFactory.create(moshi, object : AppResponseConvertErrorListener {
            override fun onConvertError(type: Type, exception: Exception) = throw exception
        }))
        .build()

    fun <T> api(type: Class<T>): T = retrofit.create(type)

    override fun close() = server.close()
}

/** Subscribes each handler to its action class on [dispatcher], as the generated store wiring does. */
fun Dispatcher.wire(vararg handlers: Pair<KClass<*>, suspend (Any) -> Unit>) {
    handlerTypes = handlerTypes + handlers.associate { it.first to listOf(it.first) }
    handlers.forEach { (type, handler) -> subscribe(type as KClass<Any>, 100, handler) }
}

fun Dispatcher.send(action: Any) = runBlocking { dispatch(action) }

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        // The stores and effects hand their results to the main thread, as on a device: run what
        // they queued there before looking.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "Timed out" }
        Thread.sleep(10)
    }
}

/**
 * FileProvider keeps each authority's roots in a static cache, made from the (temporary) app directories of the first
 * test that used it; the downloads of a later test in the same JVM would fall outside them.
 */
fun forgetFileProviderRoots() =
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

/** What [this] server now holds at [path], read with a session of [login]'s own (a password login on its authn route). */
fun ReplacementServer.read(login: String, password: String, path: String): JSONObject {
    val client = OkHttpClient()
    val token = client.newCall(Request.Builder().url(baseUrl + "v1/token")
        .header("Authorization", Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
        .post(FormBody.Builder().add("grant_type", "password").add("username", login).add("password", password).build())
        .build()).execute().use { JSONObject(it.body!!.string()).getString("access_token") }
    return client.newCall(Request.Builder().url(baseUrl + path).header("Authorization", "Bearer $token").build())
        .execute().use { JSONObject(it.body!!.string()) }
}

/**
 * Clicks a node through its click action when it has one, wherever it lies: a touch at a node outside the
 * viewport reaches nothing, and scrolling to it needs a clock that the app tests advance one frame at a time.
 */
fun androidx.compose.ui.test.SemanticsNodeInteraction.tap() {
    if (androidx.compose.ui.semantics.SemanticsActions.OnClick in fetchSemanticsNode().config) {
        performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
    } else {
        performClick()
    }
}
