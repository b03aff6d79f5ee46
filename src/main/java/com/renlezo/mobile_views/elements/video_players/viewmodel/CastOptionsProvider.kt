/*
 * Tells the Cast framework how to start sessions: receivers are launched with the US locale and
 * the receiver application id below, and returning null adds no session providers beyond the
 * framework's own.
 */
package com.renlezo.mobile_views.elements.video_players.viewmodel

import android.content.Context

import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

import java.util.Locale

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        // The context argument is unused, so every call returns the same options.
        val launchOptions = LaunchOptions.Builder().setLocale(Locale.US).build()

        // Google's Default Media Receiver
        return CastOptions.Builder()
            .setReceiverApplicationId("CC1AD845")
            .setLaunchOptions(launchOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
