/*
 * Reads the themes and their checked state from GameRepository and writes the edited list to
 * AppPreferences.
 */
package com.taldetor.viselica.ui.fragments.themeSettings

import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.repository.GameRepository
import com.taldetor.viselica.util.AppPreferences

class ThemeSettingsRepository(private val gameRepository: GameRepository,
                              private val appPreferences: AppPreferences) {

  suspend fun loadThemes(): List<ItemThemeCheck> = gameRepository.getThemesWithCheck()

  fun saveThemes(items: List<ItemThemeCheck>) {
    appPreferences.saveThemes(items)
  }
}
