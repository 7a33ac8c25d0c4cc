package app.authn

/**
 * The OAuth2 grant a token request uses, with its wire value.
 */
enum class GrantType(val value: String) {
    PASSWORD("password"),
    REFRESH_TOKEN("refresh_token"),
}
