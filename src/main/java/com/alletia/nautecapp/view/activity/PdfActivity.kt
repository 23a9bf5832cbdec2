/*
 * Shows a PDF fetched from a URL, with a title in the toolbar. Callers start it through the
 * openPdfActivity extension, which puts the title and URL into intent extras; the lazy properties
 * read those extras back. onCreate first touches binding, which inflates and sets the content
 * view, then sets up the toolbar and requests the stream. A received stream is rendered, while a
 * null stream leads to an error dialog that closes the screen.
 */
package com.alletia.nautecapp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alletia.nautecapp.R
import com.alletia.nautecapp.databinding.ActivityPdfBinding
import com.alletia.nautecapp.datamanager.DataManager
import com.alletia.nautecapp.helper.showDialogAcceptCancel
import com.alletia.nautecapp.view.activity.base.NAActivity
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.setup

class PdfActivity : NAActivity() {

    /**
     * The first access inflates the layout and sets it as the content view, so binding must be
     * used in onCreate before any view is touched.
     */
    private val binding: ActivityPdfBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPdfBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }
    /**
     * A missing extra or missing intent gives an empty string rather than null.
     */
    private val pdfTitle: String by lazy { intent?.extras?.getString(TITLE_KEY).orEmpty() }
    private val pdfUrl: String by lazy { intent?.extras?.getString(PDF_URL_KEY).orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar(binding)
        initPdfView(binding)
    }

    private fun initToolbar(binding: ActivityPdfBinding) {
        binding.toolbar.fragmentToolbar.setup(this) {
            // Clearing the built-in title leaves toolbarTitle as the only visible title.
            title = null
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.nav_back)
        }
        binding.toolbar.toolbarTitle.setString(pdfTitle)
    }

    private fun initPdfView(binding: ActivityPdfBinding) {
        binding.loading.visibility = View.VISIBLE
        // The callback gets null when no stream could be obtained; the spinner shown above stays
        // up until the first render.
        DataManager.getInputStreamFromUrl(pdfUrl) { stream ->
            if (stream != null) {
                binding.pdfView
                    .fromStream(stream)
                    .enableSwipe(true)
                    .nightMode(false)
                    .enableAntialiasing(false)
                    .onRender { _ ->
                        binding.loading.visibility = View.GONE
                        // Once rendering happens, the spinner is hidden and page 0 is fitted to
                        // the view width.
                        binding.pdfView.fitToWidth(0)
                    }
                    .load()
            } else {
                // Accepting the error dialog finishes the activity, since there is nothing to
                // show.
                showDialogAcceptCancel(
                    dialogDescription = getString(R.string.error_message_default),
                    onAccept = { finish() }
                )
            }
        }
    }

    companion object {
        private const val TITLE_KEY = "TITLE_KEY"
        private const val PDF_URL_KEY = "PDF_URL_KEY"
        /**
         * The extra keys are private, so this extension is the way to build a matching intent.
         */
        fun Context.openPdfActivity(title: String, pdfUrl: String) {
            startActivity(Intent(this, PdfActivity::class.java).apply {
                putExtra(TITLE_KEY, title)
                putExtra(PDF_URL_KEY, pdfUrl)
            })
        }
    }
}
