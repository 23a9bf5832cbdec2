/*
 * These are view helpers shared across the app: visibility toggles, click listeners, text access,
 * Glide loading, animated constraint changes, and dialog, toolbar and fragment shortcuts. Every
 * click helper goes through setOnClickListener, so each one replaces any listener the view had
 * before.
 */
package com.alletia.skotlinextensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide

fun View.gone() { visibility = View.GONE }

fun View.visible() { visibility = View.VISIBLE }

fun View.invisible() { visibility = View.INVISIBLE }

/**
 * true gives VISIBLE and false gives GONE; INVISIBLE is never used here.
 */
fun View.setVisible(visible: Boolean) = if (visible) visible() else gone()

/**
 * Shows the view and runs the block when the condition holds, hides it otherwise.
 */
fun View.visibleIf(condition: Boolean, block: () -> Unit = {}) {
    setVisible(condition)
    if (condition) block()
}

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/**
 * Clicks closer than the interval to the previous one are dropped; the listener replaces any other.
 */
fun View.onClickThrottled(interval: Long = 600, action: () -> Unit) {
    // Each call captures its own last, so every view keeps its own timer, and calling this again
    // resets it.
    var last: Long? = null
    setOnClickListener {
        // elapsedRealtime is unaffected by changes to the wall clock.
        val now = SystemClock.elapsedRealtime()
        // With the default of 600, clicks at 1000 and 1400 ms run only the first; a click at 1700
        // runs, since the gap is measured from the last accepted click.
        if (last.let { it == null || now - it >= interval }) {
            last = now
            action()
        }
    }
}

fun TextView.getString(): String = text?.toString() ?: ""

fun TextView.setString(text: String?) = setText(text ?: "")

var TextView.string: String
    /**
     * The JvmNames avoid a JVM signature clash with the getString and setString functions above.
     */
    @JvmName("readString") get() = getString()
    @JvmName("writeString") set(value) = setString(value)

/**
 * Shows the text, or hides the view, and the linked views with it, when the text is null or empty.
 */
fun TextView.setTextOrGone(text: String?, vararg linkedViews: View) {
    setString(text)
    (listOf(this) + linkedViews).forEach { it.setVisible(!text.isNullOrEmpty()) }
}

fun ImageView.loadUrl(url: String?) {
    Glide.with(context).load(url).into(this)
}

val ViewBinding.context: Context
    get() = root.context

val Fragment.mContext: Context
    get() = requireContext()

fun Any?.postDelayed(delayMillis: Long, action: () -> Unit) {
    // The receiver is ignored, and the action always runs on the main looper after the delay.
    Handler(Looper.getMainLooper()).postDelayed(action, delayMillis)
}

/**
 * Applies the changes to the layout's constraints through the transition, then runs actionAnimated.
 */
fun ConstraintLayout.animateSetChanges(
    duration: Long,
    actionAnimated: () -> Unit = {},
    transition: Transition = AutoTransition(),
    changes: ConstraintSet.() -> Unit
) {
    transition.duration = duration
    transition.addListener(object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}
        // actionAnimated runs only when the transition ends, not when it is cancelled.
        override fun onTransitionEnd(transition: Transition) = actionAnimated()
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    })
    // The clone copies the current constraints, so the block only changes what it touches.
    val set = ConstraintSet().apply { clone(this@animateSetChanges) }
    set.changes()
    // This must come before applyTo, so the transition records the start state and animates to the
    // applied one.
    TransitionManager.beginDelayedTransition(this, transition)
    set.applyTo(this)
}

fun AlertDialog.removeBackground() {
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

fun AlertDialog.Builder.negative(textRes: Int, action: () -> Unit = {}): AlertDialog.Builder =
    setNegativeButton(textRes) { _, _ -> action() }

/**
 * Makes the toolbar the activity's action bar and hands it to onReady.
 */
fun Toolbar.setup(activity: Activity?, onReady: ActionBar.() -> Unit = {}) {
    (activity as? AppCompatActivity)?.run {
        setSupportActionBar(this@setup)
        supportActionBar?.onReady()
    }
}

fun FragmentActivity.replaceFragment(containerId: Int, fragment: Fragment) {
    // commit schedules the replacement instead of running it at once.
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}
