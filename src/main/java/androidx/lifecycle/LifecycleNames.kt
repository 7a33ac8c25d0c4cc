package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

// Lifecycle classes and functions under their minified names.

typealias b0_2<T> = MutableLiveData<T>

/** The file facade ViewModelKt: `a` is `viewModelScope`. */
object r0_2 {
    fun a(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
