/*
 * Runs the game screen, showing a figure image picked by mistake count, the masked word, an
 * optional hint, the elapsed time and an on-screen keyboard. Key presses go to GameViewModel, and
 * the view model answers through onTargetReceived with navigation, sound and key-state targets.
 * The fragment forwards resume, pause and state saving to the view model. Any LetterTyped target
 * needs keyStatesLive to have emitted first, because helperKeyboard is only assigned in that
 * observer.
 */
package com.taldetor.viselica.ui.fragments.game

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentGameBinding
import com.taldetor.viselica.ui.activity.main.MainActivity
import com.taldetor.viselica.util.AppPreferences
import com.taldetor.viselica.util.KeyboardView
import com.taldetor.viselica.util.SoundPlayer
import com.taldetor.viselica.util.UiStyle
import com.taldetor.viselica.util.formatTime
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import org.koin.core.parameter.parametersOf

class GameFragment : BaseFragment<GameFragmentTarget>(R.layout.fragment_game) {
    /**
     * The fragment's argument Bundle is passed as the Koin parameter, so the view model is built
     * from the navigation arguments.
     */
    override val viewModel by stateViewModel<GameViewModel> { parametersOf(requireArguments()) }
    private val vb by viewBinding(FragmentGameBinding::bind)
    /**
     * Reassigned on every keyStatesLive emission; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var helperKeyboard: KeyboardView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MainActivity).loadAd()

        // Each emission rebuilds the keyboard with the given blocked characters and the current
        // QWERTY preference, and routes every pressed char to onKeyPressed.
        viewModel.keyStatesLive.observe(viewLifecycleOwner) { list ->
            helperKeyboard = KeyboardView(
                context = requireContext(),
                keyboardRoot = vb.LLKeyboard,
                qwerty = AppPreferences.isQwerty,
                blockedChars = list
            ) { char ->
                viewModel.onKeyPressed(char)
            }
        }

        observeViewModel()
    }

    override fun onTargetReceived(target: GameFragmentTarget) {
        super.onTargetReceived(target)
        // The when covers all four GameFragmentTarget subclasses.
        when (target) {
            is GameFragmentTarget.NavigateBack -> findNavController().navigateUp()
            is GameFragmentTarget.ShowResult -> {
                // The GameResult travels to the result screen as the doGameOver action's bundle
                // argument.
                val action = GameFragmentDirections.doGameOver(target.result)
                navigateTo(action)
            }

            is GameFragmentTarget.LetterTyped -> helperKeyboard.setKeyState(
                target.letter,
                target.isHint
            )

            is GameFragmentTarget.PlaySound -> SoundPlayer.playSound(target.sound)
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with pauseGame in onPause, so the view model is told each time the screen enters
        // or leaves the foreground.
        viewModel.resumeGame()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseGame()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, so the view model saves its own state on every instance-state save.
        viewModel.saveState()
    }

    private fun observeViewModel() {
        viewModel.isLoadingLive.observe(viewLifecycleOwner) {
            vb.pbWait.isVisible = it
            // isInvisible rather than isVisible keeps the game elements' layout space while the
            // progress bar shows.
            vb.gElements.isInvisible = it
        }

        vb.heroImage.setColorFilter(UiStyle.heroColor)

        viewModel.mistakesLive.observe(viewLifecycleOwner) {
            // The drawable is looked up by name, so 3 mistakes gives err3; getIdentifier returns 0
            // when no such drawable exists.
            val imageId = requireContext().resources.getIdentifier("err$it", "drawable", requireContext().packageName)
            // falls back to err7 when there is no drawable for this mistake count
            if (imageId == 0) {
                vb.heroImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.err7))
            } else {
                vb.heroImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageId))
            }

        }

        viewModel.hintTextLive.observe(viewLifecycleOwner) {
            // Null and empty hints both hide the theme label instead of showing a blank one.
            if (!it.isNullOrEmpty()) {
                vb.LLTheme.isVisible = true
                vb.LLTheme.text = it
            } else {
                vb.LLTheme.isVisible = false
            }
        }

        viewModel.maskedWordDataLive.observe(viewLifecycleOwner) {
            vb.shadowText.text = it
        }

        viewModel.elapsedTimeLive.observe(viewLifecycleOwner) {
            // Elapsed time is formatted by formatTime before display.
            vb.time.text = formatTime(it)
        }
    }
}
