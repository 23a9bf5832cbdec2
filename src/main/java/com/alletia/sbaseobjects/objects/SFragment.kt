package com.alletia.sbaseobjects.objects

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * A Fragment built on its layout that can answer the back button: true when it handled it.
 */
abstract class SFragment(@LayoutRes layout: Int) : Fragment(layout) {

    open fun onBackPressed(): Boolean = false
}
