/*
 * Loads the themes with their checked state once, when it is created, and passes edited lists on
 * to the repository to be saved.
 */
package com.taldetor.viselica.ui.fragments.themeSettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.ui.base.TargetViewModel
import com.taldetor.viselica.ui.base.UiTarget
import kotlinx.coroutines.launch

class ThemeSettingsViewModel(private val themeSettingsRepository: ThemeSettingsRepository) : TargetViewModel<UiTarget>() {

  private val themesData = MutableLiveData<List<ItemThemeCheck>>()
  val themes: LiveData<List<ItemThemeCheck>> = themesData

  init {
    // Loading in init runs once per view model, so a recreated view gets the cached value through
    // its observer.
    viewModelScope.launch {
      themesData.value = themeSettingsRepository.loadThemes()
    }
  }

  fun saveThemes(items: List<ItemThemeCheck>) {
    themeSettingsRepository.saveThemes(items)
  }
}
