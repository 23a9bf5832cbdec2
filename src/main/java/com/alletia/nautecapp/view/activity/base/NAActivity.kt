/*
 * Base activity whose toolbar up arrow runs back handling before returning the default result.
 */
package com.alletia.nautecapp.view.activity.base

import com.alletia.ssignalconfig.classes.OneSignalActivity

abstract class NAActivity: OneSignalActivity() {
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
