package app.core

class AppAnalytics {
    companion object BrandValues {
        /**
         * lazy without a mode is synchronized, so every thread gets the same instance.
         */
        val instance: AppAnalytics by lazy(AppConfigLazyInitializer)

        private fun fromBrandValues(): AppAnalytics = AppAnalytics()
    }

    private object AppConfigLazyInitializer : () -> AppAnalytics {
        override fun invoke(): AppAnalytics {
            return fromBrandValues()
        }

    }
}
