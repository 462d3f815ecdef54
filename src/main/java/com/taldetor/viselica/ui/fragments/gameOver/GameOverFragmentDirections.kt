/*
 * Exposes the game-over screen's single navigation action, which delegates to the shared main menu
 * action.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import androidx.navigation.NavDirections
import com.taldetor.viselica.MainMenuNavigation

class GameOverFragmentDirections {

    companion object ACTIONS {
        fun actionToMainMenu(): NavDirections = MainMenuNavigation.getMainMenuAction()
    }
}
