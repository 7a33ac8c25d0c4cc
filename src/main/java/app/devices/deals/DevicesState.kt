/*
 * Immutable state holding deal lists and load tasks in two string-keyed maps that default to
 * empty.
 */
package app.devices.deals

import app.devices.deals.DeviceDeal
import mini.Task

data class DevicesState(val dealsMap: Map<String, List<DeviceDeal>> = mapOf(),
                        val dealsTaskMap: Map<String, Task> = mapOf())
