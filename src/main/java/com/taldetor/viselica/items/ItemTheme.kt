package com.taldetor.viselica.items

//Данные темы
data class ItemTheme(val title:String, val code:String)
