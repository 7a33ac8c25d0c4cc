package mini

/**
 * The state of a value that is loaded asynchronously: idle (nothing requested yet), loading (with an
 * optional value already at hand), success (with its value) or failure (with its exception).
 */
@Suppress("UNCHECKED_CAST")
class Resource<out T> @PublishedApi internal constructor(@PublishedApi internal val value: Any?) {

    @PublishedApi internal class Idle { override fun toString() = "Idle" }
    @PublishedApi internal data class Loading(val value: Any?)
    @PublishedApi internal data class Failure(val exception: Throwable?)

    val isIdle: Boolean get() = value is Idle
    val isEmpty: Boolean get() = isIdle
    val isLoading: Boolean get() = value is Loading
    val isFailure: Boolean get() = value is Failure
    val isSuccess: Boolean get() = !isIdle && !isLoading && !isFailure
    val isTerminal: Boolean get() = isSuccess || isFailure

    // The same states as functions, the form part of the callers use.
    @JvmName("isIdleState") fun isIdle(): Boolean = isIdle
    @JvmName("isLoadingState") fun isLoading(): Boolean = isLoading
    @JvmName("isFailureState") fun isFailure(): Boolean = isFailure
    @JvmName("isSuccessState") fun isSuccess(): Boolean = isSuccess
    @JvmName("isTerminalState") fun isTerminal(): Boolean = isTerminal

    /** The value of a success, or the value a loading resource carries; null otherwise. */
    fun getOrNull(): T? = when (value) {
        is Loading -> value.value as T?
        is Idle, is Failure -> null
        else -> value as T
    }

    /** The value of a success; any other state throws. */
    fun get(): T = if (isSuccess) value as T else throw IllegalStateException("Resource is not a success: $this")

    fun exceptionOrNull(): Throwable? = (value as? Failure)?.exception

    /** Maps the value of a success (or of a loading value), keeping any other state. */
    inline fun <R> map(transform: (T) -> R): Resource<R> = when {
        isSuccess -> Resource(transform(value as T))
        isLoading -> Resource(Loading((value as Loading).value?.let { transform(it as T) }))
        else -> this as Resource<R>
    }

    override fun equals(other: Any?): Boolean = other is Resource<*> && other.value == value
    override fun hashCode(): Int = value?.hashCode() ?: 0
    override fun toString(): String = when {
        isSuccess -> "Success($value)"
        else -> value.toString()
    }

    companion object {
        private val IDLE = Idle()

        fun <T> success(value: T): Resource<T> = Resource(value)
        fun <T> failure(exception: Throwable? = null): Resource<T> = Resource(Failure(exception))
        fun <T> error(exception: Throwable? = null): Resource<T> = failure(exception)
        fun <T> loading(value: T? = null): Resource<T> = Resource(Loading(value))
        fun <T> idle(): Resource<T> = Resource(IDLE)
        fun <T> empty(): Resource<T> = idle()

        // The short names the minified callers use.
        fun <T> a(): Resource<T> = idle()
        fun <T> b(exception: Throwable?): Resource<T> = failure(exception)
        fun <T> c(): Resource<T> = failure()
        fun <T> d(): Resource<T> = idle()
        fun <T> f(): Resource<T> = loading()
        fun <T> g(value: T): Resource<T> = success(value)
        fun h(): Task = success(Unit)
    }
}

/** A resource that carries no value, only its state. */
typealias Task = Resource<Unit>
