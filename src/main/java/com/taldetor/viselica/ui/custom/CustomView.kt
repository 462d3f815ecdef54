/*
 * Draws a string as a row of per-character drawables instead of font glyphs. Text, size, colour
 * and gravity come from XML attributes or the public properties. rebuildCache loads one drawable
 * for each distinct character code, scales it to a cell height in pixels while keeping its aspect
 * ratio, and sums the widths into totalWidth. onMeasure and onDraw then use cellHeight and
 * totalWidth. Colour changes retint the cached drawables, and click listeners are wrapped so that
 * a click sound plays first.
 */
package com.taldetor.viselica.ui.custom

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.taldetor.viselica.R
import com.taldetor.viselica.util.GameEvent
import com.taldetor.viselica.util.SoundPlayer
import com.taldetor.viselica.util.UiStyle
import java.util.Locale
import kotlin.math.min
import timber.log.Timber

class CustomView @JvmOverloads constructor(
	context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	/**
	 * Unchanged values are ignored; otherwise the value is stored uppercased and the cache is
	 * rebuilt before a relayout, because the measured width depends on the glyphs.
	 */
	var text: String = "Текст"
		set(value) {
			if (field == value) return
			field = value.uppercase(Locale.getDefault())
			rebuildCache()
			requestLayout()
			invalidate()
		}

	/**
	 * Size is in dp and becomes cellHeight in pixels; for example, 30 dp at density 2.0 gives 60
	 * px.
	 */
	private var textSize: Int = 30
	/**
	 * Changing the colour retints every cached drawable; drawables loaded later get tinted at the
	 * end of rebuildCache.
	 */
	var color: Int = UiStyle.defaultColor
		set(value) {
			field = value
			tintDrawables()
			invalidate()
		}
	private var gravity: Int = Gravity.START
	private var cellHeight = 0
	private var totalWidth = 0
	/**
	 * The cache is keyed by character code, with one entry per distinct character; a character
	 * whose drawable failed to load has no entry and is skipped in both the width sum and drawing.
	 */
	private val cache = mutableMapOf<Int, DrawableCache>()

	init {
		init(context, attrs)
	}

	private fun init(context: Context, attrs: AttributeSet?) {
		if (attrs != null) {
			val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomView)
			this.text = typedArray.getString(R.styleable.CustomView_cvText)?.uppercase(Locale.getDefault()) ?: ""
			textSize = typedArray.getInt(R.styleable.CustomView_cvTextSize, 30)
			color = typedArray.getInt(R.styleable.CustomView_cvTextColor, UiStyle.defaultColor)
			gravity = typedArray.getInt(R.styleable.CustomView_android_gravity, Gravity.START)

			// The TypedArray must be recycled once its attributes have been read.
			typedArray.recycle()
		}

		// Placeholder text for the layout preview
		if (text.isEmpty() && isInEditMode) {
			text = "ЗАГЛУШКА"
		}
		// The platform click sound is off because the wrapped listener plays its own.
		setSoundEffectsEnabled(false)

		rebuildCache()
	}

	/**
	 * This uses the system display density, and the result is truncated toward zero.
	 */
	private fun Int.dpToPx(): Int {
		val displayMetrics = Resources.getSystem().displayMetrics
		return (this * displayMetrics.density).toInt()
	}

	private fun tintDrawables() {
		for (dc in cache.values) {
			DrawableCompat.setTint(DrawableCompat.wrap(dc.drawable), color)
		}
	}

	private fun rebuildCache() {
		cache.clear()
		cellHeight = textSize.dpToPx()
		for (char in text) {
			if (!cache.containsKey(char.code)) {

				// Each character is drawn from a drawable named "u<char code>"
				val res = context.resources
				val packageName = context.packageName
				// getIdentifier returns 0 when no resource matches, so the u32 drawable is used
				// instead.
				var drawableRes = res.getIdentifier("u${char.code}", "drawable", packageName)
				if (drawableRes == 0) {
					Timber.e("Can't find char = $char int = ${char.code}")
					drawableRes = R.drawable.u32
				}

				val drawable = ContextCompat.getDrawable(context, drawableRes)

				if (drawable == null) {
					Timber.e("makeText. draw == null. $drawableRes")
				} else {
					cache[char.code] = DrawableCache.create(drawable, cellHeight)
				}
			}
		}

		// For example, two glyphs with intrinsic size 24x48 at cellHeight 60 are each 30 px wide,
		// which gives totalWidth 60.
		var xPos = 0
		for (char in text) {
			val dc = cache[char.code]
			val dcWidth = dc?.scaledWidth ?: 0
			xPos += dcWidth
		}
		totalWidth = xPos
		// New entries were tinted with the default colour in create, so they are retinted with the
		// current colour here.
		tintDrawables()
	}

	data class DrawableCache(val drawable: Drawable, val scaledWidth: Int) {
		companion object DrawableCacheFactory {
			fun create(drawable: Drawable, cellHeight: Int): DrawableCache {
				// Mutated so that this view's tint does not change the glyph in other views.
				val vectorDrawable = DrawableCompat.wrap(drawable).mutate()

				// For example, an intrinsic size of 24x48 with cellHeight 60 gives 0.5 * 60 = 30
				// px.
				val widthToHeight =
					vectorDrawable.intrinsicWidth.toFloat() / vectorDrawable.intrinsicHeight
				val scaledWidth: Float = widthToHeight * cellHeight

				DrawableCompat.setTint(vectorDrawable, UiStyle.defaultColor)

				return DrawableCache(vectorDrawable, scaledWidth.toInt())
			}
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		// Only horizontal centring is honoured, and every other gravity starts at 0. For example,
		// a width of 200 and a totalWidth of 120 start drawing at 40; when the text is wider than
		// the view, the start is negative and both ends are clipped.
		var xPos = when (gravity) {
			Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> (width - totalWidth) / 2
			else -> 0
		}

		for (char in text) {
			val dc = cache[char.code]
			if (dc != null) {
				// Every glyph spans from 0 to cellHeight vertically, whatever the view height.
				dc.drawable.setBounds(xPos, 0, xPos + dc.scaledWidth, cellHeight)
				dc.drawable.draw(canvas)
				xPos += dc.scaledWidth
			}
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)

		val specWidthMode = MeasureSpec.getMode(widthMeasureSpec)
		val specWidthSize = MeasureSpec.getSize(widthMeasureSpec)

		// EXACTLY uses the parent's width, AT_MOST caps the text width, and UNSPECIFIED uses the
		// full text width; the height is always cellHeight, whatever the height spec.
		val desiredWidth = when (specWidthMode) {
			MeasureSpec.EXACTLY -> specWidthSize
			MeasureSpec.AT_MOST -> min(specWidthSize, totalWidth)
			else -> totalWidth
		}
		setMeasuredDimension(desiredWidth, cellHeight)
	}

	/**
	 * A non-null listener is wrapped to play the click sound before delegating; null clears the
	 * listener.
	 */
	override fun setOnClickListener(listener: OnClickListener?) {
		val withSound = if (listener != null) {
			OnClickListener { // on click sound
				SoundPlayer.playSound(GameEvent.Click)
				listener.onClick(this@CustomView)
			}
		} else {
			null
		}
		super.setOnClickListener(withSound)
	}
}
