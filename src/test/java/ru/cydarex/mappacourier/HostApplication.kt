package ru.cydarex.mappacourier

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * The host's part that Robolectric leaves out: Android creates the manifest's content providers
 * (Firebase's init provider, androidx.startup) before Application.onCreate runs.
 */
@Implements(Application::class)
class HostApplication : ShadowApplication() {
    /**
     * The Application this shadow stands for. Its package info lists the manifest's providers.
     */
    @field:RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        // Providers with a higher initOrder are created first, as Android does. attachInfo runs
        // each provider's onCreate before the application's own onCreate continues.
        application.packageManager.getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
            .providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
                (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider)
                    .attachInfo(application, it)
            }
    }
}
