/*
 * Theme picker screen. On view creation it asks the view model to load themes and observes both
 * the theme list and the hints flag. Taps on list items play a click sound, then either open theme
 * configuration or select a theme with a game type. The view model answers with targets that this
 * fragment turns into navigation through ThemeSelectDirections.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentThemeSelectBinding
import com.taldetor.viselica.items.ItemTheme
import com.taldetor.viselica.util.FunctionObserver
import com.taldetor.viselica.util.GameEvent
import com.taldetor.viselica.util.SoundPlayer.playSound
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ThemeSelectFragment : BaseFragment<ThemeSelectTarget>(R.layout.fragment_theme_select) {

    override val viewModel: ThemeSelectViewModel by viewModel()

    private val vb: FragmentThemeSelectBinding by viewBinding(FragmentThemeSelectBinding::bind)

    /**
     * Items are told apart by code, not title. For example a tap on the item with code
     * THEME_RANDOM_WORD_TAG skips the config branch and calls selectTheme with type 2.
     */
    private val adapter = ThemeSelectAdapter { item ->
        playSound(GameEvent.Click)
        when (item.code) {
            "THEME_CONFIG_TAG" -> viewModel.openConfig()
            else -> {
                // game type: 1 random theme, 2 random word, 0 the selected theme
                val type = when (item.code) {
                    "THEME_RANDOM_TAG" -> 1
                    "THEME_RANDOM_WORD_TAG" -> 2
                    else -> 0
                }
                viewModel.selectTheme(item, type)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called on every view creation, so returning to this screen reloads the chosen themes.
        viewModel.loadThemes()
        vb.hintLayout.setOnClickListener {
            viewModel.toggleHints()
        }
        vb.recyclerView.adapter = adapter
        vb.recyclerView.layoutManager = LinearLayoutManager(context)
        vb.recyclerView.itemAnimator = DefaultItemAnimator()
        observeThemes()
        observeHints()
    }

    /**
     * ThemeSelected carries the ready GameConfig, so the fragment only forwards it into the
     * navigation arguments.
     */
    override fun onTargetReceived(target: ThemeSelectTarget) {
        super.onTargetReceived(target)
        when (target) {
            is ThemeSelectTarget.OpenConfig ->
                navigateTo(
                    ThemeSelectDirections.toThemeConfig()
                )
            is ThemeSelectTarget.ThemeSelected ->
                navigateTo(
                    ThemeSelectDirections.toSingleGame(target.config)
                )
        }
    }

    private fun observeThemes() {
        viewModel.themes.observe(viewLifecycleOwner, FunctionObserver<List<ItemTheme>> {
            adapter.submitThemes(it)
            adapter.notifyDataSetChanged()
        })
    }


    private fun observeHints() {
        viewModel.hintsEnabled.observe(viewLifecycleOwner, FunctionObserver<Boolean> {
            applyHints(it)
        })
    }

    /**
     * The label text alone shows the current hints state; tapping the label asks the view model to
     * flip it.
     */
    private fun applyHints(enabled: Boolean) {
        val text = if (enabled) {
            HINTS_YES
        } else {
            HINTS_NO
        }
        vb.hintLayout.text = text
    }


    private companion object {
        private const val HINTS_YES = "С ПОДСКАЗКОЙ:ДА"
        private const val HINTS_NO = "С ПОДСКАЗКОЙ:НЕТ"
    }
}
