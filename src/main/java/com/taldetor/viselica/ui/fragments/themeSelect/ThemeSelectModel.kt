/*
 * Builds the list shown on the theme picker from the repository's chosen themes plus fixed action
 * items that the fragment recognises by their codes.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import com.taldetor.viselica.items.ItemTheme
import com.taldetor.viselica.repository.GameRepository

internal class ThemeSelectModel(
    private val gameRepository: GameRepository
) {
    internal suspend fun getThemes(): List<ItemTheme> {
        val themes = gameRepository.getChoosedThemes().toMutableList()
        // Both action items are inserted at index 0, so the last one inserted ends up first. For
        // chosen themes A and B the result is random theme, random word, A, B, then theme
        // configuration.
        themes.add(0, ItemTheme("СЛУЧАЙНОЕ СЛОВО",
            "THEME_RANDOM_WORD_TAG"))
        themes.add(0, ItemTheme("СЛУЧАЙНАЯ ТЕМА",
            "THEME_RANDOM_TAG"))
        themes.add(ItemTheme("НАСТРОЙКА ТЕМ",
            "THEME_CONFIG_TAG"))
        return themes
    }
}
