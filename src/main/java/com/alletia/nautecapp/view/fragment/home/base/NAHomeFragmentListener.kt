/*
 * Callback that receives a new toolbar title as plain text.
 */
package com.alletia.nautecapp.view.fragment.home.base

interface NAHomeFragmentListener {

    fun changeToolBarText(text: String)

}
