/*
 * Launches the app through AppRobot, checks that it opens on the main menu, then taps each menu
 * entry in turn and checks which fragment the navigation host shows. After each check it pops the
 * back stack to the main destination and idles the looper, so every tap starts from the menu. Koin
 * is stopped after the test so the next test's application can start its own context.
 */
package com.taldetor.viselica

import androidx.navigation.fragment.NavHostFragment
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.ui.activity.main.MainActivity
import com.taldetor.viselica.ui.fragments.btChooseMode.BtChooseModeFragment
import com.taldetor.viselica.ui.fragments.enterWord.EnterWordFragment
import com.taldetor.viselica.ui.fragments.main.MainFragment
import com.taldetor.viselica.ui.fragments.settings.SettingsFragment
import com.taldetor.viselica.ui.fragments.statistic.StatisticFragment
import com.taldetor.viselica.ui.fragments.themeSelect.ThemeSelectFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = AppRobot.stop()

    @Test
    fun startsOnTheMainMenuAndEachEntryOpensItsScreen() {
        // launch() has already run setup and idled the looper, so the first fragment is attached
        // when get() returns the activity.
        val activity = AppRobot.launch().get()
        assertTrue(activity is MainActivity)
        assertTrue(activity.screen is MainFragment)
        assertEquals("ОДИН ИГРОК", activity.textOf(R.id.LL_one_player))

        // Each pair is an entry view id and the fragment class that tapping it must show, and each
        // pair is tried from the main menu.
        val entries = listOf(
            R.id.LL_one_player to ThemeSelectFragment::class.java,
            // With no word yet, two players go straight on to the word entry.
            R.id.LL_two_players to EnterWordFragment::class.java,
            R.id.LL_bt_game to BtChooseModeFragment::class.java,
            R.id.LL_statistic to StatisticFragment::class.java,
            R.id.LL_settings to SettingsFragment::class.java
        )
        for ((entry, opened) in entries) {
            activity.tap(entry)
            assertEquals(opened, activity.screen.javaClass)
            // inclusive = false keeps mainFragment itself on the stack. Without the pop, the next
            // tap would look for a menu entry id on the wrong screen, and requireViewById would
            // throw.
            NavHostFragment.findNavController(activity.screen).popBackStack(R.id.mainFragment, false)
            // The pop is applied through posted work, so the looper must run before the screen
            // check sees MainFragment again.
            AppRobot.idle()
            assertTrue(activity.screen is MainFragment)
        }
    }
}
