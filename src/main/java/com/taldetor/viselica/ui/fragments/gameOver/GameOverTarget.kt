/*
 * Lists the destinations the game-over view model can ask the fragment to reach; only ThemeSelect
 * carries data, the config for the next single game.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import com.taldetor.viselica.ui.base.UiTarget
import com.taldetor.viselica.items.gameConfig.GameConfigSingle

sealed class GameOverTarget : UiTarget {
    object StartSingleGame : GameOverTarget()
    class ThemeSelect(val config: GameConfigSingle) : GameOverTarget()
    object MainMenu : GameOverTarget()
    object ChooseQuestion : GameOverTarget()
    object WaitingPlayer : GameOverTarget()
}
