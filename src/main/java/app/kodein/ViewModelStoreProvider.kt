/*
 * Exposes an owner's ViewModelStore as a function, reading it afresh on each call.
 */
package app.kodein

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: ViewModelStoreOwner)
    : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.viewModelStore
    }

}
