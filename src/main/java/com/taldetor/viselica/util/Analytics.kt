/*
 * Sends game, screen and style events to Firebase Analytics through one shared instance that init
 * must set first; until then every log call does nothing because of the safe call. Single and
 * multiplayer games share the event name ID_GAME_TYPE and are told apart by the ID_GAME_TYPE
 * parameter, SINGLE_GAME or MULTIPLAY_GAME.
 */
package com.taldetor.viselica.util

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.taldetor.viselica.items.gameConfig.GameConfig
import com.taldetor.viselica.items.gameConfig.GameConfigBtMaster
import com.taldetor.viselica.items.gameConfig.GameConfigBtWatcher
import com.taldetor.viselica.items.gameConfig.GameConfigTwoPlayers
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel.Style

object Analytics {
    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun init(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun logMultiplayerGame(gameConfig: GameConfig) {
        // Only these three config types are accepted; any other GameConfig throws before anything
        // is logged.
        val gameType = when (gameConfig) {
            is GameConfigTwoPlayers -> "MULTI_GAME"
            is GameConfigBtMaster -> "BLUETOOTH_GAME"
            is GameConfigBtWatcher -> "BLUETOOTH_WATCH"
            else -> throw IllegalArgumentException("UNKNOWN MULTI TYPE = $gameConfig")
        }
        val params = bundleOf(
            "ID_GAME_TYPE" to "MULTIPLAY_GAME",
            "GAME_TYPE" to gameType
        )
        firebaseAnalytics?.logEvent("ID_GAME_TYPE", params)
    }

    /**
     * Logs the standard SCREEN_VIEW event with the screen name and class parameters.
     */
    fun logScreenView(screenName: String, screenClass: String) {
        val bnd = Bundle()
        bnd.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            screenName
        )
        bnd.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            screenClass
        )
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bnd)
    }

    fun logGameStyle(styleType: Style) {
        // The style is sent as its toString text.
        val params = bundleOf("ID_GAME_SETTINGS" to styleType.toString())
        firebaseAnalytics?.logEvent("EVENT_GAME_STYLE", params)
    }

    fun logSingleGame(themeCode: String, themeType: Int, helpMode: Boolean) {
        // Values 1 and 2 get fixed labels; any other number, say 5, gives "Theme code = 5".
        val themeName = when {
            themeType == 1 -> "Random theme"
            themeType == 2 -> "Random word"
            else -> "Theme code = $themeType"
        }
        val params = bundleOf(
            "ID_GAME_TYPE" to "SINGLE_GAME",
            "THEME_CODE" to themeCode,
            "THEME" to themeName,
            "HELP_MODE" to helpMode
        )
        firebaseAnalytics?.logEvent("ID_GAME_TYPE", params)
    }
}
