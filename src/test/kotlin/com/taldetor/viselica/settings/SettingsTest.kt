/*
 * Robolectric tests of the settings, theme settings, statistics and reset screens. They drive the
 * app through AppRobot and the PlayGame helpers, then assert on label text, window flags, theme
 * resource ids and Robolectric shadows of the sound pool, vibrator and toasts. The sound count is
 * read by reflection into SoundPlayer's pool. restart imitates a new process: it reloads the
 * settings from empty preferences, writes the saved file back, reruns the application's onCreate
 * and launches again.
 */
package com.taldetor.viselica.settings

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.media.SoundPool
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameConfig.GameConfigSingle
import com.taldetor.viselica.items.gameResult.GameSingleResult
import com.taldetor.viselica.ui.custom.CustomView
import com.taldetor.viselica.ui.fragments.main.MainFragment
import com.taldetor.viselica.ui.fragments.settings.SettingsFragment
import com.taldetor.viselica.ui.fragments.settingsAdware.SettingsAdwareFragment
import com.taldetor.viselica.ui.fragments.themeSettings.ThemeSettingsFragment
import com.taldetor.viselica.util.AppPreferences
import com.taldetor.viselica.util.SoundPlayer
import com.taldetor.viselica.util.UiStyle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Preferences, the database path and system services are all read through this test
     * application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The themes appear in the order both theme lists show them, so a theme's index here is its
     * row in theme settings.
     */
    private val themes = listOf("ЖИВОТНЫЕ", "ФРУКТЫ", "ПРОФЕССИИ", "СПОРТ", "ТРАНСПОРТ")

    @After
    fun tearDown() = AppRobot.stop()

    private fun Activity.labels(vararg ids: Int) = ids.map { textOf(it) }

    /**
     * This order matches the expected label lists in the tests.
     */
    private fun Activity.settingsLabels() = labels(R.id.LL_sound, R.id.LL_keyboard, R.id.LL_style, R.id.LL_fullscreen)

    /**
     * The infix and binds tighter than !=, so this is true exactly when FLAG_FULLSCREEN is set in
     * the window's flags.
     */
    private fun Activity.isFullScreen() = window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    private fun Activity.rows(): List<View> {
        val list = requireViewById<RecyclerView>(R.id.rv_list)
        AppRobot.waitUntil { list.childCount > 0 }
        // Only the children the RecyclerView has laid out are returned.
        return list.children.toList()
    }

    /** Theme settings' rows: each theme's name and whether its check mark shows. */
    private fun Activity.themeChecks() = rows().associate {
        it.requireViewById<CustomView>(R.id.LL_name).text to (it.requireViewById<View>(R.id.img_check).visibility == View.VISIBLE)
    }

    /** Theme select's entries. */
    private fun Activity.entries() = rows().map { (it as CustomView).text }

    private fun <T> awaitEquals(expected: T, actual: () -> T) {
        // Whatever waitUntil throws when the value never matches is caught, so the assertion below
        // reports the expected and actual values rather than a timeout.
        runCatching { AppRobot.waitUntil { actual() == expected } }
        assertEquals(expected, actual())
    }

    /** How many sounds the app's sound pool has played so far. */
    private fun playedSounds(): Int {
        // soundPool is SoundPlayer's private static field; Shadow.extract gives Robolectric's
        // shadow of it, whose playedSounds list grows by one on every play call.
        val pool = ReflectionHelpers.getStaticField<SoundPool>(SoundPlayer::class.java, "soundPool")
        return ReflectionHelpers.getField<List<*>>(Shadow.extract(pool), "playedSounds").size
    }

    /**
     * This order matches the notebook and board colour lists in the style test.
     */
    private fun colours() = listOf(UiStyle.defaultColor, UiStyle.trueColor, UiStyle.falseColor, UiStyle.heroColor, UiStyle.checkColor)

    /**
     * A new start of the app: the old process and the settings it held in memory are gone, the
     * saved files stay; then the application and the launcher activity start again.
     */
    private fun restart(old: ActivityController<*>): Activity {
        old.pause().stop().destroy()
        AppRobot.stop()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The values are copied before clearing, since clear would lose them.
        val saved = prefs.all.toMap()
        prefs.edit().clear().commit()
        AppPreferences(app).loadSettings() // what a new process holds before it reads the file
        prefs.edit().apply {
            // Only Boolean and String values are restored; any other type would fail the cast to
            // String.
            saved.forEach { (key, value) -> if (value is Boolean) putBoolean(key, value) else putString(key, value as String) }
        }.commit()
        // Rerunning onCreate lets application-level setup read the restored file as a new start
        // would.
        app.onCreate()
        return AppRobot.launch().get()
    }

    @Test
    fun settingsSwitchSoundKeyboardAndFullScreenAndOpenThemesAndAdware() {
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_settings)
        // These are the labels of the default settings.
        assertEquals(listOf("ЗВУК: ДА", "КЛАВИАТУРА: КВЕРТИ", "СТИЛЬ: ТЕТРАДЬ", "ПОЛНЫЙ ЭКРАН: ДА"), activity.settingsLabels())
        assertTrue(activity.isFullScreen())

        val played = playedSounds()
        activity.tap(R.id.LL_sound)
        activity.tap(R.id.LL_keyboard)
        activity.tap(R.id.LL_fullscreen)
        assertTrue(playedSounds() > played) // the sound setting holds until the screen is left
        assertEquals(listOf("ЗВУК: НЕТ", "КЛАВИАТУРА: АЛФАВИТ", "СТИЛЬ: ТЕТРАДЬ", "ПОЛНЫЙ ЭКРАН: НЕТ"), activity.settingsLabels())
        // The full-screen flag is dropped at once, without leaving the screen.
        assertFalse(activity.isFullScreen())

        activity.tap(R.id.LL_themes)
        assertTrue(activity.screen is ThemeSettingsFragment)
        activity.back()
        activity.tap(R.id.LL_adware)
        assertTrue(activity.screen is SettingsAdwareFragment)
        activity.back()
        // The two backs leave settings and return to the main menu, where leaving applies the
        // sound setting.
        activity.back()

        // Left: the sound is off and every keyboard has the alphabet's four rows.
        val silent = playedSounds()
        // silent is the count taken above, after leaving.
        activity.tap(R.id.LL_one_player)
        activity.tapRow(0)
        // The alphabet keyboard has four rows, where QWERTY has three.
        assertEquals(4, activity.keyboardRows().size)
        activity.keyboardRows()[0].getChildAt(0).performClick()
        AppRobot.idle()
        // A key press would play a sound if sound were on, so the count must not move.
        assertEquals(silent, playedSounds())
        activity.back()
        activity.back()
        activity.tap(R.id.LL_two_players)
        // The two-player word entry uses the same four-row keyboard.
        assertEquals(4, activity.keyboardRows().size)
    }

    @Test
    fun themeSettingsToggleThemesAndBackSavesTheChecksThemeSelectUses() {
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_settings)
        activity.tap(R.id.LL_themes)
        val all = themes.associateWith { true }
        assertEquals(all, activity.themeChecks())
        // Row 0 unchecks the first theme; tapping row 1 twice unchecks and rechecks the second.
        activity.tapRow(0)
        activity.tapRow(1)
        activity.tapRow(1)
        val checked = all + ("ЖИВОТНЫЕ" to false)
        assertEquals(checked, activity.themeChecks())
        // Leaving theme settings is what saves the checks that theme select then uses.
        activity.back()
        activity.back()

        activity.tap(R.id.LL_one_player)
        // The unchecked theme drops out, so the settings entry moves to index 6: two random modes
        // plus four themes.
        assertEquals(listOf("СЛУЧАЙНАЯ ТЕМА", "СЛУЧАЙНОЕ СЛОВО") + themes.drop(1) + "НАСТРОЙКА ТЕМ", activity.entries())
        activity.tapRow(6)
        assertTrue(activity.screen is ThemeSettingsFragment)
        // The checks survive leaving and reopening the screen.
        assertEquals(checked, activity.themeChecks())
    }

    @Test
    fun statisticsShowWhatGameOverSaved() {
        val activity = AppRobot.launch().get()
        // Navigating straight to game over with a built result skips playing the games.
        val nav = NavHostFragment.findNavController(activity.screen)
        var totalScore = ""
        // A win of 10 s, then a loss (8 mistakes) of 20 s.
        for ((word, millis, mistakes) in listOf(Triple("КОШКА", 10_000L, 2), Triple("ЛИСА", 20_000L, 8))) {
            val result = GameSingleResult(word, millis, mistakes, GameConfigSingle("", "animals", 0, false), "ЖИВОТНЫЕ", false)
            nav.navigate(R.id.gameOverFragment, bundleOf("gameResult" to result))
            AppRobot.idle()
            // After the loop this holds the total from the second game-over screen, which
            // statistics must repeat.
            totalScore = activity.textOf(R.id.LL_total_score).removePrefix("ВСЕГО ОЧКОВ: ")
            activity.back()
        }
        activity.tap(R.id.LL_statistic)
        // The average time is (10 s + 20 s) / 2 = 15 s.
        assertEquals(
            listOf("ВСЕГО ИГР: 2", "ПОБЕД: 1", "ПОРАЖЕНИЙ: 1", "ОЧКОВ: $totalScore", "СРЕД ВРЕМЯ: 15СЕК"),
            activity.labels(R.id.LL_game_count, R.id.LL_wins, R.id.LL_loss, R.id.LL_score, R.id.LL_mid_time)
        )
    }

    @Test
    fun theLastCheckedThemeStaysCheckedAndBothRandomModesUseOnlyTheCheckedThemes() {
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_settings)
        activity.tap(R.id.LL_themes)
        // Unchecking every theme in order ends with the last one refused and a toast, so only the
        // last theme stays checked.
        for (row in themes.indices) activity.tapRow(row)
        assertEquals("Должна быть выбрана хотя бы одна тема!!!", ShadowToast.getTextOfLatestToast())
        assertEquals(themes.associateWith { it == "ТРАНСПОРТ" }, activity.themeChecks())
        activity.back()
        activity.back()

        activity.tap(R.id.LL_one_player)
        assertEquals(listOf("СЛУЧАЙНАЯ ТЕМА", "СЛУЧАЙНОЕ СЛОВО", "ТРАНСПОРТ", "НАСТРОЙКА ТЕМ"), activity.entries())
        // Random theme can only pick the one checked theme.
        activity.tapRow(0)
        // The theme label fills in after the game loads, hence the wait.
        awaitEquals("ТРАНСПОРТ") { activity.textOf(R.id.LL_theme) }
        activity.back()
        activity.back()
        // Entry 1, random word, is played key by key until game over, and the word shown there is
        // returned.
        val word = activity.playSingleGame(1)
        // The app's own database is opened read-only to list every word stored under the checked
        // theme's key.
        val transport = SQLiteDatabase.openDatabase(app.getDatabasePath("base.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT word FROM words WHERE theme = ?", arrayOf("transport")).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }
        }
        // On failure the message shows the word and the allowed words.
        assertTrue("$word in $transport", word in transport)
    }

    @Test
    fun settingsSurviveARestart() {
        val first = AppRobot.launch()
        first.get().tap(R.id.LL_settings)
        // Each entry is tapped once. The style tap recreates the activity, so first.get() is read
        // again for every tap.
        for (entry in listOf(R.id.LL_sound, R.id.LL_keyboard, R.id.LL_fullscreen, R.id.LL_style)) first.get().tap(entry)
        first.get().back()

        val activity = restart(first)
        assertFalse(activity.isFullScreen())
        // The board theme is applied right at the new start.
        assertEquals(R.style.AppTheme_board, shadowOf(activity).callGetThemeResId())
        activity.tap(R.id.LL_settings)
        assertEquals(listOf("ЗВУК: НЕТ", "КЛАВИАТУРА: АЛФАВИТ", "СТИЛЬ: ДОСКА", "ПОЛНЫЙ ЭКРАН: НЕТ"), activity.settingsLabels())
    }

    @Test
    fun styleSwitchRecreatesTheActivityWithTheOtherThemeAndColours() {
        val controller = AppRobot.launch()
        val notebook = controller.get()
        val notebookColours = listOf(R.color.default_notebook, R.color.true_notebook, R.color.false_notebook, R.color.hero_notebook, R.color.check_notebook).map(app::getColor)
        val boardColours = listOf(R.color.default_baord, R.color.true_board, R.color.false_baord, R.color.hero_baord, R.color.check_baord).map(app::getColor)
        // Notebook style is the default: AppTheme_Default with the notebook colours in UiStyle.
        assertEquals(R.style.AppTheme_Default, shadowOf(notebook).callGetThemeResId())
        assertEquals(notebookColours, colours())

        notebook.tap(R.id.LL_settings)
        notebook.tap(R.id.LL_style)
        // The style tap recreates the activity, so the controller now holds a new instance;
        // assertNotSame proves it.
        val board = controller.get()
        assertNotSame(notebook, board)
        assertEquals(R.style.AppTheme_board, shadowOf(board).callGetThemeResId())
        assertEquals(boardColours, colours())
        // After recreation the app stays on the settings screen rather than restarting at the main
        // menu.
        assertTrue(board.screen is SettingsFragment)
        assertEquals("СТИЛЬ: ДОСКА", board.textOf(R.id.LL_style))

        board.tap(R.id.LL_style)
        val notebookAgain = controller.get()
        assertNotSame(board, notebookAgain)
        assertEquals(R.style.AppTheme_Default, shadowOf(notebookAgain).callGetThemeResId())
        assertEquals(notebookColours, colours())
        assertEquals("СТИЛЬ: ТЕТРАДЬ", notebookAgain.textOf(R.id.LL_style))
    }

    @Test
    fun resetClearsTheStatisticsVibratesSaysSoAndGoesBack() {
        // The statistics are seeded before launch; the count label then shows 3 games.
        AppPreferences(app).saveStatistics(3, 2, 150, 60)
        val activity = AppRobot.launch().get()
        activity.tap(R.id.LL_statistic)
        assertEquals("ВСЕГО ИГР: 3", activity.textOf(R.id.LL_game_count))

        activity.tap(R.id.LL_reset)
        // The Robolectric shadow records the last vibration and its length.
        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        assertEquals(100L, vibrator.milliseconds)
        assertEquals("СТАТИСТИКА ОЧИЩЕНА", ShadowToast.getTextOfLatestToast())
        // Reset also navigates back to the main menu.
        assertTrue(activity.screen is MainFragment)
        activity.tap(R.id.LL_statistic)
        assertEquals(
            listOf("ВСЕГО ИГР: 0", "ПОБЕД: 0", "ПОРАЖЕНИЙ: 0", "ОЧКОВ: 0", "СРЕД ВРЕМЯ: 0СЕК"),
            activity.labels(R.id.LL_game_count, R.id.LL_wins, R.id.LL_loss, R.id.LL_score, R.id.LL_mid_time)
        )
    }
}
