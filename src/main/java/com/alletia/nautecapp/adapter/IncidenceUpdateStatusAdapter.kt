/*
 * Lists StatusType values as tappable options and passes the chosen one to the StatusTypeListener.
 * Setting `items` diffs the new list against the previous one and dispatches only the changes.
 * Options are matched by their `value`, and their content counts as unchanged only when both
 * entries are the same instance. Each option's text and background come from the StatusType
 * itself, using the row's context.
 */
package com.alletia.nautecapp.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alletia.nautecapp.databinding.ItemIncidenceUpdateStatusBinding
import com.alletia.nautecapp.datamanager.model.StatusType

class IncidenceUpdateStatusAdapter(private val listener: StatusTypeListener) : RecyclerView.Adapter<IncidenceUpdateStatusAdapter.ViewHolder>() {


    var items: List<StatusType> = listOf<StatusType>()
        set(value) {
            // The diff is computed while `field` still holds the old list. The new list is stored
            // and the updates are dispatched only afterwards, so the adapter's size matches the
            // new list when RecyclerView applies the changes.
            val result = DiffUtil.calculateDiff(StatusTypeDiffCallback(field, value))
            field = value.toList()
            result.dispatchUpdatesTo(this)
        }

    // --------------------------------------------------------------------------
    // Adapter
    // --------------------------------------------------------------------------

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncidenceUpdateStatusAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemBinding = ItemIncidenceUpdateStatusBinding.inflate(inflater, parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: IncidenceUpdateStatusAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): StatusType {
        return items[position]
    }

    // --------------------------------------------------------------------------
    // Inner classes
    // --------------------------------------------------------------------------

    inner class ViewHolder(private val b: ItemIncidenceUpdateStatusBinding) : RecyclerView.ViewHolder(b.root) {

        fun bind(item: StatusType) = b.apply {
            option.text = item.getStatusText(root.context)
            // The text and background are both set on every bind, so a recycled row never keeps
            // another status's look.
            option.background = item.getStatusButtonDrawable(root.context)
            // The click is attached to the option view rather than the root, so only taps on the
            // option report the status.
            option.setOnClickListener {
                listener.onClick(item)
            }
        }
    }

    class StatusTypeDiffCallback(private val oldList: List<StatusType>, private val newList: List<StatusType>) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = this.oldList.size

        override fun getNewListSize(): Int = this.newList.size

        /**
         * Two entries are treated as the same option when their `value` fields are equal.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this.oldList[oldItemPosition].value == this.newList[newItemPosition].value

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                this.oldList[oldItemPosition] === this.newList[newItemPosition]
    }

    // --------------------------------------------------------------------------
    // Interface
    // --------------------------------------------------------------------------

    interface StatusTypeListener {
        fun onClick(item: StatusType)
    }
}
