/*
 * Tests two-player mode. One player types a word, which survives an activity recreation, and the
 * other guesses it; the game-over screen then offers a repeat that leads back to the waiting
 * screen. EnterWordViewModel is also built directly on a SavedStateHandle to check the
 * three-character minimum, the twenty-character cap, deleting and restoring from saved state. A
 * last test checks that the keyboard setting picks the alphabet or the QWERTY layout. A space is
 * entered as '_' and shown as a space in the game.
 */
package com.taldetor.viselica.twoplayers

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.fragment.NavHostFragment
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.game.typeOnKeyboard
import com.taldetor.viselica.ui.base.UiEvent
import com.taldetor.viselica.ui.fragments.enterWord.EnterWordTarget
import com.taldetor.viselica.ui.fragments.enterWord.EnterWordViewModel
import com.taldetor.viselica.ui.fragments.game.GameFragment
import com.taldetor.viselica.ui.fragments.gameOver.GameOverFragment
import com.taldetor.viselica.ui.fragments.waitingPlayer.WaitingPlayerFragment
import com.taldetor.viselica.util.AppPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TwoPlayersTest {

    @After
    fun tearDown() = AppRobot.stop()

    @Test
    fun oneTypesAWordTheOtherGuessesItAndCanGoAgain() {
        val controller = AppRobot.launch()
        controller.get().tap(R.id.LL_two_players)
        // typeOnKeyboard finds each key by its place, so it works on this entry screen too.
        controller.get().typeOnKeyboard("КОТ")
        // The space button adds '_', as the input label check shows.
        controller.get().tap(R.id.LL_bt_space)
        controller.get().typeOnKeyboard("ПЕС")
        // The typed word must survive the rebuilt activity.
        controller.recreate()
        AppRobot.idle()
        val activity = controller.get()
        assertEquals("КОТ_ПЕС", activity.textOf(R.id.LL_input_word))
        activity.tap(R.id.LL_bt_do_begin)
        assertTrue(activity.screen is WaitingPlayerFragment)

        // A tap on the waiting screen starts the game; the wait is the same one that one-player
        // mode uses.
        activity.screen.requireView().performClick()
        AppRobot.waitUntil { (activity.screen as? GameFragment)?.viewModel?.isLoadingLive?.value == false }
        // Every letter shows as an underscore, while the word's space stays a space.
        assertEquals("___ ___", activity.textOf(R.id.LL_shadow_text))
        activity.typeOnKeyboard("КОТПЕ")
        // Typing К, О, Т, П and Е reveals everything but С.
        assertEquals("КОТ ПЕ_", activity.textOf(R.id.LL_shadow_text))
        activity.typeOnKeyboard("С")
        assertTrue(activity.screen is GameOverFragment)
        assertEquals("СЛОВО: КОТ ПЕС", activity.textOf(R.id.LL_word))
        assertEquals("ВЫ ПОБЕДИЛИ", activity.textOf(R.id.LL_result))
        // In two-player mode the next button offers a repeat.
        assertEquals("ПОВТОРИТЬ", activity.textOf(R.id.LL_bt_next))
        activity.tap(R.id.LL_bt_next)
        assertTrue(activity.screen is WaitingPlayerFragment)
    }

    @Test
    fun theWordNeedsThreeCharactersCountingSpaces() {
        // The view model is built without any activity, on an empty handle.
        val entry = EnterWordViewModel(SavedStateHandle())
        "А_".forEach(entry::addLetter)
        entry.submitWord()
        // Two characters are rejected with a short-text message, and no target is set.
        assertEquals("Минимальная длина слова - 3 буквы", (entry.messages.value as UiEvent.ShortText).text)
        assertNull(entry.target.value)
        entry.addLetter('Б')
        entry.submitWord()
        // Three characters counting the space are accepted, and the word's '_' comes out as a
        // space.
        assertEquals("А Б", (entry.target.value as EnterWordTarget.WordEntered).word)
    }

    @Test
    fun theWordStopsAtTwentyCharactersLosesItsLastLetterAndOutlivesTheScreen() {
        val state = SavedStateHandle()
        val entry = EnterWordViewModel(state)
        // Of 25 additions only the first 20 are kept.
        repeat(25) { entry.addLetter('Я') }
        assertEquals("Я".repeat(20), entry.wordState().value)
        entry.deleteLast()
        assertEquals("Я".repeat(19), entry.wordState().value)
        entry.addLetter('Ь')
        // saveState writes the word into the handle; a new view model on the same handle reads it
        // back, as after the screen is rebuilt.
        entry.saveState()
        assertEquals("Я".repeat(19) + "Ь", EnterWordViewModel(state).wordState().value)
    }

    @Test
    fun theKeyboardSettingPicksAlphabetOrQwerty() {
        val activity = AppRobot.launch().get()
        val preferences = AppPreferences(RuntimeEnvironment.getApplication())
        // Each layout is paired with its expected keys per row: alphabet 8, 8, 8, 8; QWERTY 12,
        // 11, 9.
        for ((qwerty, rows) in listOf(false to listOf(8, 8, 8, 8), true to listOf(12, 11, 9))) {
            // Only the keyboard setting changes; the others are passed back as they are.
            preferences.saveSettings(AppPreferences.isSound, qwerty, AppPreferences.isFullScreen, AppPreferences.style)
            activity.tap(R.id.LL_two_players)
            val keyboard = activity.requireViewById<LinearLayout>(R.id.LL_keyboard)
            AppRobot.waitUntil { keyboard.childCount > 0 }
            assertEquals(rows, keyboard.children.map { (it as ViewGroup).childCount }.toList())
            (keyboard.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
            AppRobot.idle()
            // The first key of the first row is А in the alphabet and Й in QWERTY.
            assertEquals(if (qwerty) "Й" else "А", activity.textOf(R.id.LL_input_word))
            // Popping back to mainFragment, which is not inclusive, keeps the main menu so the
            // next pass can tap two players again.
            NavHostFragment.findNavController(activity.screen).popBackStack(R.id.mainFragment, false)
            AppRobot.idle()
        }
    }
}
