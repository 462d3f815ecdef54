/*
 * RecyclerView adapter that lists themes by title and reports a tapped theme to the callback given
 * by its owner. The list is replaced wholesale through submitThemes.
 */
package com.taldetor.viselica.ui.fragments.themeSelect

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taldetor.viselica.databinding.ItemThemeSelectBinding
import com.taldetor.viselica.items.ItemTheme

class ThemeSelectAdapter(
    private val callback: (ItemTheme) -> Unit
) : RecyclerView.Adapter<ThemeSelectAdapter.ThemeViewHolder>() {

    private val themes = arrayListOf<ItemTheme>()

    override fun getItemCount() = themes.size

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val theme = themes[position]
        holder.vb.contentView.text = theme.title
        // Set on each bind and capturing this position's theme, so a recycled holder reports the
        // item it now shows.
        holder.vb.root.setOnClickListener {
            callback.invoke(theme)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        val binding = ItemThemeSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThemeViewHolder(binding)
    }

    /**
     * Copies the list in, so later changes to the caller's list do not reach the adapter, then
     * redraws every row.
     */
    fun submitThemes(list: List<ItemTheme>) {
        this.themes.clear()
        this.themes.addAll(list)
        this.notifyDataSetChanged()
    }

    class ThemeViewHolder(val vb: ItemThemeSelectBinding) :
        RecyclerView.ViewHolder(vb.root)
}
