/*
 * One-shot UI events for the theme picker: open theme configuration, or start a game with the
 * given config.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import com.taldetor.viselica.ui.base.UiTarget
import com.taldetor.viselica.items.gameConfig.GameConfig

internal sealed class ThemeSelectTarget : UiTarget {
    class ThemeSelected(val config: GameConfig): ThemeSelectTarget()
    object OpenConfig : ThemeSelectTarget()
}
