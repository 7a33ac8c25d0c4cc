package com.miletec.apps.ui.utils

/**
 * Keeps a [Releasable] for each lifecycle key.
 */
class ObserverRegistry {
    /**
     * One Releasable per key. Putting a second entry under an existing key replaces the first.
     */
    val observers = mutableMapOf<androidx.lifecycle.Lifecycle.Event, Releasable>()
}
