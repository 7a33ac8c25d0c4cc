/*
 * Passes a user id unchanged as the CRM_ID property value.
 */
package app.analytics

data class CrmIdProperty(val userId: String) : Property(
  name = PropertyKey.CRM_ID,
  value = userId
)
