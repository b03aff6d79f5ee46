/*
 * Wraps device sign-in, verification resends, sign-out, adding web, claiming auth codes and device
 * lookup as suspend calls to RenlezoApi, building Email request bodies where needed.
 */
package com.renlezo.core.repository

import com.renlezo.core.RenlezoApi
import com.renlezo.core.models.AuthCodeVerification
import com.renlezo.core.models.Device
import com.renlezo.core.models.DeviceMessage
import com.renlezo.core.models.Email
import com.renlezo.core.models.StatusMessage
import javax.inject.Inject

class DeviceRepo @Inject constructor(private val renlezoApi: RenlezoApi) {

    suspend fun signIn(email: String, type: String, userAgent: String): Device {
        // Sign-in sends the address with no user token, while the resend methods below pass the
        // device token instead of an address.
        val signInData = Email(email, userAgent = userAgent, type = type)
        return renlezoApi.signIn(signInData)
    }

    suspend fun resendVerificationEmail(deviceUserToken: String, type: String, userAgent: String): Device {
        val verificationData = Email(userToken = deviceUserToken, userAgent = userAgent, type = type)
        return renlezoApi.resendVerificationEmail(verificationData)
    }

    /**
     * Builds the same Email body as resendVerificationEmail; only the API endpoint differs.
     */
    suspend fun resendVerificationText(deviceUserToken: String, type: String, userAgent: String): Device {
        val verificationData = Email(userToken = deviceUserToken, userAgent = userAgent, type = type)
        return renlezoApi.resendVerificationText(verificationData)
    }

    suspend fun signOut(userToken: String): StatusMessage {
        return renlezoApi.signOut(userToken)
    }

    suspend fun addWeb(userToken: String): Device {
        return renlezoApi.addWeb(userToken)
    }

    suspend fun claimAuthCode(authCodeVerification: AuthCodeVerification, userToken: String): DeviceMessage {
        return renlezoApi.claimAuthCode(authCodeVerification, userToken)
    }

    /**
     * The same id is passed as both API arguments.
     */
    suspend fun loadDevice(id: String): Device {
        return renlezoApi.loadDevice(id, id)
    }
}
