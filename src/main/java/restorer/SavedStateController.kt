/*
 * Wraps a SavedStateRegistry for an owner and delegates restore and save to it. attach() requires
 * the owner's lifecycle to still be INITIALIZED. performRestore() attaches first if that has not
 * happened, then throws once the owner is STARTED or later. saveState writes the registry's state
 * into the outgoing bundle.
 */
package restorer

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateController(private val owner: SavedStateOwner) {

    private val savedStateRegistryController = SavedStateRegistry()

    private var restored = false

    fun attach() {
        val lifecycle: Lifecycle = owner.lifecycle
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateRegistryController.performAttach(lifecycle)
        // Records the attachment so that performRestore skips attach() on later calls.
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) attach()

        val lifecycle = owner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")

        savedStateRegistryController.performRestore(savedState)
    }

    fun getSavedStateRegistryController() = savedStateRegistryController

    fun saveState(outState: Bundle) = savedStateRegistryController.performSave(outState)

    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }
}
