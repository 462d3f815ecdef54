/*
 * Shows a waiting screen that needs a return word from navStore. Without a word it goes straight
 * to the keyboard screen. With one, a tap anywhere on the root layout plays a click sound and
 * opens the game with a two-player config built from that word. The navigating flag blocks
 * repeated navigation until the fragment pauses and clears it.
 */
package com.taldetor.viselica.ui.fragments.waitingPlayer

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.base.BaseFragment
import com.taldetor.viselica.ui.base.UiTarget
import com.taldetor.viselica.databinding.FragmentWaitPlayerBinding
import com.taldetor.viselica.items.gameConfig.GameConfigTwoPlayers
import com.taldetor.viselica.util.GameEvent
import com.taldetor.viselica.util.SoundPlayer

class WaitingPlayerFragment : BaseFragment<UiTarget>(R.layout.fragment_wait_player) {

    private val vb by viewBinding(FragmentWaitPlayerBinding::bind)

    // Prevents navigating to the game more than once on repeated clicks
    private var navigating = false
    private fun navigateToGame(returnWord: String) {
        if (navigating) return
        navigating = true
        val action =
            WaitingPlayerDirections.startGameAction(GameConfigTwoPlayers(returnWord))
        findNavController().navigate(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null navStore is treated the same as a missing word.
        val word = navStore?.get<String>("return_word")
        if (word == null) {
            val action = WaitingPlayerDirections.showKeyboardAction()
            findNavController().navigate(action)
            // Returning here skips the click listener, so this view never navigates to the game.
            return
        }
        vb.rootLayout.setOnClickListener {
            SoundPlayer.playSound(GameEvent.Click)
            navigateToGame(word)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag on pause lets a later click navigate again after the user comes back
        // here.
        navigating = false
    }
}
