/*
 * Application class on which Hilt builds the app-wide component that injected classes draw from.
 */
package com.solletec.milou

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class MilouApplication : Hilt_MilouApplication()
