/*
 * Shows the end-of-game screen. It observes the one result published by GameOverViewModel, fills
 * in the header, word, time, scores and win/loss banner, and sets up the buttons according to the
 * kind of result. Button clicks call view-model methods, which post GameOverTarget values back to
 * onTargetReceived, where they become back-stack pops or navigation actions. An ad is requested
 * from the host activity on every resume.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentGameOverBinding
import com.taldetor.viselica.items.gameResult.GameBtMasterResult
import com.taldetor.viselica.items.gameResult.GameBtWatcherResult
import com.taldetor.viselica.items.gameResult.GameSingleResult
import com.taldetor.viselica.items.gameResult.GameTwoPlayersResult
import com.taldetor.viselica.ui.activity.main.MainActivity
import com.taldetor.viselica.ui.custom.CustomView
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.ChooseQuestion
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.MainMenu
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.StartSingleGame
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.ThemeSelect
import com.taldetor.viselica.ui.fragments.gameOver.GameOverTarget.WaitingPlayer
import com.taldetor.viselica.ui.fragments.themeSelect.ThemeSelectDirections
import com.taldetor.viselica.util.UiStyle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GameOverFragment : BaseFragment<GameOverTarget>(R.layout.fragment_game_over) {

    /**
     * The fragment's argument bundle is passed as the Koin parameter for building the view model,
     * so the arguments must be present before first access.
     */
    override val viewModel: GameOverViewModel by viewModel {
        parametersOf(requireArguments())
    }

    private val vb: FragmentGameOverBinding by viewBinding(FragmentGameOverBinding::bind)

    /**
     * The text is always replaced, but a click listener is attached only when one is given; a null
     * listener leaves any existing listener in place.
     */
    private fun setButton(button: CustomView, text: String, listener: (() -> Unit)?) {
        button.text = text
        listener?.let { button.setOnClickListener { listener.invoke() } }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it is dropped with the view and added again
     * when the view is recreated; LiveData then redelivers the value set in the view model's init.
     */
    private fun observeResult() = viewModel.result.observe(viewLifecycleOwner) { result ->
        vb.apply {
            header.text = "ИГРА ОКОНЧЕНА"
            wordText.text = "СЛОВО: " + result.word
            // Integer division truncates milliseconds, so 65432 ms shows as 65.
            timeTitleText.text = "ВРЕМЯ ИГРЫ: " + (result.gameTime / 1000) + "СЕК"
            // Both score lines are cleared first so that only single-player results show scores.
            scoreText.text = ""
            totalScoreText.text = ""
            val icon = if (result.isWin) R.drawable.win_back else R.drawable.loose_back
            imageView.setImageResource(icon)
            imageView.setColorFilter(UiStyle.heroColor)
            when(result.gameResult) {
                is GameSingleResult -> {
                    scoreText.text = "ОЧКОВ ЗА ИГРУ: " + result.gameScore
                    totalScoreText.text = "ВСЕГО ОЧКОВ: " + result.totalScore
                    setButton(LLBtNext, "СМЕНИТЬ ТЕМУ") { viewModel.onSingleGameClicked() }
                    // In single games the no-finish button leads to theme selection, while the
                    // next button goes back to the single game.
                    buttonNoFinish.setOnClickListener { viewModel.openThemeSelect() }
                }
                is GameTwoPlayersResult -> setButton(LLBtNext, "ПОВТОРИТЬ") { viewModel.openWaitingPlayer() }
                is GameBtMasterResult, is GameBtWatcherResult -> setButton(LLBtNext, "В МЕНЮ") {
                    viewModel.openMainMenu()
                }
            }
            // The left button is configured only on the side that is the Bluetooth server;
            // otherwise it keeps the text and listener the layout gives it.
            if (result.isServer) setButton(LLBtLeft, "ПОВТОРИТЬ") { viewModel.retryBtGame() }
            // A watcher sees the outcome from the opponent's side: a win by the watched player
            // reads as the opponent winning, and a loss reads as the opponent losing.
            val (resultText, resultColor) = when {
                result.isWin -> {
                    (if (result.gameResult is GameBtWatcherResult) "СОПЕРНИК ПОБЕДИЛ" else "ВЫ ПОБЕДИЛИ") to UiStyle.trueColor
                }
                result.gameResult is GameBtWatcherResult -> "СОПЕРНИК ПРОИГРАЛ" to UiStyle.falseColor
                else -> "ВЫ ПРОИГРАЛИ" to UiStyle.falseColor
            }
            resultView.color = resultColor
            resultView.text = resultText
        }
    }

    override fun onResume() {
        // This runs on every resume, including a return from other screens, and the cast requires
        // MainActivity as the host.
        super.onResume()
        (requireActivity() as MainActivity).showAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeResult()
    }

    override fun onTargetReceived(target: GameOverTarget) {
        super.onTargetReceived(target)
        // popBackStack with inclusive set to false removes everything above the named destination
        // and leaves that destination on top.
        when(target) {
            is StartSingleGame -> findNavController().popBackStack(R.id.startSingleGame, false)
            is WaitingPlayer -> findNavController().popBackStack(R.id.waitingPlayerFragment, false)
            is ChooseQuestion -> findNavController().popBackStack(R.id.btChooseQuestionFragment, false)
            is MainMenu -> navigateTo(GameOverFragmentDirections.actionToMainMenu())
            is ThemeSelect -> {
                // The back stack is first trimmed to the single game destination, then the theme
                // select action is navigated from there with the finished game's config.
                findNavController().popBackStack(R.id.startSingleGame, false)
                navigateTo(ThemeSelectDirections.toSingleGame(target.config))
            }
        }
    }
}
