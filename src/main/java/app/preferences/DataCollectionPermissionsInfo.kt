/*
 * Records when data-collection permissions were requested; nullable, defaulting to construction.
 */
package app.preferences

import java.util.Date

data class DataCollectionPermissionsInfo(val permissionsRequestedDate: Date? = Date())
