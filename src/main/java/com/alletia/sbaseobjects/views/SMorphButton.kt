package com.alletia.sbaseobjects.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A button that checks its preconditions before a click goes through, then collapses (disabled,
 * text hidden) while the action runs, until expandButton() brings it back.
 */
class SMorphButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs) {

    private var condicionsPrevies: () -> Boolean = { true }
    private var expandedText: CharSequence? = null

    fun setCondicionsPrevies(conditions: () -> Boolean) {
        condicionsPrevies = conditions
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener?.let {
            OnClickListener { view ->
                if (condicionsPrevies()) {
                    collapseButton()
                    it.onClick(view)
                }
            }
        })
    }

    fun collapseButton() {
        if (expandedText == null) expandedText = text
        text = ""
        isEnabled = false
    }

    fun expandButton() {
        expandedText?.let { text = it }
        expandedText = null
        isEnabled = true
    }
}
