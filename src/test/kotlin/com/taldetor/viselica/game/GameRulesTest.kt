/*
 * Builds GameViewModel, GameOverModel and GameModel straight from Koin, without fragments, and
 * checks what they post and hold. newGame waits for loading to end and keeps each game so that
 * tearDown can pause it. targets() records every non-null target a game posts. The tests cover
 * hits and misses, win and loss, points, word choice by theme, hints, the paused clock and
 * restoring from SavedStateHandle.
 */
package com.taldetor.viselica.game

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.SavedStateHandle
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.items.ItemSaveGameState
import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.items.WordMask
import com.taldetor.viselica.items.gameConfig.GameConfig
import com.taldetor.viselica.items.gameConfig.GameConfigSingle
import com.taldetor.viselica.items.gameConfig.GameConfigTwoPlayers
import com.taldetor.viselica.items.gameResult.GameTwoPlayersResult
import com.taldetor.viselica.ui.fragments.game.GameFragmentTarget
import com.taldetor.viselica.ui.fragments.game.GameModel
import com.taldetor.viselica.ui.fragments.game.GameViewModel
import com.taldetor.viselica.ui.fragments.gameOver.GameOverModel
import com.taldetor.viselica.util.AppPreferences
import com.taldetor.viselica.util.GameEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The game's rules through the real view models and models, over the shipped word base. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {

    /**
     * This is read on each access because Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val games = mutableListOf<GameViewModel>()

    @After
    fun tearDown() {
        // Each game is paused so that its clock stops before Koin goes away.
        games.forEach { it.pauseGame() }
        AppRobot.stop()
    }

    /**
     * The last two constructor arguments are resolved from Koin by their parameter types.
     */
    private fun newGame(config: GameConfig, state: SavedStateHandle = SavedStateHandle()) =
        GameViewModel(state, config, app.get(), app.get()).also { game ->
            games += game
            AppRobot.waitUntil { game.isLoadingLive.value == false }
        }

    private fun GameViewModel.targets() = mutableListOf<GameFragmentTarget>().also { list ->
        target.observeForever { it?.let(list::add) }
    }

    @Test
    fun aHitRevealsEveryPlaceAMissCountsAndARepeatedKeyChangesNothing() {
        // КОЛОКОЛ has О in three places, so one press reveals all of them. The count reads 1
        // before any miss, so the miss on Я makes it 2.
        val game = newGame(GameConfigTwoPlayers("КОЛОКОЛ"))
        val targets = game.targets()
        game.onKeyPressed('О')
        assertEquals("_О_О_О_", game.maskedWordDataLive.value)
        assertEquals(1, game.mistakesLive.value)
        game.onKeyPressed('Я')
        assertEquals("_О_О_О_", game.maskedWordDataLive.value)
        assertEquals(2, game.mistakesLive.value)
        // Clearing first means only the repeated presses are checked, and they post nothing but
        // the plain click sound.
        targets.clear()
        game.onKeyPressed('О')
        game.onKeyPressed('Я')
        assertEquals("_О_О_О_", game.maskedWordDataLive.value)
        assertEquals(2, game.mistakesLive.value)
        assertTrue(targets.all { it is GameFragmentTarget.PlaySound && it.sound == GameEvent.Click })
    }

    @Test
    fun theSeventhWrongLetterLosesAndTheLastHiddenLetterWins() {
        val lost = newGame(GameConfigTwoPlayers("КОТ"))
        val lostTargets = lost.targets()
        "АБВГДЕ".forEach(lost::onKeyPressed)
        assertEquals(7, lost.mistakesLive.value)
        assertTrue(lostTargets.none { it is GameFragmentTarget.ShowResult })
        lost.onKeyPressed('Ж')
        val result = (lostTargets.last() as GameFragmentTarget.ShowResult).result as GameTwoPlayersResult
        assertEquals(8, result.errorCount)
        lostTargets.clear()
        // Once the game is over, further presses post nothing.
        lost.onKeyPressed('К')
        assertTrue(lostTargets.isEmpty())

        val won = newGame(GameConfigTwoPlayers("КОТ"))
        val wonTargets = won.targets()
        "КОЯ".forEach(won::onKeyPressed)
        assertTrue(wonTargets.none { it is GameFragmentTarget.ShowResult })
        won.onKeyPressed('Т')
        assertEquals("КОТ", won.maskedWordDataLive.value)
        // One miss, Я, counted from 1, gives an errorCount of 2.
        assertEquals(2, ((wonTargets.last() as GameFragmentTarget.ShowResult).result).errorCount)
    }

    @Test
    fun pointsFallWithTimeGrowWithLengthAndAreNegativeOnALoss() {
        val model: GameOverModel = app.get()
        // balls_1..3: 10 points a letter by the first second, one fewer for each threshold passed.
        val table = listOf(0L to 300, 1_999L to 300, 2_000L to 270, 5_999L to 240, 6_000L to 210,
            10_999L to 180, 11_000L to 150, 60_999L to 90, 121_000L to 0)
        for ((time, points) in table) {
            assertEquals("$time ms", points, model.calculatePoints(time, 6, true))
            assertEquals("$time ms", -points, model.calculatePoints(time, 6, false))
        }
        assertEquals(400, model.calculatePoints(0, 8, true))
    }

    @Test
    fun gameModelDrawsFromACheckedThemeAnyCheckedThemeOrTheNamedOneAndRejectsAnUnknownCode() = runBlocking {
        // Saving these three with false leaves fruits and sport as the only themes drawn for the
        // first arguments 1 and 2, as the checks below show.
        AppPreferences(app).saveThemes(listOf("animals", "professions", "transport").map { ItemThemeCheck("", it, false) })
        val model: GameModel = app.get()
        val titles = mapOf("fruits" to "ФРУКТЫ", "sport" to "СПОРТ", "animals" to "ЖИВОТНЫЕ")
        // Looks the word up in base.db directly, to prove it really belongs to the reported theme.
        val themeOf = { word: String ->
            SQLiteDatabase.openDatabase(app.getDatabasePath("base.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("SELECT theme FROM words WHERE word = ?", arrayOf(word)).use { it.moveToFirst(); it.getString(0) }
            }
        }
        // The draws are random, so ten draws in each mode make a wrong theme likely to show up.
        repeat(10) {
            val word = model.getNewWord(1, "")
            assertTrue(word.themeCode in setOf("fruits", "sport"))
            assertEquals(titles[word.themeCode], word.themeName)
            assertEquals(word.themeCode, themeOf(word.word))
        }
        repeat(10) {
            val word = model.getNewWord(2, "")
            assertEquals("THEME_RANDOM_WORD_TAG" to "СЛУЧАЙНОЕ СЛОВО", word.themeCode to word.themeName)
            assertTrue(themeOf(word.word) in setOf("fruits", "sport"))
        }
        val named = model.getNewWord(0, "animals")
        assertEquals("animals" to "ЖИВОТНЫЕ", named.themeCode to named.themeName)
        assertEquals("animals", themeOf(named.word))
        val error = assertThrows(RuntimeException::class.java) { runBlocking { model.getNewWord(0, "planets") } }
        assertEquals("Incorrect theme id", error.message)
        // Marking the two remaining themes false leaves none to draw from, which throws.
        AppPreferences(app).saveThemes(listOf("fruits", "sport").map { ItemThemeCheck("", it, false) })
        val none = assertThrows(RuntimeException::class.java) { runBlocking { model.getNewWord(2, "") } }
        assertEquals("No word for the chosen themes", none.message)
    }

    @Test
    fun hintsShowOneLetterOfAShortWordTwoOfALongOneAndStartTheirKeysUsed() {
        // Words of 4 and 6 letters show one letter, and words of 7 and 8 show two. Every place
        // that holds a revealed letter is shown. Each word runs 10 times because the letters are
        // chosen at random.
        for ((word, shown) in listOf("СОБАКА" to 1, "ГОРА" to 1, "МЕДВЕДЬ" to 2, "КРОКОДИЛ" to 2)) repeat(10) {
            val mask = WordMask(word)
            assertEquals(word, shown, mask.revealedLetters.size)
            assertEquals(word.map { if (it in mask.revealedLetters) it else '_' }.joinToString(""), mask.maskedWord)
        }
        val game = newGame(GameConfigSingle("", "animals", 0, true))
        val shownLetters = game.maskedWordDataLive.value!!.filter { it != '_' }.toSet()
        assertTrue(shownLetters.size in 1..2)
        // Keys for the revealed letters start marked true, as if already pressed correctly.
        assertEquals(shownLetters.associateWith { true }, game.keyStatesLive.value)
    }

    @Test
    fun theClockStopsWhileTheGameIsPaused() {
        val state = SavedStateHandle()
        val game = newGame(GameConfigTwoPlayers("КОТ"), state)
        // saveState writes an ItemSaveGameState under ARG_SAVE_STATE, and gameTime is read from it
        // in milliseconds.
        val time = { game.saveState(); state.get<ItemSaveGameState>("ARG_SAVE_STATE")!!.gameTime }
        Thread.sleep(50)
        game.pauseGame()
        val paused = time()
        assertTrue(paused >= 50)
        Thread.sleep(100)
        // While the game is paused, another 100 ms of sleep leaves the saved time unchanged.
        assertEquals(paused, time())
        game.resumeGame()
        Thread.sleep(50)
        game.pauseGame()
        assertTrue(time() >= paused + 50)
    }

    @Test
    fun aSavedGameComesBackAsItWas() {
        val state = SavedStateHandle()
        val config = GameConfigSingle("", "animals", 0, false)
        val first = newGame(config, state)
        first.saveState()
        val word = state.get<ItemSaveGameState>("ARG_SAVE_STATE")!!.word
        // The first letter from А to Я that is not in the drawn word is a certain miss.
        val miss = ('А'..'Я').first { it !in word }
        first.onKeyPressed(word[0])
        first.onKeyPressed(miss)
        first.pauseGame()
        first.saveState()
        val saved = state.get<ItemSaveGameState>("ARG_SAVE_STATE")

        val second = newGame(config, state)
        assertEquals(first.maskedWordDataLive.value, second.maskedWordDataLive.value)
        // One miss, counted from 1, gives 2.
        assertEquals(2, second.mistakesLive.value)
        assertEquals("ЖИВОТНЫЕ", second.hintTextLive.value)
        assertEquals(mapOf(word[0] to true, miss to false), second.keyStatesLive.value)
        second.saveState()
        // Saving the restored game gives a state equal to the saved one, so the round trip loses
        // nothing.
        assertEquals(saved, state.get<ItemSaveGameState>("ARG_SAVE_STATE"))
    }
}
