/*
 * Shows a word-entry screen whose buttons and KeyboardView feed letters to EnterWordViewModel. The
 * typed text follows wordState. When the view model posts WordEntered, the word is written into
 * the previous back-stack entry's savedStateHandle under "return_word" and this screen is popped.
 * Saving instance state asks the view model to store the current letters.
 */
package com.taldetor.viselica.ui.fragments.enterWord

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.databinding.FragmentEnterWordBinding
import com.taldetor.viselica.util.AppPreferences
import com.taldetor.viselica.util.FunctionObserver
import com.taldetor.viselica.util.KeyboardView
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class EnterWordFragment :
    BaseFragment<EnterWordTarget>(R.layout.fragment_enter_word) {

    override val viewModel: EnterWordViewModel by stateViewModel()

    private val vb: FragmentEnterWordBinding by viewBinding(FragmentEnterWordBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWord()
        vb.btClean.setOnClickListener {
            viewModel.deleteLast()
        }
        vb.btSpace.setOnClickListener {
            // A space is stored as an underscore, and submitWord turns it back into a space.
            viewModel.addLetter('_')
        }
        vb.btDoBegin.setOnClickListener {
            viewModel.submitWord()
        }
        // Every key press goes to addLetter; AppPreferences.isQwerty chooses the layout.
        KeyboardView(
            vb.LLKeyboard,
            requireContext(),
            AppPreferences.isQwerty
        ) { viewModel.addLetter(it) }
    }

    override fun onTargetReceived(target: EnterWordTarget) {
        super.onTargetReceived(target)
        when (target) {
            is EnterWordTarget.WordEntered -> {
                val navController = findNavController()
                // This is written before popBackStack, while the screen to return to is still the
                // previous entry.
                navController.previousBackStackEntry?.savedStateHandle?.set(
                    "return_word",
                    target.word
                )
                navController.popBackStack()
            }
        }
    }

    private fun observeWord() {
        with(viewModel) {
            // with returns the LiveData from wordState(), which is then observed.
            wordState()
        }.observe(viewLifecycleOwner, FunctionObserver { text: String -> vb.inputWord.text = text })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState()
    }
}
