/*
 * Registers a Koin module with one factory for each screen's ViewModel, so fragments can get their
 * view models from Koin instead of building them. Each `viewModel` block runs when a ViewModel is
 * requested. Its constructor dependencies are resolved by type with `get()` from the Koin graph at
 * that moment. Some blocks also take runtime parameters that the caller must supply with
 * `parametersOf`: a `Bundle` carrying navigation arguments, a `SavedStateHandle`, or both.
 */
package com.taldetor.viselica.di

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.taldetor.viselica.ui.fragments.btChooseMode.BtChooseModeViewModel
import com.taldetor.viselica.ui.fragments.btChooseQuestion.BtChooseQuestionViewModel
import com.taldetor.viselica.ui.fragments.btScan.BtScanViewModel
import com.taldetor.viselica.ui.fragments.btWaiting.BtWaitingFragmentArgs
import com.taldetor.viselica.ui.fragments.btWaiting.BtWaitingViewModel
import com.taldetor.viselica.ui.fragments.enterWord.EnterWordViewModel
import com.taldetor.viselica.ui.fragments.game.GameFragmentArgs
import com.taldetor.viselica.ui.fragments.game.GameViewModel
import com.taldetor.viselica.ui.fragments.gameOver.GameOverFragmentArgs
import com.taldetor.viselica.ui.fragments.gameOver.GameOverViewModel
import com.taldetor.viselica.ui.fragments.main.MainViewModel
import com.taldetor.viselica.ui.fragments.settings.SettingsViewModel
import com.taldetor.viselica.ui.fragments.settingsAdware.SettingsAdwareViewModel
import com.taldetor.viselica.ui.fragments.statistic.StatisticViewModel
import com.taldetor.viselica.ui.fragments.themeSelect.ThemeSelectViewModel
import com.taldetor.viselica.ui.fragments.themeSettings.ThemeSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel {
        MainViewModel()
    }
    viewModel {
        BtChooseModeViewModel(
            btDevice = get()
        )
    }
    viewModel {
        BtScanViewModel(
            btDevice = get()
        )
    }
    // The selected device is not injected; it is decoded from the caller's `Bundle`, which must
    // contain the argument that `BtWaitingFragmentArgs` reads.
    viewModel { (bundle: Bundle) ->
        BtWaitingViewModel(
            connector = get(),
            selectedDevice = BtWaitingFragmentArgs.fromBundle(bundle).device
        )
    }
    viewModel {
        BtChooseQuestionViewModel(btConnector = get())
    }
    // The caller passes in the `SavedStateHandle`, so the view model reads and writes the state
    // store that the caller hands over.
    viewModel { (savedState: SavedStateHandle) ->
        EnterWordViewModel(
            savedState = savedState
        )
    }
    viewModel {
        ThemeSelectViewModel(
            themeSelectModel = get()
        )
    }
    viewModel {
        ThemeSettingsViewModel(
            themeSettingsRepository = get()
        )
    }
    // Parameters are destructured by position, so callers must pass the `SavedStateHandle` first
    // and the `Bundle` second; a swapped order fails the cast when the view model is created.
    viewModel { (savedState: SavedStateHandle, bundle: Bundle) ->
        GameViewModel(
            savedStateHandle = savedState,
            gameConfig = GameFragmentArgs.fromBundle(bundle).gameConfig,
            btConnector = get(),
            model = get()
        )
    }
    // Only the game result comes from the bundle; `model` and `btConnector` are resolved by type,
    // like in the `GameViewModel` factory.
    viewModel { (bundle: Bundle) ->
        GameOverViewModel(
            gameResult = GameOverFragmentArgs.fromBundle(bundle).gameResult,
            model = get(),
            btConnector = get()
        )
    }
    viewModel {
        StatisticViewModel(
            statisticModel = get()
        )
    }
    viewModel {
        SettingsViewModel(
            appPreferences = get()
        )
    }
    viewModel {
        SettingsAdwareViewModel(
            buildingClient = get(),
            helperSettings = get()
        )
    }
}
