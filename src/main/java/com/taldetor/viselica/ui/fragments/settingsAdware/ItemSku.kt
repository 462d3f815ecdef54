/*
 * Holds one purchased product id, checked against the hard-coded product id.
 */
package com.taldetor.viselica.ui.fragments.settingsAdware

data class ItemSku(
    val sku: String
)
