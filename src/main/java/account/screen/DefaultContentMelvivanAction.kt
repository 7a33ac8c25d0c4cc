package account.screen

/**
 * No-op default for AccountScreenContent's melvivan callback.
 */
internal object DefaultContentMelvivanAction: () -> Unit {
    override fun invoke() { }
}
