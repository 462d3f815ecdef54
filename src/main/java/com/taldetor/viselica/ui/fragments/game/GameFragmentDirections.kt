/*
 * Builds the NavDirections for the doGameOver action, packing a GameResult into the argument
 * Bundle under "gameResult" so the destination can read it back.
 */
package com.taldetor.viselica.ui.fragments.game

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.taldetor.viselica.R
import com.taldetor.viselica.items.gameResult.GameResult
import java.io.Serializable

public class GameFragmentDirections private constructor() {
  private data class DoGameOver(
    public val gameResult: GameResult,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.doGameOver

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tested first, so a type implementing both interfaces is stored with
      // putParcelable.
      if (Parcelable::class.java.isAssignableFrom(GameResult::class.java)) {
        result.putParcelable("gameResult", this.gameResult as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GameResult::class.java)) {
        result.putSerializable("gameResult", this.gameResult as Serializable)
      } else {
        throw UnsupportedOperationException(GameResult::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  public companion object {
    /**
     * This is the only way to get a DoGameOver instance, since the data class is private.
     */
    public fun doGameOver(gameResult: GameResult): NavDirections = DoGameOver(gameResult)
  }
}
