package app.analytics

/** The user properties analytics keeps; [toString] is the property's name there. */
enum class PropertyKey {
    USER_TYPE,
    USER_INFO_ID,
    BUSINESS_UNIT,
    CLIENT_TYPE,
    CRM,
    CRM_ID,
    FIBER_CLIENT,
    LANGUAGE,
    LINES_NUMBER,
    PERMISSIONS,
    TARIFF_CATEGORY,
    WIDGET_INSTANCES;

    override fun toString(): String = name.lowercase()
}
