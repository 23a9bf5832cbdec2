/*
 * Enumerates incidence statuses, each with an Int value, and maps each one to a display string, a
 * colour and a drawable taken from app resources. Each mapping is an exhaustive when over the
 * constants, so adding a constant will not compile until all three methods cover it.
 */
package com.alletia.nautecapp.datamanager.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.alletia.nautecapp.R

/**
 * value is the numeric status code; the constants run 1 to 6 in declaration order, so value equals
 * ordinal plus one.
 */
enum class StatusType(val value: Int){
    PENDING(1),
    IN_PROGRESS(2),
    CLOSED(3),
    PENDING_OF_PROVIDER(4),
    REFUSED_BY_MANAGER(5),
    PENDING_TO_CLOSE(6);

    /**
     * The text is looked up through the given Context, so it follows that context's locale
     * configuration.
     */
    fun getStatusText(context: Context): String {
        return context.getString(
            when(this){
                PENDING -> R.string.incidence_pending
                IN_PROGRESS -> R.string.incidence_in_progress
                CLOSED -> R.string.incidence_closed
                PENDING_OF_PROVIDER -> R.string.incidence_pending_of_provider
                REFUSED_BY_MANAGER -> R.string.incidence_refused_by_manager
                PENDING_TO_CLOSE -> R.string.incidence_card_pending_close
            }
        )
    }

    /**
     * Context.getColor returns a resolved colour int, not the resource id.
     */
    fun getStatusColor(context: Context): Int {
        return context.getColor(
            when(this){
                PENDING -> R.color.incidence_card_pending
                IN_PROGRESS -> R.color.incidence_card_in_progress
                CLOSED -> R.color.incidence_card_closed
                PENDING_OF_PROVIDER -> R.color.incidence_card_pending_of_provider
                REFUSED_BY_MANAGER -> R.color.incidence_card_refused_by_manager
                PENDING_TO_CLOSE -> R.color.incidence_card_pending_close
            }
        )
    }

    /**
     * ContextCompat.getDrawable can return null, so callers must handle a null result.
     */
    fun getStatusButtonDrawable(context: Context): Drawable?{
        return ContextCompat.getDrawable(context, when(this){
            PENDING -> R.drawable.selector_status_pending
            IN_PROGRESS -> R.drawable.selector_status_in_progress
            CLOSED -> R.drawable.selector_status_closed
            PENDING_OF_PROVIDER -> R.drawable.selector_status_pending_of_provider
            REFUSED_BY_MANAGER -> R.drawable.selector_status_refused_by_manager
            PENDING_TO_CLOSE -> R.drawable.selector_status_pending_close
        })
    }
}
