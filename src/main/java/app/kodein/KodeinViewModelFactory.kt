/*
 * Builds ViewModels for a ViewModelProvider by looking each one up in a Kodein DirectDI, using the
 * class's simple name as tag. If no binding matches, it either instantiates the class by
 * reflection or throws, depending on instantiateIfMissing.
 */
package app.kodein

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.d_2
import bs.i_2
import bs.q_2
import org.kodein.di.DirectDI

/**
 * Factory to create viewmodels with Kodein DI.
 */
class KodeinViewModelFactory(
    private val injector: DirectDI,
    private val instantiateIfMissing : Boolean = true
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Packages are ignored, so same-named classes share one tag.
        val key = modelClass.simpleName
        return (injector.InstanceOrNull(
            d_2(q_2.e(ViewModelTypeToken().superType) as i_2<ViewModel>, ViewModel::class.java),
            key
        ) as ViewModel?
            ?: if (instantiateIfMissing) {
                // Requires a public no-argument constructor.
                modelClass.newInstance()
            }
            else {
                throw RuntimeException("The class ${modelClass.name} cannot be provided as no Kodein bindings could be found")
            }) as T
    }

}
