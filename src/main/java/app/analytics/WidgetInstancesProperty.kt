/*
 * Reports the given widget instance count as decimal text under WIDGET_INSTANCES.
 */
package app.analytics

data class WidgetInstancesProperty(val number: Int) : Property(
    name = PropertyKey.WIDGET_INSTANCES,
    value = number.toString()
)
