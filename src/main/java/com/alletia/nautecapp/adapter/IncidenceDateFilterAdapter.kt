/*
 * Lists date-range filter options as single-choice checkable rows. A tap clears every item's
 * selected flag, toggles the tapped item, notifies the listener and rebinds all rows. As a result,
 * at most one option is selected, and tapping the selected one deselects it. When the selected
 * option is CUSTOM and both dates are set, its label also shows the range.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemFilterOptionBinding
import com.alletia.nautecapp.datamanager.model.IncidenceDateType
import com.alletia.nautecapp.datamanager.model.IncidenceDateTypeModel
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.toString
import java.util.Date

class IncidenceDateFilterAdapter(private val listener: IncidenceDateTypeModelListener) :
    RecyclerView.Adapter<IncidenceDateFilterAdapter.ViewHolder>() {

    /**
     * Set by the owner and read only during bind, so a change appears in the label after the next
     * rebind.
     */
    var selectedFromDate: Date? = null
    var selectedToDate: Date? = null

    interface IncidenceDateTypeModelListener {
        fun onChecked(item: IncidenceDateTypeModel)
    }

    var items: List<IncidenceDateTypeModel> = emptyList()
        set(value) {
            // toList copies the list, but the model objects are shared, so selected flags changed
            // on tap also change the caller's objects.
            field = value.toList()
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        ItemFilterOptionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun getItem(pos: Int) = items[pos]

    inner class ViewHolder(private val b: ItemFilterOptionBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: IncidenceDateTypeModel) = b.apply {
            // Detaching the listener before setting isChecked stops the programmatic change from
            // firing the previous item's callback on a recycled row.
            option.setOnCheckedChangeListener(null)
            option.isChecked = item.selected
            val optionText = item.incidenceDateType.getDisplayValue(context)
            var extendedText = ""
            if (item.selected && item.incidenceDateType == IncidenceDateType.CUSTOM && selectedFromDate != null && selectedToDate != null) {
                // Produces the option text, a space, then two dd/MM/yy dates joined by a hyphen.
                extendedText =
                    "$optionText ${selectedFromDate?.toString("dd/MM/yy")}-${selectedToDate?.toString("dd/MM/yy")}"
            }
            option.setString(if (extendedText.isNotEmpty()) extendedText else optionText)
            option.setOnCheckedChangeListener { _, isChecked ->
                val hadPreviouslySelected = item.selected
                items.forEach { it.selected = false }
                item.selected = !hadPreviouslySelected
                listener.onChecked(item)
                notifyDataSetChanged()
            }
        }
    }

}
