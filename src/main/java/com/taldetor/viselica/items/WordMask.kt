package com.taldetor.viselica.items

import com.taldetor.viselica.util.replaceCharAt

//Маска слова с несколькими случайно открытыми буквами
class WordMask(word: String) {
    val maskedWord: String
    val revealedLetters: Set<Char>

    init {
        revealedLetters = pickLetters(word)
        maskedWord = buildMask(word, revealedLetters)
    }

    //одна буква для слов короче 7 символов, иначе две
    private fun pickLetters(str:String):Set<Char>{
        val result = hashSetOf<Char>()
        (0 until if (str.length < 7) 1 else 2).forEach{
            var ch: Char
            // The word needs enough distinct non-space characters: an empty word throws, and a
            // word with too few loops forever.
            do { ch = str.random() } while (ch==' ' || result.contains(ch))
            result.add(ch) }
        return result
    }

    //все символы, кроме пробельных и дефиса, скрываются за "_", выбранные буквы открываются
    private fun buildMask(str: String, letters: Set<Char>):String{
        var s = str.replace(Regex("[^\\s-]"), "_")
        // Every occurrence of a picked letter is revealed, e.g. "банан" with 'а' gives "_а_а_".
        str.forEachIndexed{ index, chr->
            if(chr!=' ' && letters.contains(chr)){ s = s.replaceCharAt(chr.toString(),index) }
        }
        return s
    }
}
