package app.remoteconfig

data class RemoteConfigProperty<out T>(
    val value: T,
    val isUserEdited: Boolean = false
) {

    // A user-edited value wins over the remote one.
    fun resolve(remoteProperty: RemoteConfigProperty<@UnsafeVariance T>): RemoteConfigProperty<T> {
        // Example: Property(1, isUserEdited = true).resolve(Property(2)) keeps value 1.
        return if (isUserEdited) this else remoteProperty
    }
}
