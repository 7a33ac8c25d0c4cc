/*
 * Builds a ChangeAccountInterceptor backed by the user store and the dispatcher: an account change
 * dispatches a SelectAccountIdAction in dispatchScope, the current account is read from the store
 * state, and a product id is mapped to an account by scanning the store's active accounts.
 */
package com.miletec.apps.deeplinks.interceptors

import com.miletec.apps.domain.user.SelectAccountIdAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.getActiveAccountsAndSubscriptions
import app.dispatch.Dispatcher
import scopes.dispatchScope

internal fun createChangeAccountInterceptor(
        dispatcher: Dispatcher,
        userStore: UserStore,
) = ChangeAccountInterceptor(
        onAccountChange = { accountId -> dispatcher.dispatchIn(SelectAccountIdAction(accountId), dispatchScope()) },
        getAccountIdForProductsId = { productId -> getAccountIdForProductId(productId, userStore) },
        getCurrentAccountId = { userStore.state.currentAccountId() }
)

private fun getAccountIdForProductId(
        productId: String?,
        store: UserStore
): String? {
    if (productId == null) return null
    // Every active account is checked; the last one owning the product wins
    var accountId: String? = null
    // If the store holds no accounts or the active-account lookup yields null, nothing is scanned
    // and null is returned.
    store.state.accounts
            ?.getActiveAccountsAndSubscriptions()
            ?.forEach { account ->
                if (account.subscriptions.landLine.firstOrNull { subscription ->
                            subscription.productId == productId
                        }?.subscriptionId != null) {
                    accountId = account.accountId
                }
                // Only the first subscription with a matching productId is tested, and it counts
                // only when its subscriptionId is non-null.
                if (account.subscriptions.mobile.firstOrNull { subscription ->
                            subscription.productId == productId
                        }?.subscriptionId != null) {
                    accountId = account.accountId
                }
            }
    return accountId
}
