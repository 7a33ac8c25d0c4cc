/*
 * Renders preview composables inside the app theme, a Kodein container built from PreviewModule
 * and a boolean loading state. AppPreview nests these in that order, so content can read theme
 * values and resolve the bound singletons.
 */
package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.dispatch.Dispatcher
import app.error.DefaultExceptionHandler
import app.error.ExceptionHandler
import app.placeholders.withBooleanLoadingState
import app.text.AppMaterialTheme
import com.miletec.apps.ui.utils.AppUtils
import com.miletec.apps.ui.utils.ContactInfoProvider
import com.miletec.apps.ui.utils.PreviewContactProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.compose.withDI
import org.kodein.di.instance
import org.kodein.di.singleton

/** Dependencies provided to composables rendered through [AppPreview]. */
val PreviewModule: DI.Module = DI.Module(name = "PreviewModule") {
  bind<Dispatcher>() with singleton { Dispatcher() }
  // instance() resolves the Dispatcher singleton bound above by type.
  bind<ExceptionHandler>() with singleton { DefaultExceptionHandler(instance()) }
  bind<ContactInfoProvider>() with singleton { PreviewContactProvider() }
  // instance() takes its argument by type from this module's bindings.
  bind<AppUtils>() with singleton { AppUtils(instance()) }
}

@Composable
fun AppPreview(
  modifier: Modifier = Modifier,
  loading: Boolean = false,
  content: @Composable () -> Unit,
) {
  AppMaterialTheme {
    withDI(PreviewModule) {
      withBooleanLoadingState(loading) {
        // The caller's modifier styles this wrapping Box, not content itself.
        Box(modifier = modifier) {
          content()
        }
      }
    }
  }
}
