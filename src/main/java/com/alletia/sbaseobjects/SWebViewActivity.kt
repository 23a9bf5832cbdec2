/*
 * The layout is built in code: a toolbar above a frame container that gets all the remaining
 * height through a zero height and a weight of 1. When a Config extra is present it styles the
 * toolbar and status bar. All the intent extras become the fragment's arguments, so
 * SWebViewFragment reads the same "config" and "webview_url" keys.
 */
package com.alletia.sbaseobjects

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Opens the "webview_url" extra in an SWebViewFragment under a toolbar styled by the "config" extra.
 */
class SWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "config" extra this is null and the toolbar keeps its defaults.
        val config = intent.getSerializableExtra("config") as SWebViewFragment.Config?
        val url = intent.getStringExtra("webview_url") ?: ""
        val toolbar = Toolbar(this)
        // The generated id lets the fragment manager find the container.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        config?.let {
            toolbar.setBackgroundColor(it.backgroundColor)
            toolbar.setTitleTextColor(it.txtColor)
            window.statusBarColor = it.statusbarColor
            // A backImage of 0 sets no navigation icon, so the back listener below has nothing to
            // receive taps.
            if (it.backImage != 0) toolbar.setNavigationIcon(it.backImage)
        }
        toolbar.title = if (config?.showUrl == true) url else ""
        toolbar.setNavigationOnClickListener { finish() }
        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would load the page a second time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, SWebViewFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
