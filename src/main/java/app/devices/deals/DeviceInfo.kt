package app.devices.deals

/**
 * LorriZoGroup merges deals and compares fees by model.
 */
data class DeviceInfo(val id: String, val name: String, val category: String, val brand: String, val model: String)
