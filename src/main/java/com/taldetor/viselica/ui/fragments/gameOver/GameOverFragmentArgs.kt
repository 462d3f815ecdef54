/*
 * Reads the fragment's required game result out of its argument bundle. It throws when the key is
 * missing, when the type cannot be stored in a bundle, or when the stored value is null.
 */
package com.taldetor.viselica.ui.fragments.gameOver

import android.os.Bundle
import android.os.Parcelable
import com.taldetor.viselica.items.gameResult.GameResult
import java.io.Serializable

data class GameOverFragmentArgs(val gameResult: GameResult) {

    companion object ArgsFactory {

        @JvmStatic
        fun fromBundle(bundle: Bundle): GameOverFragmentArgs {
            // The class loader is set before reading so the stored result object can be
            // unmarshalled with this app's classes.
            bundle.classLoader = GameOverFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("gameResult")) {
                throw IllegalArgumentException("Required argument \"gameResult\" is missing and does not have an android:defaultValue")
            } else {
                // This is a type-level check that does not depend on the bundle's content; it
                // passes when GameResult implements either interface.
                if (!Parcelable::class.java.isAssignableFrom(GameResult::class.java) && !Serializable::class.java.isAssignableFrom(
                        GameResult::class.java
                    )
                ) {
                    throw UnsupportedOperationException("${GameResult::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val gameResult = bundle.get("gameResult") as GameResult?
                    return GameOverFragmentArgs(gameResult ?: throw IllegalArgumentException("Argument \"gameResult\" is marked as non-null but was passed a null value."))
                }
            }
        }
    }
}
