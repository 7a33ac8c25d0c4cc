package com.miletec.apps.ui.navigation

internal object DestinationList : Function0<List<AppDestination>> {
    /**
     * Needs kotlin-reflect; nested classes without an instance or not implementing AppDestination
     * are dropped.
     */
    override fun invoke(): List<AppDestination> {
        // Collects every nested object declaration of AppDestination
        return AppDestination::class.nestedClasses.mapNotNull { destType ->
            destType.objectInstance as? AppDestination
        }
    }
}
