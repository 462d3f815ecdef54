/*
 * Builds the navigation actions that leave the waiting screen. One action carries a GameConfig
 * argument to the game. The other jumps to the keyboard with no arguments. Callers only get plain
 * NavDirections from the companion's factory methods.
 */
package com.taldetor.viselica.ui.fragments.waitingPlayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameConfig.GameConfig
import java.io.Serializable

class WaitingPlayerDirections private constructor() {
    private data class DoStartGame(val gameConfig: GameConfig) : NavDirections {
        override fun getActionId() = R.id.doStartGame

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The checks look at the declared GameConfig class, not the instance, so every call
            // takes the same branch; Parcelable is chosen if the class is both.
            if (Parcelable::class.java.isAssignableFrom(GameConfig::class.java)) {
                // The destination must read the argument under this same "gameConfig" key.
                result.putParcelable("gameConfig", this.gameConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GameConfig::class.java)) {
                result.putSerializable("gameConfig", this.gameConfig as Serializable)
            } else {
                // This is thrown when the Bundle is built, not when startGameAction creates the
                // action.
                throw UnsupportedOperationException(
                    GameConfig::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return result
        }
    }

    companion object Actions {
        /**
         * The declared type keeps the private DoStartGame type hidden from callers.
         */
        fun startGameAction(gameConfig: GameConfig): NavDirections = DoStartGame(gameConfig)

        fun showKeyboardAction(): NavDirections =
            ActionOnlyNavDirections(R.id.showKeyboard)
    }
}
