/*
 * Builds the navigation actions used by theme selection: one with no arguments to theme
 * configuration, and one that carries a GameConfig into a single game.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameConfig.GameConfig
import java.io.Serializable

internal class ThemeSelectDirections {

    private data class SingleGameAction(val gameConfig: GameConfig) : NavDirections {

        override fun getActionId(): Int = R.id.doSingleGame

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The Bundle slot is picked at runtime from the interfaces GameConfig implements.
            // Parcelable is checked first; if neither interface is present, building the arguments
            // throws.
            if (Parcelable::class.java.isAssignableFrom(GameConfig::class.java)) {
                result.putParcelable("gameConfig", gameConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GameConfig::class.java)) {
                result.putSerializable("gameConfig", gameConfig as Serializable)
            } else {
                throw UnsupportedOperationException(GameConfig::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun toString(): String {
            return "DoSingleGame(gameConfig=" + gameConfig + ")"
        }
    }

    companion object {
        /**
         * Needs no arguments, so a plain action id is enough.
         */
        fun toThemeConfig(): NavDirections = ActionOnlyNavDirections(R.id.showThemeConfig)
        fun toSingleGame(gameConfig: GameConfig): NavDirections = SingleGameAction(gameConfig)
    }
}
