package app.devices.deals

import app.devices.DeviceDeal
import mini.Resource

/**
 * Both maps start empty, so lookups must handle a missing key.
 */
data class DevicesState(val dealsMap: Map<String, List<DeviceDeal>> = mapOf(),
                        val dealsTaskMap: Map<String, Resource> = mapOf())
