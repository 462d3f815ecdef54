/*
 * Keeps the four settings in memory, seeded from AppPreferences, and exposes each one through
 * read-only LiveData. Each toggle flips its field and pushes the new value to the matching
 * MutableLiveData. Nothing is persisted until saveSettings passes all four current values to
 * appPreferences at once. Navigation and restart requests go out as SettingsTarget values via
 * postTarget.
 */
package com.taldetor.viselica.ui.fragments.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.util.AppPreferences

class SettingsViewModel(
    private val appPreferences: AppPreferences
) : TargetViewModel<SettingsTarget>() {
    /**
     * These plain fields are what saveSettings writes, while the LiveData copies only feed the UI,
     * so each toggle must update both to keep them equal.
     */
    private var soundEnabled: Boolean = AppPreferences.isSound
    private var qwertyEnabled: Boolean = AppPreferences.isQwerty
    private var fullScreenEnabled: Boolean = AppPreferences.isFullScreen
    private var style: Style = AppPreferences.style

    private val soundLive = MutableLiveData(soundEnabled)
    private val qwertyLive = MutableLiveData(qwertyEnabled)
    private val fullScreenLive = MutableLiveData(fullScreenEnabled)
    private val styleLive = MutableLiveData(style)

    /**
     * The LiveData-typed views keep the mutable holders private; only the getters hand them out.
     */
    private val soundData: LiveData<Boolean> = soundLive
    private val qwertyData: LiveData<Boolean> = qwertyLive
    private val fullScreenData: LiveData<Boolean> = fullScreenLive
    private val styleData: LiveData<Style> = styleLive

    val styleLiveData get() = styleData

    fun saveSettings() {
        appPreferences.saveSettings(
            hasSounds = soundEnabled,
            hasQwerty = qwertyEnabled,
            isFullScreen = fullScreenEnabled,
            style = style
        )
    }

    fun openAdware() {
        postTarget(SettingsTarget.OpenAdware)
    }

    fun toggleFullScreen() {
        fullScreenEnabled = !fullScreenEnabled
        fullScreenLive.value = fullScreenEnabled
    }

    fun toggleQwerty() {
        qwertyEnabled = !qwertyEnabled
        qwertyLive.value = qwertyEnabled
    }

    fun toggleSound() {
        soundEnabled = !soundEnabled
        soundLive.value = soundEnabled
    }

    fun toggleStyle() {
        // Two-way flip: Nodebook becomes Board, and the only other value, Board, becomes Nodebook.
        style = if (style == Style.Nodebook) {
            Style.Board
        } else {
            Style.Nodebook
        }
        styleLive.value = style
        // Unlike the other toggles, a style change also asks the fragment to recreate the activity
        // rather than only updating its label.
        postTarget(SettingsTarget.Recreate)
    }

    fun openThemeSettings() {
        postTarget(SettingsTarget.OpenThemeSettings)
    }

    val fullScreenLiveData get() = fullScreenData

    val qwertyLiveData get() = qwertyData

    val soundLiveData get() = soundData

    enum class Style {
        Nodebook, Board
    }
}
