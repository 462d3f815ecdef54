/*
 * Events the settings view model posts: two navigation requests and one activity restart.
 */
package com.taldetor.viselica.ui.fragments.settings

import com.taldetor.viselica.ui.base.UiTarget

sealed class SettingsTarget : UiTarget {
    object OpenAdware : SettingsTarget()
    object OpenThemeSettings : SettingsTarget()
    object Recreate : SettingsTarget()
}
