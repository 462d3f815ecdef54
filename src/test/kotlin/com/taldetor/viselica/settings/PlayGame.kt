package com.taldetor.viselica.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.AppRobot.screen
import com.taldetor.viselica.AppRobot.tap
import com.taldetor.viselica.AppRobot.textOf
import com.taldetor.viselica.R
import com.taldetor.viselica.ui.fragments.gameOver.GameOverFragment

/** Taps the list's row at [index] once the list has loaded it. */
fun Activity.tapRow(index: Int) {
    val list = requireViewById<RecyclerView>(R.id.rv_list)
    AppRobot.waitUntil { list.childCount > index }
    list.getChildAt(index).performClick()
    AppRobot.idle()
}

/** The rows of the keyboard shown, once it is built. */
fun Activity.keyboardRows(): List<ViewGroup> {
    val keyboard = requireViewById<ViewGroup>(R.id.LL_keyboard)
    AppRobot.waitUntil { keyboard.childCount > 0 }
    return keyboard.children.map { it as ViewGroup }.toList()
}

/**
 * From the main menu: one player, theme select's entry at [entry], then every key in turn until the
 * game is over. Returns the word the game-over screen shows.
 */
fun Activity.playSingleGame(entry: Int): String {
    tap(R.id.LL_one_player)
    tapRow(entry)
    for (key in keyboardRows().flatMap { it.children.toList<View>() }) {
        if (screen is GameOverFragment) break
        key.performClick()
        AppRobot.idle()
    }
    return textOf(R.id.LL_word).removePrefix("СЛОВО: ")
}

/** Back, as the system back key. */
fun Activity.back() {
    onBackPressed()
    AppRobot.idle()
}
