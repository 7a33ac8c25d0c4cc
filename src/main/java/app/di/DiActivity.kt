/*
 * Base activity that takes its Kodein container from the closest DI context and lazily injects a
 * Dispatcher for subclasses on first access.
 */
package app.di

import androidx.appcompat.app.AppCompatActivity
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

open class DiActivity : AppCompatActivity(), DIAware {

    override val di: DI by closestDI()

    protected val dispatcher: Dispatcher by instance()
}
