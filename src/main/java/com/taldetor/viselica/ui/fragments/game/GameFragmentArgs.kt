/*
 * Reads the required gameConfig argument out of a navigation Bundle into a typed holder. It fails
 * with an exception when the key is missing, when the value is null, or when GameConfig is neither
 * Parcelable nor Serializable.
 */
package com.taldetor.viselica.ui.fragments.game

import android.os.Bundle
import android.os.Parcelable
import com.taldetor.viselica.items.gameConfig.GameConfig
import java.io.Serializable

public data class GameFragmentArgs(
  public val gameConfig: GameConfig,
) {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): GameFragmentArgs {
      // The Bundle's class loader is set to this class's loader so app classes stored in it can be
      // unmarshalled.
      bundle.classLoader = GameFragmentArgs::class.java.classLoader
      val __gameConfig : GameConfig?
      if (bundle.containsKey("gameConfig")) {
        // The check is on the declared GameConfig type, not the stored value, so it gives the same
        // answer every call.
        if (Parcelable::class.java.isAssignableFrom(GameConfig::class.java) ||
            Serializable::class.java.isAssignableFrom(GameConfig::class.java)) {
          __gameConfig = bundle.get("gameConfig") as GameConfig?
        } else {
          throw UnsupportedOperationException(GameConfig::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__gameConfig == null) {
          throw IllegalArgumentException("Argument \"gameConfig\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"gameConfig\" is missing and does not have an android:defaultValue")
      }
      return GameFragmentArgs(__gameConfig)
    }
  }
}
