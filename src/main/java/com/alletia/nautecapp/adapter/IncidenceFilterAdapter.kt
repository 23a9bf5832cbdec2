/*
 * Lists incidence type filter options as independent checkable rows, so any number can be
 * selected. Each toggle writes the checkbox state into the item's selected flag, passes that item
 * to the listener and rebinds every row.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemFilterOptionBinding
import com.alletia.nautecapp.datamanager.model.IncidenceTypeModel
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.setString

class IncidenceFilterAdapter(private val listener: IncidenceTypeModelListener) : RecyclerView.Adapter<IncidenceFilterAdapter.ViewHolder>() {

    interface IncidenceTypeModelListener {
        fun onChecked(item: IncidenceTypeModel)
    }

    var items: List<IncidenceTypeModel> = emptyList()
        set(value) {
            // Only the list is copied. The model objects are shared, so the selected flag written
            // on toggle also changes the caller's items.
            field = value.toList()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(ItemFilterOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) { holder.bind(getItem(position)) }
    private fun getItem(pos: Int) = items[pos]

    inner class ViewHolder(private val b: ItemFilterOptionBinding) : RecyclerView.ViewHolder(b.root) {

        fun bind(item: IncidenceTypeModel) = b.apply {
            option.setString(item.incidenceType.getDisplayValue(context))
            // Clearing the listener before isChecked is set stops the restored state of a recycled
            // row from being reported as a change for the previously bound item.
            option.setOnCheckedChangeListener(null)
            option.isChecked = item.selected
            option.setOnCheckedChangeListener { _, isChecked ->
                item.selected = isChecked
                listener.onChecked(item)
                notifyDataSetChanged()
            }
        }

    }
}
