/*
 * Subclasses n_2 with ViewModel as its type argument; KodeinViewModelFactory reads its superType.
 */
package app.kodein

import androidx.lifecycle.ViewModel
import bs.n_2

internal class ViewModelTypeToken : n_2<ViewModel>()
