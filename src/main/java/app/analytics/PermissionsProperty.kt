/*
 * Joins permission names with single spaces, so [a, b] gives a b and an empty list gives empty
 * text.
 */
package app.analytics

data class PermissionsProperty(
  private val permissions: List<String>
) : Property(
    name = PropertyKey.PERMISSIONS,
    value = permissions.joinToString(" ")
)
