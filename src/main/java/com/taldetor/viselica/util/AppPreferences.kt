/*
 * Reads and writes the app's settings, game statistics and theme choices through three
 * SharedPreferences stores: the default one for settings, "statistic" for counters and "themes"
 * for theme flags. Settings are also cached in companion fields, so other code reads them without
 * a Context. loadSettings must run before those getters return stored values; until then they
 * return the companion defaults. saveSettings and saveAdsEnabled write to storage and update the
 * cache together.
 */
package com.taldetor.viselica.util

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.taldetor.viselica.items.GameStats
import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel.Style

class AppPreferences(private val context: Context) {

    /**
     * Process-wide cache shared by every instance. Its defaults differ from loadSettings'
     * fallbacks: isSound is false here but becomes true after loadSettings on a fresh install.
     */
    companion object {
        private var fullScreenFlag: Boolean = false
        private var adsEnabledFlag: Boolean = true
        private var qwertyFlag: Boolean = false
        private var soundFlag: Boolean = false
        private var statisticVersionValue: Int = -1

        private var styleValue: Style = Style.Nodebook

        val isFullScreen: Boolean get() = fullScreenFlag
        val isAdsEnabled: Boolean get() = adsEnabledFlag
        val isQwerty: Boolean get() = qwertyFlag
        val isSound: Boolean get() = soundFlag
        val style: Style get() = styleValue
        val statisticVersion: Int get() = statisticVersionValue
    }

    /**
     * Lazy, so no preference file is opened until a method first needs it.
     */
    private val settingsPrefs: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }

    private val statisticPrefs: SharedPreferences by lazy {
        context.getSharedPreferences("statistic", Context.MODE_PRIVATE)
    }

    val themePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("themes", Context.MODE_PRIVATE)
    }

    fun loadSettings() {
        // Absent keys fall back to true for full screen, sound and qwerty.
        fullScreenFlag = settingsPrefs.getBoolean("fullScreen", true)
        soundFlag      = settingsPrefs.getBoolean("sound", true)
        qwertyFlag     = settingsPrefs.getBoolean("qwerty", true)

        val stl = settingsPrefs.getString("style", Style.Nodebook.toString())
            ?: throw IllegalArgumentException("Incorrect request")

        // Style.valueOf throws IllegalArgumentException when the stored name matches no Style
        // constant.
        styleValue         = Style.valueOf(stl)
        adsEnabledFlag     = settingsPrefs.getBoolean("adda", true)
        statisticVersionValue = settingsPrefs.getInt("STATISTIC_VERSION", -1)
    }

    /**
     * Missing keys read as 0, so after clearStatistics this returns all-zero stats.
     */
    fun loadStatistics(): GameStats {
        val p_playCount = statisticPrefs.getInt("p_PLAY_COUNT", 0)
        val p_winCount  = statisticPrefs.getInt("p_WIN_COUNT", 0)
        val p_ballCount = statisticPrefs.getInt("p_BALL_COUNT", 0)
        val p_gameTime  = statisticPrefs.getInt("p_GAME_TIME", 0)
        return GameStats(p_playCount, p_winCount, p_ballCount, p_gameTime)
    }

    fun clearStatistics() {
        statisticPrefs.edit { clear() }
    }

    /**
     * edit writes asynchronously, while the cached fields change at once, so the getters reflect
     * the new values immediately.
     */
    fun saveSettings(hasSounds: Boolean, hasQwerty: Boolean, isFullScreen: Boolean, style: Style) {
        settingsPrefs.edit {
            putBoolean("sound", hasSounds)
            putBoolean("qwerty", hasQwerty)
            putBoolean("fullScreen", isFullScreen)
            putString("style", style.toString())
        }

        fullScreenFlag = isFullScreen
        qwertyFlag     = hasQwerty
        soundFlag      = hasSounds
        styleValue     = style

        Analytics.logGameStyle(style)
    }

    /**
     * Stores one boolean per theme code. If two items share a code, the later one in the list
     * wins.
     */
    fun saveThemes(checks: List<ItemThemeCheck>) {
        themePrefs.edit {
            checks.forEach { item ->
                putBoolean(item.code, item.isChecked)
            }
        }
    }

    /**
     * Each value replaces the stored one and nothing is added, so callers pass full totals.
     */
    fun saveStatistics(p_playCount: Int, p_winCount: Int, p_ballCount: Int, p_gameTime: Int) {
        statisticPrefs.edit {
            putInt("p_PLAY_COUNT", p_playCount)
            putInt("p_WIN_COUNT", p_winCount)
            putInt("p_BALL_COUNT", p_ballCount)
            putInt("p_GAME_TIME", p_gameTime)
        }
    }

    fun saveAdsEnabled(adsEnabled: Boolean) {
        adsEnabledFlag = adsEnabled
        settingsPrefs.edit {
            putBoolean("adda", adsEnabled)
        }
    }

    /**
     * Only storage changes here. statisticVersion keeps its cached value until the next
     * loadSettings.
     */
    fun saveStatisticVersion(newVersion: Int) {
        settingsPrefs.edit {
            putInt("STATISTIC_VERSION", newVersion)
        }
    }
}
