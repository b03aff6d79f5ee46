package com.renlezo.google

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt needs this annotated Application class to generate the app-level component.
 */
@HiltAndroidApp
class GoogleApplication : Application()
