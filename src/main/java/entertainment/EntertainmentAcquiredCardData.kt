/*
 * Immutable display data for an acquired entertainment card.
 */
package entertainment

data class EntertainmentAcquiredCardData(
  val icon: Int,
  val title: String,
  val text: String,
  val active: Boolean?,
  val activeText: String?,
  val buttonText: String?
)
