/*
 * Settings screen: shows four toggle rows for sound, keyboard, style and full screen, plus two
 * rows that open other screens. Clicks go to SettingsViewModel, which flips a value and publishes
 * it through LiveData. The observers here then rewrite each row's label and, for full screen,
 * switch the activity's mode. Changes stay in the view model until onPause saves them, and a style
 * change also recreates the activity through a posted target.
 */
package com.taldetor.viselica.ui.fragments.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentSettingsBinding
import com.taldetor.viselica.util.FunctionObserver
import com.taldetor.viselica.util.UiStyle
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment<SettingsTarget>(R.layout.fragment_settings) {

    override val viewModel: SettingsViewModel by viewModel()
    private val vb: FragmentSettingsBinding by viewBinding { fragment: Fragment -> FragmentSettingsBinding.bind(fragment.requireView()) }

    private fun observeFullScreen() {
        // LiveData hands its current value to an observer as soon as it becomes active, so the
        // label and the activity's full-screen mode are applied each time the view is created, not
        // only after a toggle.
        viewModel.fullScreenLiveData.observe(viewLifecycleOwner, FunctionObserver { isFull ->
            val str = if (isFull) "ПОЛНЫЙ ЭКРАН: ДА" else "ПОЛНЫЙ ЭКРАН: НЕТ"
            vb.fullscreenLayout.text = str
            with(UiStyle) { requireActivity().fullScreen(isFull) }
        })
    }

    private fun observeQwerty() {
        viewModel.qwertyLiveData.observe(viewLifecycleOwner, FunctionObserver { isQwerty ->
            val str = if (isQwerty) "КЛАВИАТУРА: КВЕРТИ" else "КЛАВИАТУРА: АЛФАВИТ"
            vb.keyboardLayout.text = str
        })
    }

    private fun observeSound() {
        viewModel.soundLiveData.observe(viewLifecycleOwner, FunctionObserver { isEnabled ->
            val str = if (isEnabled) "ЗВУК: ДА" else "ЗВУК: НЕТ"
            vb.soundLayout.text = str
        })
    }

    private fun observeStyle() {

        viewModel.styleLiveData.observe(viewLifecycleOwner, FunctionObserver {
            // A null style stops here with IllegalArgumentException instead of reaching the when
            // and writing a label.
            it ?: throw IllegalArgumentException("Why null?")
            val str = when (it) {
                SettingsViewModel.Style.Board -> "Доска"
                SettingsViewModel.Style.Nodebook -> "Тетрадь"
            }
            vb.styleLayout.text = "СТИЛЬ: $str"
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSound()
        observeQwerty()
        observeStyle()
        observeFullScreen()

        vb.run{
            soundLayout.setOnClickListener { viewModel.toggleSound() }
            keyboardLayout.setOnClickListener { viewModel.toggleQwerty() }
            styleLayout.setOnClickListener { viewModel.toggleStyle() }
            fullscreenLayout.setOnClickListener { viewModel.toggleFullScreen() }
            adwareLayout.setOnClickListener { viewModel.openAdware() }
            themesLayout.setOnClickListener { viewModel.openThemeSettings() }
        }
    }

    /**
     * Recreate is posted only by toggleStyle and restarts the host activity; the onPause that this
     * triggers runs saveSettings, so the new style is stored before the activity is rebuilt.
     */
    override fun onTargetReceived(target: SettingsTarget) {
        super.onTargetReceived(target)
        when(target) {
            SettingsTarget.OpenThemeSettings -> navigateTo(SettingsNavDirections.actionShowThemeSettings())
            SettingsTarget.OpenAdware -> navigateTo(SettingsNavDirections.actionShowAdware())
            SettingsTarget.Recreate -> requireActivity().recreate()
        }
    }

    /**
     * Until this point the settings exist only in the view model; every pause writes all four
     * current values in a single saveSettings call, whether or not anything changed.
     */
    override fun onPause() {
        super.onPause()
        viewModel.saveSettings()
    }

}
