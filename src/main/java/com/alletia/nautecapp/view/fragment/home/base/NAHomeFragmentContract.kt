/*
 * Lets a home fragment supply its toolbar title, resolved through a Context.
 */
package com.alletia.nautecapp.view.fragment.home.base

import android.content.Context

interface NAHomeFragmentContract {

    fun getToolbarText(context: Context): String
}
