/*
 * Holds one titled group of channel logos, each given as a drawable resource id.
 */
package app.tv.components

data class TvChannelsSection(
    val channelName: String,
    val channelResIds: List<Int>
)
