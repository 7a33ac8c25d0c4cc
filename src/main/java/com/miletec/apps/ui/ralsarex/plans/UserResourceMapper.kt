/*
 * Suspendable mapping from a UserState to its accounts resource, used to follow account loading.
 */
package com.miletec.apps.ui.ralsarex.plans

import app.contract.UserState
import mini.Resource

class UserResourceMapper : suspend (UserState) -> Resource<*> {

    override suspend fun invoke(userState: UserState): Resource<*> {
        return userState.accountsResource
    }
}
