/*
 * Builds the navigation actions that leave the question-choice screen. btStartGame puts a
 * GameConfig into the argument bundle under the key "gameConfig", and btShowKeyboard is an action
 * with no arguments.
 */
package com.taldetor.viselica.ui.fragments.btChooseQuestion

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameConfig.GameConfig
import java.io.Serializable

class BtChooseQuestionDirections {
    private data class BtStartGame(
        val gameConfig: GameConfig
    ) : NavDirections {
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The check looks at the declared class GameConfig, not at the runtime object. So
            // every call takes the same branch, and Parcelable wins when both interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(GameConfig::class.java)) {
                result.putParcelable("gameConfig", this.gameConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GameConfig::class.java)) {
                result.putSerializable("gameConfig", this.gameConfig as Serializable)
            } else {
                // This is thrown only when the arguments are read, not when btStartGame is called.
                throw UnsupportedOperationException(GameConfig::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun getActionId(): Int = R.id.btStartGame
    }

    companion object {
        fun btStartGame(gameConfig: GameConfig): NavDirections = BtStartGame(gameConfig)

        fun btShowKeyboard(): NavDirections = ActionOnlyNavDirections(R.id.btShowKeyboard)
    }
}
