/*
 * Loads the user for a token and updates email preferences through RenlezoApi.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.User
import com.renlezo.core.models.UserEmailPreference
import javax.inject.Inject

class UserRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun loadUser(userToken: String): User {
        return renlezoApi.loadUser(userToken)
    }

    suspend fun editUserEmailPreferences(userEmailPreference: UserEmailPreference, userToken: String): UserEmailPreference {
        // The preference's own id selects which record the API edits, and the same object is also
        // sent as the body.
        return renlezoApi.editUserEmailPreference(userEmailPreference.id, userToken, userEmailPreference)
    }
}
