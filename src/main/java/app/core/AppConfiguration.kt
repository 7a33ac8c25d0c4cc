/*
 * Holds one app-wide environment configuration, built lazily on the first getInstance call through
 * a function object that calls createConfiguration. Because the hierarchy is sealed, toString can
 * name the environment without an else branch, and it reports only the environment, not the
 * enabled flag.
 */
package app.core

sealed class AppConfiguration(val enabled: Boolean) {
    class ProductionConfiguration(enabled: Boolean) : AppConfiguration(enabled)
    class StagingConfiguration(enabled: Boolean) : AppConfiguration(enabled)

    override fun toString(): String = when(this) {
        is ProductionConfiguration -> "Production"
        is StagingConfiguration -> "Staging"
    }

    companion object {
        /**
         * Kotlin's lazy defaults to synchronized initialization, so concurrent first calls still
         * share one instance.
         */
        private val lazyInstance by lazy(AppConfigurationLazyInitializer)

        fun getInstance(): AppConfiguration {
            return lazyInstance
        }

        private fun createConfiguration(): AppConfiguration {
            // With the environment fixed to production, the ProductionConfiguration branch is the
            // one taken.
            val environment = "production"
            return when (environment) {
                "production" -> {
                    ProductionConfiguration(
                        enabled = true,
                    )
                }
                "staging" -> {
                    StagingConfiguration(
                        enabled = true,
                    )
                }
                else -> {
                    throw RuntimeException("No AppConfiguration for environment $environment")
                }
            }
        }

        private object AppConfigurationLazyInitializer : () -> AppConfiguration {
            override fun invoke(): AppConfiguration {
                return createConfiguration()
            }

        }
    }
}
