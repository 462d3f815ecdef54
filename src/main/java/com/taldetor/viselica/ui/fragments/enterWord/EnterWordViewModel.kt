/*
 * Builds the word in a StringBuilder seeded from the "ARG_WORD" saved state. Every edit
 * republishes it through mutableWord, and saveState writes it back under the same key.
 */
package com.taldetor.viselica.ui.fragments.enterWord

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.taldetor.viselica.ui.base.TargetViewModel

class EnterWordViewModel(
    private val savedState: SavedStateHandle
) : TargetViewModel<EnterWordTarget>() {

    private val mutableWord = MutableLiveData<String>()

    fun wordState(): LiveData<String> = mutableWord

    /**
     * This is declared above init, so it is already set when init calls updateWord.
     */
    private val letters: StringBuilder = run {
        val word = savedState.get<String>("ARG_WORD").orEmpty()
        StringBuilder(word)
    }

    init {
        updateWord()
    }

    private fun updateWord() {
        mutableWord.value = letters.toString()
    }

    fun deleteLast() {
        if (letters.isNotEmpty()) letters.deleteCharAt(letters.lastIndex)
        updateWord()
    }

    fun addLetter(char: Char) {
        // Input stops at 20 characters. Extra letters are dropped, but the value is still
        // republished.
        if (letters.length < 20) {
            letters.append(char)
        }
        updateWord()
    }

    fun submitWord() {
        // For example, "_ab" becomes " ab", which has length 3 and passes, because spaces count
        // toward the minimum.
        val word = letters.replace("_".toRegex(), " ")
        if (word.length < 3) {
            postShortMessage("Минимальная длина слова - 3 буквы")
        } else {
            postTarget(EnterWordTarget.WordEntered(word.toString()))
        }
    }

    fun saveState() {
        savedState.set("ARG_WORD", letters.toString())
    }
}
