/*
 * Runs the screen where a player becomes master or slave and picks the word. On view creation it
 * first handles any word returned from the keyboard screen, then wires the two role buttons to the
 * view model. It redraws the waiting or device-found layout from the state LiveData. Targets from
 * the view model either start the game with a watcher or master config, open the keyboard, or go
 * back.
 */
package com.taldetor.viselica.ui.fragments.btChooseQuestion

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentBtChooseQuestionBinding
import com.taldetor.viselica.items.gameConfig.GameConfigBtMaster
import com.taldetor.viselica.items.gameConfig.GameConfigBtWatcher
import com.taldetor.viselica.util.FunctionObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class BtChooseQuestionFragment : BaseFragment<BtChooseQuestionTarget>(R.layout.fragment_bt_choose_question) {

    override val viewModel by viewModel<BtChooseQuestionViewModel>()

    private val vb by viewBinding(FragmentBtChooseQuestionBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The word is removed as it is read, so a later view creation does not handle the same
        // word again.
        val wordFromKeyboard = navStore?.remove<String>("return_word")
        if (wordFromKeyboard != null) {
            // An empty word means the keyboard returned nothing usable, so a toast is shown and
            // the screen pops instead of starting a game.
            if (wordFromKeyboard.isEmpty()) {
                Toast.makeText(requireContext(), "Слово не введено", Toast.LENGTH_SHORT).show()
                findNavController().popBackStack()
            } else {
                // The view model gets the same word through two calls, in this order.
                viewModel.clickWordChoosed(wordFromKeyboard)
                viewModel.onWordReceived(wordFromKeyboard)
            }
        }

        vb.isMaster.setOnClickListener {
            viewModel.becomeMaster()
        }
        vb.isSlave.setOnClickListener {
            viewModel.clickSlave()
        }

        viewModel.state.observe(viewLifecycleOwner, FunctionObserver<BtChooseQuestionState> {
            when (it) {
                BtChooseQuestionState.Idle -> {
                    showWaitingState(false)
                }
                is BtChooseQuestionState.DeviceFound -> {
                    // true here hides the spinner and waiting text and shows the middle block with
                    // the connected device name.
                    showWaitingState(true)
                    vb.connectedName.text = it.deviceName
                }
            }
        })
    }

    override fun onTargetReceived(target: BtChooseQuestionTarget) {
        super.onTargetReceived(target)
        when (target) {
            is BtChooseQuestionTarget.StartGame -> {
                Timber.d("Start game")
                // For example, StartGame("кот", isWatcher = true) becomes a GameConfigBtWatcher,
                // and false becomes a GameConfigBtMaster.
                val config = if (target.isWatcher)
                    GameConfigBtWatcher(target.word)
                else
                    GameConfigBtMaster(target.word)
                navigateTo(BtChooseQuestionDirections.btStartGame(config))
            }
            is BtChooseQuestionTarget.ShowKeyboard -> {
                navigateTo(BtChooseQuestionDirections.btShowKeyboard())
            }
            is BtChooseQuestionTarget.Back -> findNavController().popBackStack()
        }
    }

    private fun showWaitingState(state: Boolean) {
        // The flag is inverted for the waiting views: true hides them, false shows them, and
        // fMiddle always gets the opposite.
        vb.pbWait.visibility = if (state) View.GONE else View.VISIBLE
        vb.LLWaitingText.visibility = if (state) View.GONE else View.VISIBLE
        vb.fMiddle.visibility = if (state) View.VISIBLE else View.GONE
    }
}
