/*
 * Drives one-player mode end to end under Robolectric. From the main menu it turns the hint on and
 * picks the first real theme. It wins a game that spans an activity recreation, replays from the
 * game-over screen and loses, then checks the points and returns to theme select. startedGame
 * learns the hidden word by forcing the game's view model to save and then reading the saved
 * ItemSaveGameState back out of the fragment's saved-state registry. The keyboard helpers type by
 * finding each key's place on the shown keyboard.
 */
package com.taldetor.viselica.game

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.items.ItemSaveGameState
import com.taldetor.viselica.ui.fragments.game.GameFragment
import com.taldetor.viselica.ui.fragments.game.GameViewModel
import com.taldetor.viselica.ui.fragments.gameOver.GameOverFragment
import com.taldetor.viselica.ui.fragments.themeSelect.ThemeSelectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnePlayerTest {

    @After
    fun tearDown() = AppRobot.stop()

    @Test
    fun choosesAThemeWinsThenLosesAndSeesThePoints() {
        val controller = AppRobot.launch()
        var activity = controller.get()
        activity.tap(R.id.LL_one_player)
        // themes is LiveData that stays null until the list has loaded, hence the wait on the next
        // line.
        val themes = (activity.screen as ThemeSelectFragment).viewModel.themes
        AppRobot.waitUntil { themes.value != null }
        // The list holds the two random modes, the five themes and the settings entry last, so row
        // 2 is the first real theme, as the theme label check after the tap confirms.
        assertEquals(listOf("СЛУЧАЙНАЯ ТЕМА", "СЛУЧАЙНОЕ СЛОВО", "ЖИВОТНЫЕ", "ФРУКТЫ", "ПРОФЕССИИ", "СПОРТ",
            "ТРАНСПОРТ", "НАСТРОЙКА ТЕМ"), themes.value!!.map { it.title })
        activity.tap(R.id.LL_hint)
        // One tap flips the hint label to its on state.
        assertEquals("С ПОДСКАЗКОЙ:ДА", activity.textOf(R.id.LL_hint))
        val list = activity.requireViewById<RecyclerView>(R.id.rv_list)
        // The RecyclerView lays out rows only after a pass, so waiting for more than two children
        // keeps getChildAt(2) from returning null.
        AppRobot.waitUntil { list.childCount > 2 }
        list.getChildAt(2).performClick()

        // A won game: the hint's keys start used, the rest of the word is typed, across a recreation.
        var game = activity.startedGame()
        assertEquals("ЖИВОТНЫЕ", activity.textOf(R.id.LL_theme))
        // With the hint on, some letters start revealed; every character of the shadow word that
        // is not an underscore is a hinted letter, and its key must already be used.
        val hinted = game.shadowWord.filter { it != '_' }.toSet()
        assertTrue(hinted.isNotEmpty())
        assertEquals(hinted, activity.usedLetters())
        // These are the distinct word letters still to guess: for КОШКА with К hinted, rest is
        // "ОША".
        val rest = (game.word.toSet() - hinted).joinToString("")
        // All but the last letter are typed so the game is still open when the activity is
        // rebuilt.
        activity.typeOnKeyboard(rest.dropLast(1))
        activity = controller.recreate().get()
        AppRobot.idle()
        // After recreation the used keys come back from saved state: every word letter except the
        // one still untyped.
        assertEquals(game.word.toSet() - rest.last(), activity.usedLetters())
        activity.typeOnKeyboard(rest.takeLast(1))
        // The last missing letter completes the word and moves to game over.
        assertTrue(activity.screen is GameOverFragment)
        assertEquals("СЛОВО: " + game.word, activity.textOf(R.id.LL_word))
        assertEquals("ВЫ ПОБЕДИЛИ", activity.textOf(R.id.LL_result))
        val won = activity.points(R.id.LL_game_score)
        assertTrue(won > 0)
        // A fresh test application starts with no points, so after the first game the total equals
        // this win.
        assertEquals(won, activity.points(R.id.LL_total_score))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // A tap on the screen plays the same theme again; seven wrong letters lose it.
        activity.screen.requireView().performClick()
        game = activity.startedGame()
        assertEquals("ЖИВОТНЫЕ", activity.textOf(R.id.LL_theme))
        // These are the first seven letters, in keyboard order, that are absent from the word. The
        // first six leave the game running and the seventh ends it.
        val misses = activity.keyboardLetters().filter { it !in game.word }.take(7).joinToString("")
        activity.typeOnKeyboard(misses.dropLast(1))
        assertTrue(activity.screen is GameFragment)
        activity.typeOnKeyboard(misses.takeLast(1))
        assertEquals("ВЫ ПРОИГРАЛИ", activity.textOf(R.id.LL_result))
        val lost = activity.points(R.id.LL_game_score)
        assertTrue(lost < 0)
        // The total keeps both games: the positive win plus the negative loss.
        assertEquals(won + lost, activity.points(R.id.LL_total_score))

        activity.tap(R.id.LL_bt_next)
        assertTrue(activity.screen is ThemeSelectFragment)
    }

    /** Waits for the game to draw its word and reads it back from the state the game saves. */
    private fun Activity.startedGame(): ItemSaveGameState {
        // The safe cast lets the wait keep polling while navigation has not yet shown
        // GameFragment; isLoadingLive turns false once the word is drawn.
        AppRobot.waitUntil { (screen as? GameFragment)?.viewModel?.isLoadingLive?.value == false }
        val fragment = screen as GameFragment
        fragment.viewModel.saveState()
        // Saving refreshes the key states, and the keyboard is rebuilt from them on the next pre-draw.
        fragment.requireView().viewTreeObserver.dispatchOnPreDraw()
        // A SavedStateHandle registers its provider under this key, the one ViewModelProvider
        // gives a view model built without a key.
        val state = fragment.savedStateRegistry.getSavedStateProvider(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + GameViewModel::class.java.canonicalName
        )!!.saveState()
        // The handle's bundle holds parallel keys and values lists, so the index of ARG_SAVE_STATE
        // in one picks the saved game in the other.
        return (state.get("values") as List<*>)[(state.get("keys") as List<*>).indexOf("ARG_SAVE_STATE")]
            as ItemSaveGameState
    }

    /**
     * Takes the number after the colon; toInt also reads a negative score such as "-5".
     */
    private fun Activity.points(id: Int) = textOf(id).substringAfter(": ").toInt()
}
