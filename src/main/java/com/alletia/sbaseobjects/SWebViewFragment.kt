package com.alletia.sbaseobjects

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Shows the page at the "webview_url" argument, sending the headers of its Config.
 */
class SWebViewFragment : Fragment() {

    /**
     * How the web view screen looks: back icon, title colour, background and status bar colours,
     * whether the URL shows as the title, and the headers sent with the page request.
     */
    class Config(context: Context) : Serializable {
        var backImage: Int = 0
        var txtColor: Int = Color.WHITE
        var backgroundColor: Int = Color.DKGRAY
        var statusbarColor: Int = Color.BLACK
        var showUrl: Boolean = false
        var showMenu: Boolean = true
        val headers = HashMap<String, String>()

        fun addHeader(name: String, value: String) {
            headers[name] = value
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            val config = arguments?.getSerializable("config") as Config?
            config?.let { setBackgroundColor(it.backgroundColor) }
            loadUrl(arguments?.getString("webview_url") ?: "", config?.headers ?: emptyMap<String, String>())
        }
}
