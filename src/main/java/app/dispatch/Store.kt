package app.dispatch

import java.io.Closeable
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/**
 * Holds a state of type [S], replaced as a whole by [setState]; listeners get each new state.
 * The first state comes from [initialState], read on first use: by default a new instance of
 * [S] made with its no-argument constructor (or the object itself).
 */
abstract class Store<S> : Closeable {

    private var current: Any? = NoState
    private val listeners = LinkedHashSet<(S) -> Unit>()

    @Suppress("UNCHECKED_CAST")
    var state: S
        @JvmName("currentState") get() {
            if (current === NoState) synchronized(this) { if (current === NoState) current = initialState() }
            return current as S
        }
        @JvmName("replaceState") set(value) = setState(value)

    @Suppress("UNCHECKED_CAST")
    open fun initialState(): S {
        var type: Class<*>? = javaClass
        // The type arguments met on the way up, so a state type that a generic base store passes
        // on as its own type parameter resolves to what the subclass gave it.
        val resolved = HashMap<java.lang.reflect.TypeVariable<*>, java.lang.reflect.Type>()
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                val raw = superType.rawType as Class<*>
                val args = superType.actualTypeArguments.map { if (it is java.lang.reflect.TypeVariable<*>) resolved[it] ?: it else it }
                raw.typeParameters.forEachIndexed { index, variable -> resolved[variable] = args[index] }
            }
            if (superType is ParameterizedType && (superType.rawType == Store::class.java || superType.rawType == BaseStore::class.java)) {
                val arg = superType.actualTypeArguments[0].let { if (it is java.lang.reflect.TypeVariable<*>) resolved[it] ?: it else it }
                // A store typed on Nothing gets a raw supertype (no type argument reaches here): it
                // has no state.
                if (arg !is Class<*> && arg !is ParameterizedType) return null as S
                val stateClass = (if (arg is ParameterizedType) arg.rawType else arg) as Class<*>
                // A store typed on Nothing has no state.
                if (stateClass == Void::class.java) return null as S
                return (stateClass.kotlin.objectInstance
                    ?: stateClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()) as S
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} must override initialState()")
    }

    /** Replaces the state and tells the listeners, unless the new state equals the current one. */
    fun setState(newState: S) {
        val toNotify = synchronized(this) {
            if (current !== NoState && current == newState) return
            current = newState
            listeners.toList()
        }
        toNotify.forEach { it(newState) }
    }

    fun getState(): S = state

    /** Calls [fn] with each new state (and first with the current one when [hotStart]). */
    fun subscribe(hotStart: Boolean = true, fn: (S) -> Unit): Closeable {
        synchronized(this) { listeners.add(fn) }
        if (hotStart) fn(state)
        return Closeable { synchronized(this) { listeners.remove(fn) } }
    }

    /** The states of this store as a flow, starting with the current one when [hotStart]. */
    fun flow(hotStart: Boolean = true): Flow<S> = callbackFlow {
        val subscription = subscribe(hotStart) { trySend(it) }
        awaitClose { subscription.close() }
    }.buffer(Channel.UNLIMITED)

    /** Called once after the store is subscribed to the dispatcher. */
    open fun initialize() {}

    override fun close() {
        synchronized(this) { listeners.clear() }
    }

    private object NoState
}

/** The base of the app's stores. */
abstract class BaseStore<S> : Store<S>()
