package com.taldetor.viselica.items

//Данные темы с отметкой выбора
data class ItemThemeCheck(val title:String, val code:String, var isChecked:Boolean)
