/*
 * Shows Incidence records as rows in a RecyclerView and reports taps on a row to the
 * IncidenceListener passed in. Assigning `items` diffs the new list against the current one, so
 * only rows that changed are rebound. A row counts as the same item when the `id` values match,
 * and its content counts as unchanged when the two objects are equal. Each ViewHolder fills its
 * row from an ItemIncidenceBinding when bound.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemIncidenceBinding
import com.alletia.nautecapp.datamanager.model.Incidence
import com.alletia.nautecapp.helper.serviceDateStringToUIDateString
import com.alletia.skotlinextensions.context
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setTextOrGone

class IncidenceListAdapter(private val listener: IncidenceListener) : RecyclerView.Adapter<IncidenceListAdapter.ViewHolder>() {

    var items: List<Incidence> = listOf<Incidence>()
        set(value) {
            // The diff has to run before `field` is replaced, because `field` still holds the old
            // list at this point.
            val result = DiffUtil.calculateDiff(IncidenceDiffCallback(field, value))
            // Stores a copy, so the list the diff was computed against stays the one the adapter
            // reads.
            field = value.toList()
            // Dispatching after the assignment lets `getItemCount` report the new size while
            // RecyclerView applies the updates.
            result.dispatchUpdatesTo(this)
        }

    // --------------------------------------------------------------------------
    // Adapter
    // --------------------------------------------------------------------------

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidenceListAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemIncidenceBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: IncidenceListAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): Incidence {
        return items[position]
    }

    // --------------------------------------------------------------------------
    // Inner classes
    // --------------------------------------------------------------------------

    inner class ViewHolder(private val b: ItemIncidenceBinding) : RecyclerView.ViewHolder(b.root) {

        fun bind(item: Incidence) = b.apply {
            // A null register or title becomes an empty string, so register null with title "Leak"
            // shows " - Leak".
            titleTextView.setString("${item.strRegister ?: ""} - ${item.strTitle ?: ""}")

            subtitleTextView.setString(item.incidenceType.getDisplayValue(b.context) + " - " +
                    item.departmentType.getDisplayValue(b.context))

            descriptionTextView.setTextOrGone(item.strDescription)
            statusIndicator.setCardBackgroundColor(item.statusType.getStatusColor(b.context))

            reporterNameTextView.setTextOrGone(item.strReporterName)
            // The service date is converted only when it is non-null, and a null value is passed
            // on unchanged.
            reportedDateTextView.setTextOrGone(item.strDateReported?.let { it.serviceDateStringToUIDateString() })

            // The listener is set again on every bind, so a recycled row always reports the item
            // it currently shows.
            root.setOnClickListener {
                listener.onClick(item)
            }
        }
    }

    class IncidenceDiffCallback(private val oldList: List<Incidence>, private val newList: List<Incidence>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = this.oldList.size

        override fun getNewListSize(): Int = this.newList.size

        /**
         * Rows are matched by `id`, so an incidence whose fields changed is rebound in place
         * rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this.oldList[oldItemPosition].id == this.newList[newItemPosition].id

        /**
         * Content comparison uses Incidence's `equals`, so any difference it detects rebinds that
         * row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this.oldList[oldItemPosition] == this.newList[newItemPosition]
    }

    // --------------------------------------------------------------------------
    // Interface
    // --------------------------------------------------------------------------

    interface IncidenceListener {
        fun onClick(item: Incidence)
    }
}
