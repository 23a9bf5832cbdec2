/*
 * Gives the path of incidence_images.zip in an incidence_images folder under the app's internal
 * files directory.
 */
package com.alletia.nautecapp.datamanager

import com.alletia.ssignalconfig.classes.OneSignalApplication

import java.io.File

internal object ZipImagesPath : () -> String {
    override fun invoke() =
            "${OneSignalApplication.app.filesDir.absolutePath}${File.separator}incidence_images${File.separator}incidence_images.zip"
}
