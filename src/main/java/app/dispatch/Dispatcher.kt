/*
 * Sends each action through a chain of middleware that ends in a terminal handler, which calls the
 * subscribers of every type listed for the action's class in handlerTypes, in priority order.
 * addMiddleware rebuilds the chain, and actionStack holds the actions still being handled.
 * Subscriptions are sorted sets keyed by class, guarded by locking on subscriptions.
 */
package app.dispatch

import java.io.Closeable
import java.util.Stack
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Action dispatcher
 */
class Dispatcher(
    val strict: Boolean = false,
) {
    var handlerTypes = mapOf<KClass<*>, List<KClass<*>>>()
    private val terminal = object: ActionHandler {
        override suspend fun handle(action: Any): Any {
            // An action whose class has no entry in handlerTypes makes dispatch throw.
            val ksTypes = handlerTypes[action::class] ?: error("${action::class.simpleName} is not action")
            for (kt in ksTypes)
                // The set is copied under the lock, and callbacks run outside it, so a callback
                // can subscribe or unsubscribe without changing the set being iterated.
                synchronized(subscriptions) { subscriptions[kt]?.toList() }?.forEach { sb -> sb.fn(action) }
            return action
        }
    }
    val middlewares = mutableListOf<Middleware>()
    /**
     * This starts as the terminal handler alone, because no middleware is present at construction.
     */
    var chain: ActionHandler = buildChain()
    val actionStack = Stack<Any>()

    private fun buildChain(): ActionHandler {
        // The first middleware wraps terminal and each later one wraps the result, so the last one
        // added is outermost and sees the action first.
        var c: ActionHandler = terminal
        for (m in middlewares)
            c = MiddlewareLink(m, c)
        return c
    }

    fun addMiddleware(middleware: Middleware): Unit = synchronized(this) {
        middlewares.add(middleware)
        chain = buildChain()
    }
    suspend fun dispatch(action: Any) {
        when {
            isAndroid() -> withContext(Dispatchers.Main.immediate) { dispatchNow(action) }
            else -> dispatchNow(action)
        }
    }
    suspend fun dispatchNow(action: Any) {
        // The pop is in finally, so a handler that throws still leaves the stack as it was before
        // the call.
        actionStack.push(action)
        try {
            chain.handle(action)
        } finally {
            actionStack.pop()
        }
    }

    fun dispatchIn(action: Any, scope: CoroutineScope) {
        scope.launch { dispatch(action) }
    }

    val subscriptions = hashMapOf<KClass<*>, MutableSet<DispatcherSubscription>>()

    /**
     * subscribe to action
     * @param clazz action type
     * @param priority lesser value means higher priority
     * @param callback callback
     * @return closeable that unsubscribes
     */
    @Suppress("UNCHECKED_CAST")
    fun <T: Any> subscribe(clazz: KClass<T>, priority: Int, callback: suspend (T) -> Unit): Closeable = synchronized(subscriptions) {
        val sb = DispatcherSubscription(this@Dispatcher, clazz, priority, callback as suspend (Any) -> Unit)
        // Ties on priority are broken by id, so the sorted set keeps two subscriptions with equal
        // priority instead of treating the second as a duplicate. For example, priorities 5, 0 and
        // 0 run as 0 (older), 0 (newer), then 5.
        val sbs = subscriptions.getOrPut(clazz) { sortedSetOf(Comparator { a, b -> compareSubscriptions(a, b) }) }
        sbs += sb
        sb
    }

    /**
     * unsubscribe from action
     * @param registration subscription returned by subscribe()
     */
    fun unsubscribe(registration: DispatcherSubscription) = synchronized(subscriptions) {
        subscriptions[registration.type] ?.remove(registration)
        Unit
    }
    private fun compareSubscriptions(a: DispatcherSubscription, b: DispatcherSubscription): Int {
        var r = a.priority compareTo b.priority
        if (r == 0) r = a.id compareTo b.id
        return r
    }
    data class DispatcherSubscription(
        val dispatcher: Dispatcher,
        val type: KClass<*>,
        val priority: Int,
        val fn: suspend (Any) -> Unit,
    ): Closeable {
        companion object {
            val nextId = AtomicInteger()
        }
        /**
         * The id comes from one shared counter, so every subscription gets a distinct, increasing
         * value.
         */
        val id = nextId.getAndIncrement()
        var closed = false
        override fun close() {
            // A second close does nothing.
            if (closed) return
            dispatcher.unsubscribe(this)
            closed = true
        }
    }
}
