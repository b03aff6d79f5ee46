/*
 * Fetches the account by passing each call straight to RenlezoApi, with nothing cached or changed.
 */
package com.renlezo.core.data.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.Account
import javax.inject.Inject

class AccountRepo @Inject constructor(
    private val renlezoApi: RenlezoApi
) {
    suspend fun getAccount(): Account {
        return renlezoApi.getAccount()
    }
}
