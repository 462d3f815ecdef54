/*
 * Shows each theme as a row with a checkmark and flips its isChecked flag in place when the row is
 * tapped. It will not let the last checked theme be unchecked. The list is shared by reference
 * with the caller through getItems, so the edits are read straight from it when they are saved.
 */
package com.taldetor.viselica.ui.fragments.themeSettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.databinding.ItemThemeConfigBinding
import com.taldetor.viselica.items.ItemThemeCheck
import com.taldetor.viselica.util.GameEvent
import com.taldetor.viselica.util.SoundPlayer
import com.taldetor.viselica.util.UiStyle
import timber.log.Timber

class ThemeAdapter : RecyclerView.Adapter<ThemeAdapter.ViewHolder>() {

  class ViewHolder(val vb: ItemThemeConfigBinding) : RecyclerView.ViewHolder(vb.root)

  private val items = mutableListOf<ItemThemeCheck>()

  /**
   * Returns the same list the rows edit, not a copy, so a caller sees every toggle made so far.
   */
  fun getItems() = items

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    ViewHolder(ItemThemeConfigBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val binding = holder.vb

    val item = items[position]
    val context = binding.root.context
    binding.root.setOnClickListener {
      Timber.d("Item = $item")
      when {
        // Blocks clearing the last checked theme: with A checked and B and C unchecked, a tap on A
        // shows the toast and A stays checked.
        item.isChecked && !items.isAnyOtherChecked(item) -> {
          Toast.makeText(context, "Должна быть выбрана хотя бы одна тема!!!", Toast.LENGTH_SHORT)
            .show()
        }
        item.isChecked -> {
          item.isChecked = false
        }
        else -> {
          item.isChecked = true
        }
      }
      // Rebinds the row so the checkmark shows the new flag; this also runs in the toast branch,
      // where nothing changed.
      notifyItemChanged(position)
      SoundPlayer.playSound(GameEvent.Click)
    }
    binding.nameLayout.text = item.title
    with(binding.imgCheck) {
      setColorFilter(UiStyle.checkColor)
      visibility = if (item.isChecked) View.VISIBLE else View.INVISIBLE
    }
  }

  /**
   * Does not notify the RecyclerView, so the caller must refresh it afterwards.
   */
  fun setItems(newList: List<ItemThemeCheck>) {
    items.clear()
    items.addAll(newList)
  }

  override fun getItemCount() = items.size

  private fun List<ItemThemeCheck>.isAnyOtherChecked(item: ItemThemeCheck): Boolean {
    indices.forEach {
      // Compares with equals, so an item equal to the tapped one is not counted as another checked
      // theme.
      if (get(it) != item && get(it).isChecked) {
        return true
      }
    }
    return false
  }
}
