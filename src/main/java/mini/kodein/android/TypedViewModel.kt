/*
 * A base ViewModel that keeps its constructor parameters of type T in a private field.
 */
package mini.kodein.android

import androidx.lifecycle.ViewModel

public open class TypedViewModel<T>(private val params: T) : ViewModel()
