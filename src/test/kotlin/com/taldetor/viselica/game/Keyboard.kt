package com.taldetor.viselica.game

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.taldetor.viselica.AppRobot
import com.taldetor.viselica.R
import com.taldetor.viselica.util.AppPreferences

/** The letters of the keyboard the setting picks, in the order KeyboardView adds its keys. */
fun Activity.keyboardLetters(): List<Char> =
    (if (AppPreferences.isQwerty) listOf(R.array.alfa_qwerty1, R.array.alfa_qwerty2, R.array.alfa_qwerty3)
    else listOf(R.array.alfa1, R.array.alfa2, R.array.alfa3, R.array.alfa4))
        .flatMap { resources.getStringArray(it).map(String::single) }

/** The shown keyboard's keys by letter; keys have no id, so they are matched by their place. */
fun Activity.keys(): Map<Char, View> {
    val root = requireViewById<LinearLayout>(R.id.LL_keyboard)
    AppRobot.waitUntil { root.childCount > 0 }
    return keyboardLetters().zip(root.children.flatMap { (it as ViewGroup).children }.toList()).toMap()
}

fun Activity.typeOnKeyboard(letters: String) = letters.forEach {
    keys().getValue(it).performClick()
    AppRobot.idle()
}

/** The letters whose keys are used: KeyboardView takes their click listener away. */
fun Activity.usedLetters() = keys().filterValues { !it.hasOnClickListeners() }.keys
