package app.dispatch

import java.io.Closeable
import kotlin.reflect.KClass

/**
 * Wires actions to stores: each action class with the types it is delivered under, and the
 * subscriptions of a store's handlers. The generated [GENERATED] object implements it.
 */
abstract class ActionSubscriber {
    abstract val actionTypes: Map<KClass<*>, List<KClass<*>>>
    abstract fun <T : Any> subscribe(dispatcher: Dispatcher, container: Store<T>): Closeable
}

/** Subscribes stores to a dispatcher through the generated [ActionSubscriber]. */
object StoreSubscriber {
    const val GENERATED = "mini.codegen.Mini_Generated"

    private val generated: ActionSubscriber by lazy {
        Class.forName(GENERATED).kotlin.objectInstance as ActionSubscriber
    }

    /** Subscribes every store; closing the result removes all their subscriptions. */
    @Suppress("UNCHECKED_CAST")
    fun subscribe(dispatcher: Dispatcher, stores: Collection<Store<*>>): Closeable {
        dispatcher.handlerTypes = generated.actionTypes
        val registry = CloseableRegistry()
        stores.forEach { registry.register(generated.subscribe(dispatcher, it as Store<Any>)) }
        return registry
    }
}
