/*
 * Property delegate for a View: each assignment stores the value and passes it to fn, then
 * invalidates the view so it redraws.
 */
package app.util

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InvalidatingProperty<V : View, T>(
    private var value: T,
    private val invalidateAlways: Boolean,
    private val fn: (value: T) -> Unit,
) : ReadWriteProperty<V, T> {
    // The first assignment only invalidates the view when invalidateAlways is set
    private var pristine = true

    override fun setValue(thisRef: V, property: KProperty<*>, value: T) {
        this.value = value
        fn(value)

        // With invalidateAlways false, the first assignment runs fn without invalidating the view;
        // every later assignment invalidates it.
        if (!pristine || invalidateAlways) {
            thisRef.invalidate()
        }

        if (pristine) {
            pristine = false
        }
    }

    override fun getValue(thisRef: V, property: KProperty<*>): T {
        return this.value
    }
}
