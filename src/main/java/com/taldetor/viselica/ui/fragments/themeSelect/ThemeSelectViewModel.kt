/*
 * Keeps the theme picker's state: a hints toggle that starts off and a theme list that loadThemes
 * fills from the model. User actions become navigation targets passed to postTarget, and a chosen
 * theme leaves as a GameConfigSingle that carries the current hints value.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taldetor.viselica.items.ItemTheme
import com.taldetor.viselica.items.gameConfig.GameConfigSingle
import com.taldetor.viselica.ui.base.TargetViewModel
import kotlinx.coroutines.launch

internal class ThemeSelectViewModel(private val themeSelectModel: ThemeSelectModel) : TargetViewModel<ThemeSelectTarget>() {

  private val hintsEnabledData = MutableLiveData(false)
  private val themesData = MutableLiveData<List<ItemTheme>>()
  val hintsEnabled: LiveData<Boolean> = hintsEnabledData
  val themes: LiveData<List<ItemTheme>> = themesData

  fun openConfig() {
    postTarget(ThemeSelectTarget.OpenConfig)
  }

  fun toggleHints() {
    // The data starts at false and is only set from this negation, so it is never null and the !!
    // cannot throw.
    val newValue = !hintsEnabledData.value!!
    hintsEnabledData.value = newValue
  }

  fun selectTheme(item: ItemTheme, type: Int) {
    // themeType: 1 random theme, 2 random word, 0 the tapped theme; hints follow the current toggle.
    val result = GameConfigSingle(
      word = "",
      themeCode = item.code,
      themeType = type,
      helpMode = hintsEnabledData.value!!
    )
    postTarget(ThemeSelectTarget.ThemeSelected(result))
  }

  fun loadThemes() {
    // viewModelScope runs on the main thread, so the list can be assigned through value; the load
    // is cancelled along with the view model.
    viewModelScope.launch {
      themesData.value = themeSelectModel.getThemes()
    }
  }
}
