package com.weldaza.fma.feature.home.presentation

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.weldaza.fma.views.widgets.custom.TouchyWebView
import com.weldaza.gethotyoga.R

/** A web page (argument `url`) opened from Home, shown in the app; its links open in the same view. */
class WebLinkFragment : Fragment(R.layout.fragment_web_link) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TouchyWebView>(R.id.web_view)!!.apply {
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString("url").orEmpty())
        }
    }
}
