/*
 * Turns a Crm object into the CRM property through its toString text.
 */
package app.analytics

import com.miletec.apps.network.user.Crm

data class CrmProperty(
  val crm: Crm
) : Property(
  name = PropertyKey.CRM,
  value = crm.toString()
)
