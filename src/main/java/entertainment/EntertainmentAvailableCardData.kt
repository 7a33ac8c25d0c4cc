/*
 * Immutable display data for an available entertainment banner card.
 */
package entertainment

import app.ui.components.BannerResource

data class EntertainmentAvailableCardData(
  val bannerResource: BannerResource,
  val title: String,
  val text: String,
  val buttonText: String?
)
