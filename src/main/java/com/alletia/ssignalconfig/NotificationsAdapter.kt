/*
 * Shows notification rows in a RecyclerView, keeping its own copy of the list and animating
 * changes through DiffUtil. Setting items diffs the old list against the new one, first by id and
 * then by title, description and isNew, before swapping the contents. Each row is bound by
 * ViewHolder.bind, which formats the date, dims rows that are no longer new and shows an optional
 * image that opens in a web view screen. Card taps go to the listener given at construction, and
 * switching fromGmt rebinds every row.
 */
package com.alletia.ssignalconfig

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.alletia.sbaseobjects.SWebViewActivity
import com.alletia.sbaseobjects.SWebViewFragment
import com.alletia.skotlinextensions.capitalizeFirst
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.loadUrl
import com.alletia.skotlinextensions.toDate
import com.alletia.skotlinextensions.toString
import com.alletia.skotlinextensions.visible
import com.alletia.ssignalconfig.databinding.RowNotificationBinding
import com.alletia.ssignalconfig.model.AirlaunchNotification

class NotificationsAdapter(
    private val listener: AirlaunchNotificationListener,
    useGmt: Boolean = false
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {
    /**
     * Controls how stored dates are parsed in bind. Changing it redraws all rows because every
     * displayed date may shift.
     */
    var fromGmt = useGmt
        set(value) {
            field = value
            this.notifyDataSetChanged()
        }

    private val mItems = mutableListOf<AirlaunchNotification>()
    var items: List<AirlaunchNotification>
        set(value) {
            // The diff is computed before mItems is cleared because the callback holds mItems
            // itself, not a copy. Clearing first would make the old list look empty.
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(AirlaunchNotificationDiffCallback(mItems, value))
            mItems.clear()
            if (value.isNotEmpty()) {
                mItems.addAll(value)
            }
            // Updates are dispatched after the list is replaced so that the item count already
            // matches the new size when RecyclerView applies the inserts and removals.
            diffResult.dispatchUpdatesTo(this@NotificationsAdapter)
        }
        get() = mItems

    interface AirlaunchNotificationListener {
        fun onClick(item: AirlaunchNotification)
    }

    inner class AirlaunchNotificationDiffCallback(private val oldList: List<AirlaunchNotification>, private val newList: List<AirlaunchNotification>) :
        DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity is by id, so a row with the same id but changed text counts as an in-place
            // change, not a removal plus an insertion.
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Only these three fields are compared. A change to anything else, such as the date or
            // the image, does not rebind the row.
            return (oldList[oldItemPosition].title == newList[newItemPosition].title &&
                    oldList[oldItemPosition].descripcio == newList[newItemPosition].descripcio &&
                    oldList[oldItemPosition].isNew == newList[newItemPosition].isNew)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val b = RowNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(b)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(this.getItem(position))
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    private fun getItem(position: Int): AirlaunchNotification {
        return this.items[position]
    }

    inner class ViewHolder(private val b: RowNotificationBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: AirlaunchNotification) {
            with(b) {
                title.text = item.title
                description.text = item.descripcio
                // The stored date is a yyyyMMddHHmmss string. It is shown as an abbreviated
                // weekday plus dd/MM/yyyy, HH:mm, with the first letter capitalised.
                date.text = item.date.toDate("yyyyMMddHHmmss", fromGmt)
                    .toString("EE dd/MM/yyyy, HH:mm")
                    .capitalizeFirst()

                // Rows that are no longer new are drawn at 65% opacity.
                constraint.alpha = if (item.isNew) 1f else 0.65f

                // A drawable id of 0 means no icon, so only webview notifications show a link icon
                // at the start of the title.
                title.setCompoundDrawablesWithIntrinsicBounds(if (item.code == "webview") R.drawable.ssignal_link else 0, 0, 0, 0)

                if (item.urlImg.isNotEmpty()) {
                    image.visible()
                    image.loadUrl(item.urlImg)
                    // Tapping the image opens it in SWebViewActivity, passing the URL and a config
                    // object as extras.
                    image.setOnClickListener {
                        val intent = Intent(image.context, SWebViewActivity::class.java)
                        intent.putExtra("webview_url", item.urlImg)
                        val cfg = SWebViewFragment.Config(image.context)
                        cfg.addHeader(
                            "user-agent",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/77.0.3865.120 Safari/537.36"
                        )
                        cfg.txtColor = Color.WHITE
                        cfg.showUrl = true
                        cfg.showMenu = false
                        cfg.backImage = R.drawable.back
                        intent.putExtra("config", cfg)
                        image.context.startActivity(intent)
                    }
                } else {
                    // Holders are recycled, so the drawable is cleared and the view hidden to keep
                    // a previous row's image from showing.
                    image.setImageDrawable(null)
                    image.gone()
                }

                // The listener is set on every bind so that a recycled card reports the item it
                // currently shows.
                card.setOnClickListener { listener.onClick(item) }
            }
        }
    }
}
