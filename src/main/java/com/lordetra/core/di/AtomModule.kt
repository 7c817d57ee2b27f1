/*
 * Builds the singleton AtomConfiguration and AtomNotification for the Atom SDK, and Dagger creates
 * the notification first because the configuration takes it as a parameter. Both objects carry the
 * app's display name, which the private Context.name extension reads from the manifest application
 * label.
 */
package com.lordetra.core.di

import android.content.Context
import com.lorrovia.core.models.AtomConfiguration
import com.lorrovia.core.models.AtomNotification
import com.lordetra.btc_base.R
import com.lordetra.core.util.Keys
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
class AtomModule {
    @Provides
    @Singleton
    fun atomConfiguration(
        @ApplicationContext context: Context,
        atomNotification: AtomNotification
    ): AtomConfiguration {
        // Keys.atomSecret is handed to the builder as is, and persistVPNDetails(true) is passed
        // straight through, so this code adds no behaviour of its own.
        return AtomConfiguration.Builder(Keys.atomSecret)
            .setNotification(atomNotification)
            .setVpnInterfaceName(context.name)
            .persistVPNDetails(true)
            .build()
    }

    @Provides
    @Singleton
    fun atomNotification(@ApplicationContext context: Context): AtomNotification {
        return AtomNotification.Builder(
            99999,
            context.name,
            context.getString(R.string.msg_you_are_secured),
            R.drawable.ic_notification,
            -1
        )
            .build()
    }

    /**
     * labelRes is 0 when the label is a literal string rather than a resource, so
     * nonLocalizedLabel is used; otherwise the resource is resolved, giving a localized name.
     */
    private val Context.name: String
        get() {
            val applicationInfo = applicationInfo
            val stringId = applicationInfo.labelRes
            return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getString(
                stringId
            )
        }
}
