/*
 * Builds an on-screen letter keyboard inside a given LinearLayout and reports taps through a
 * callback. The build waits until the first pre-draw, so the root's measured size is known. Each
 * key is a square image view sized from that space, with its glyph drawable looked up by the
 * character code. Keys listed in blockedChars start coloured as right or wrong and cannot be
 * clicked. setKeyState later marks further keys the same way.
 */
package com.taldetor.viselica.util

import android.content.Context
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import com.taldetor.viselica.R
import timber.log.Timber

/**
 * blockedChars maps a character to whether it was a correct guess. It lets a rebuilt keyboard keep
 * earlier answers.
 */
class KeyboardView(
    private val keyboardRoot: LinearLayout,
    private val context: Context,
    private val qwerty: Boolean,
    private val blockedChars: Map<Char, Boolean> = mapOf(),
    private val onClick: (Char) -> Unit
) {

    init {
        Timber.d("Keyboard restore: $blockedChars")
        // addKeyRows sizes keys from keyboardRoot.width and height, which would still be 0 before
        // layout. The listener fires once and then removes itself.
        OneShotPreDrawListener.add(keyboardRoot) { buildKeyboard(keyboardRoot) }
    }

    /**
     * Keyed by char code. It stays empty until the deferred build runs, so setKeyState called
     * earlier finds nothing.
     */
    private val keyViews = SparseArray<ImageView>()

    private fun buildKeyboard( linearLayout: LinearLayout) {
        // Clearing first keeps a rebuild from stacking duplicate rows.
        linearLayout.removeAllViews()
        // Qwerty uses three rows and the other layout four. Each array entry must be exactly one
        // character.
        val keyRows = if (qwerty) {
            arrayOf(
                context.resources.getStringArray(R.array.alfa_qwerty1),
                context.resources.getStringArray(R.array.alfa_qwerty2),
                context.resources.getStringArray(R.array.alfa_qwerty3)
            )
        } else {
            arrayOf(
                context.resources.getStringArray(R.array.alfa1),
                context.resources.getStringArray(R.array.alfa2),
                context.resources.getStringArray(R.array.alfa3),
                context.resources.getStringArray(R.array.alfa4)
            )


        }

        addKeyRows(keyRows.toList())
    }
    private fun addKeyRows(keys: List<Array<String>>) {
        val llWidth = keyboardRoot.width
        val llParams = keyboardRoot.layoutParams as? ViewGroup.MarginLayoutParams
        val llLeftMargin = llParams?.leftMargin ?: 0
        val llRightMargin = llParams?.rightMargin ?: 0
        val useLlWidth = llWidth - (llLeftMargin + llRightMargin)
        val useLlHeight = keyboardRoot.height - ((llParams?.bottomMargin ?: 0) + (llParams?.topMargin ?: 0))
        // Integer division gives equal row heights. For example, a usable height of 400 px with 4
        // rows gives 100 px per row.
        val rowHeight = useLlHeight / keys.size
        val keyBackgroundRes = ButtonColors.buttonColor
        Timber.d("ll_root.marginTop = ${llParams?.topMargin ?: 0}")
        Timber.d("ll_root.height = ${keyboardRoot.height}")

        for (row in keys) {
            // Keys are square, using the smaller of the width share and the row height. For
            // example, 1000 px across 11 keys gives 90, and with 100 px rows the key is 90 px.
            val keyDim = minOf(useLlWidth / row.size, rowHeight)

            val linearLayout = newRow()


            // One params object is shared by every key in the row, since they all have the same
            // size.
            val buttonLayoutParams = LinearLayout.LayoutParams(keyDim, keyDim, 0f)

            // single() throws if an entry is not exactly one character.
            row.map { it.single() }.forEach { c ->
                val button = newButton(context, R.drawable.button_back)
                applyRippleBackground(button, keyBackgroundRes)
                button.layoutParams = buttonLayoutParams
                button.isSoundEffectsEnabled = false

                // For 'A' (code 65) this looks up "drawable/u65". getIdentifier returns 0 when no
                // such drawable exists.
                val resName = "drawable/u" + c.code
                val resId = context.resources.getIdentifier(resName, null, context.packageName)

                button.setImageResource(resId)
                keyViews.put(c.code, button)

                // A blocked key gets the right or wrong colour and no listener. An unblocked key
                // plays the click sound before calling onClick.
                val blockedState = blockedChars[c]
                if (blockedState != null) {
                    button.setColorFilter(if (blockedState) UiStyle.trueColor else UiStyle.falseColor)
                    button.setOnClickListener(null)
                } else {
                    button.setColorFilter(UiStyle.defaultColor)
                    button.setOnClickListener {
                        SoundPlayer.playSound(GameEvent.Click)
                        onClick.invoke(c)
                    }
                }
                linearLayout.addView(button)
            }
            keyboardRoot.addView(linearLayout)
        }
    }

    private fun newRow() = LinearLayout(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 0f
        )
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun newButton(context: Context, @DrawableRes resId: Int): ImageView {
        return AppCompatImageView(context).apply { setBackgroundResource(resId) }

    }
    // Tints the key background with the style's button color
    private fun applyRippleBackground(view: View, @ColorRes color: Int) {
        ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(view.context, color))
    }
    /**
     * Does nothing for a character that has no key. Removing the listener lets each key be
     * answered only once.
     */
    fun setKeyState(key: Char, state: Boolean) {
        keyViews.get(key.code)?.apply {
            setColorFilter(if (state) UiStyle.trueColor else UiStyle.falseColor)
            setOnClickListener(null)
        }
    }
}
