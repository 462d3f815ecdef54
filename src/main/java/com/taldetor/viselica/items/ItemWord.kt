package com.taldetor.viselica.items

//Данные слова
data class ItemWord(val word:String, val themeCode:String="", val themeName:String="")
