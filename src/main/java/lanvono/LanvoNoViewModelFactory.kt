/*
 * Factory that answers every ViewModel request with a LibsViewModel built from the held context,
 * LibsBuilder and a_2.a_3 value.
 */
package lanvono

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mikepenz.aboutlibraries.viewmodel.LibsViewModel
import gh.a_2
import com.mikepenz.aboutlibraries.LibsBuilder

class LanvoNoViewModelFactory(
    val context: Context,
    val builder: LibsBuilder,
    val libsBuilder: a_2.a_3
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // The returned instance is always a LibsViewModel, whatever modelClass asks for.
        return LibsViewModel(context, builder, libsBuilder) as T
    }
}
