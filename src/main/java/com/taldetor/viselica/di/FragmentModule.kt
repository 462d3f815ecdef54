/*
 * Koin module of factory definitions, so each injection creates a new screen model or
 * ThemeSettingsRepository. Koin resolves each constructor argument with get() from other
 * registered definitions, so those types must be declared elsewhere.
 */
package com.taldetor.viselica.di

import com.taldetor.viselica.repository.GameRepository
import com.taldetor.viselica.ui.fragments.game.GameModel
import com.taldetor.viselica.ui.fragments.gameOver.GameOverModel
import com.taldetor.viselica.ui.fragments.statistic.StatisticModel
import com.taldetor.viselica.ui.fragments.themeSelect.ThemeSelectModel
import com.taldetor.viselica.ui.fragments.themeSettings.ThemeSettingsRepository
import org.koin.dsl.module

object FragmentModule {

    private val module = module {
        factory {
            // The explicit type argument makes Koin look up GameRepository.
            ThemeSelectModel(get<GameRepository>())
        }

        factory {
            StatisticModel(get())
        }

        factory {
            ThemeSettingsRepository(get(), get())
        }

        factory {
            GameModel(get())
        }

        factory {
            GameOverModel(get(), get())
        }
    }

    fun getModule() = module
}
