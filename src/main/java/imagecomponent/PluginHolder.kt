/*
 * Holds the mutable plugin list that the state-plugin functions read.
 */
package imagecomponent

import ln.ImagePlugin

internal class PluginHolder(
    internal val mutablePlugins: MutableList<ImagePlugin> = mutableListOf()
) : ImageComponentScope
