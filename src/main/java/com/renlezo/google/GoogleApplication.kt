/*
 * Application entry point annotated so Hilt generates and runs its dependency-injection setup.
 */
package com.renlezo.google

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class GoogleApplication : Hilt_GoogleApplication()
