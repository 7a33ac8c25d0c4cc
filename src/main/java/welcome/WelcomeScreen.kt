/*
 * Builds a scrollable welcome page with a logo, title and subtitle at the top, and terms text with
 * a link plus an accept button at the bottom. The public overload only lays out the content and
 * reports taps through two callbacks, so it can be shown using its defaults alone. The internal
 * overload connects those callbacks to a WelcomeViewModel: it records terms acceptance before
 * navigating to login, and it ties view model calls to the screen's lifecycle.
 */
package welcome

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import buttons.ButtonSolidSecondaryLarge
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import com.miletec.apps.ui.utils.LifecycleEffect
import com.miletec.apps.ui.utils.Releasable
import com.miletec.apps.ui.utils.linkifyResources
import app.ui.components.AlignedContainer
import app.ui.components.AppAnnotatedText
import app.ui.components.AppImage
import app.ui.components.Heading1
import app.ui.components.bodyHighEmphasisLeft
import es.joimobile.mijoimobile.R
import app.text.AppTheme

/**
 * Stateless layout: each default is either a callback that does nothing or a newly remembered
 * scroll state, so callers pass only what they need.
 */
@Composable
fun WelcomeScreen(
  scrollState: ScrollState = rememberScrollState(),
  onAcceptClick: () -> Unit = {},
  onTermsClick: () -> Unit = {},
) {
  // Scrolling is set on the outer Surface, so the header group and the terms group scroll
  // together.
  Surface(
    modifier = Modifier
      .fillMaxSize()
      .verticalScroll(scrollState),
    color = MaterialTheme.colors.background,
  ) {
    // SpaceBetween puts any spare height between the header group and the terms-and-button group.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .padding(horizontal = 32.dp),
      verticalArrangement = Arrangement.SpaceBetween,
    ) {
      Column {
        Spacer(Modifier.height(56.dp))
        AlignedContainer(horizontalAlignment = Alignment.Start) {
          AppImage(
            R.drawable.logo_welcome,
            contentDescription = null,
            modifier = Modifier.height(48.dp),
          )
        }
        Spacer(Modifier.height(64.dp))
        Heading1(text = stringResource(R.string.welcome_title))
        Spacer(Modifier.height(16.dp))
        bodyHighEmphasisLeft(text = stringResource(R.string.welcome_subtitle))
      }
      Column(
        modifier = Modifier.padding(bottom = 24.dp),
        verticalArrangement = Arrangement.Bottom,
      ) {
        Column(
          verticalArrangement = Arrangement.Bottom,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // One style supplies the link colour, the link weight and the text style, so the link
          // matches the text around it; a null weight falls back to Normal.
          val textStyle = AppTheme.typography.bodyRegular
          // The text, link and terms URL all come from string resources, and a tap calls
          // onTermsClick.
          AppAnnotatedText(
            text = linkifyResources(
              text = R.string.welcome_text,
              url = R.string.welcome_terms_url,
              link = R.string.welcome_text_link,
              linkColor = textStyle.color,
              fontWeight = textStyle.fontWeight ?: FontWeight.Normal,
            ),
            modifier = Modifier.padding(bottom = 16.dp),
            lineHeight = 24.sp,
            style = textStyle,
            onClick = onTermsClick,
          )
          ButtonSolidSecondaryLarge(
            text = stringResource(R.string.welcome_button),
            modifier = Modifier.fillMaxWidth(),
            onClick = onAcceptClick,
          )
        }
      }
    }
  }
}

/**
 * Links the stateless screen to the view model, and the caller decides how to navigate to login.
 */
@Composable
internal fun WelcomeScreen(
  welcomeViewModel: WelcomeViewModel,
  navigateToLogin: () -> Unit,
) {
  // Registers view model calls by lifecycle event: followSystemLocale on ON_CREATE and close on
  // ON_DESTROY.
  LifecycleEffect {
    observers[Lifecycle.Event.ON_CREATE] = Releasable(welcomeViewModel::followSystemLocale)
    observers[Lifecycle.Event.ON_DESTROY] = Releasable(welcomeViewModel::close)
  }
  // markTosAccepted(true) runs before navigateToLogin, and a terms tap is only tracked, with no
  // navigation.
  WelcomeScreen(
    onAcceptClick = {
      welcomeViewModel.markTosAccepted(true)
      navigateToLogin()
    },
    onTermsClick = {
      welcomeViewModel.trackTermsAndConditionsOpened()
    },
  )
}
