/*
 * Keeps one lazily built Room database for notification rows and offers a helper that watches the
 * count the DAO reports. Every caller should go through getDatabase so that all of them share the
 * same instance. getNewNotificationsCount reaches the database through the application context,
 * then attaches an observer on the main thread that is tied to the owner's lifecycle.
 */
package com.alletia.ssignalconfig

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alletia.skotlinextensions.background
import com.alletia.skotlinextensions.main
import com.alletia.ssignalconfig.classes.OneSignalApplication
import com.alletia.ssignalconfig.dao.NotificationsDao
import com.alletia.ssignalconfig.model.AirlaunchNotification
import kotlinx.coroutines.Job

@Database(entities = [AirlaunchNotification::class], version = 1, exportSchema = false)
abstract class AirlaunchDB : RoomDatabase() {
    abstract fun notificationsDao(): NotificationsDao

    companion object {
        private var db: AirlaunchDB? = null
        @Synchronized
        fun getDatabase(context: Context): AirlaunchDB {
            if (db == null) {
                // With fallbackToDestructiveMigration, a version change that has no migration
                // drops and recreates the tables, and the stored notifications are lost.
                db = Room.databaseBuilder(context, AirlaunchDB::class.java, "airlaunchDB.db")
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return db!!
        }

        fun getNewNotificationsCount(owner: LifecycleOwner, callback: (Int) -> Unit): Job {
            return background {
                // The count is read off the main thread and observed on it
                val data = getDatabase(OneSignalApplication.app).notificationsDao().getCountLive()
                // LiveData.observe must run on the main thread, hence the hop. The callback then
                // fires on each count change until the owner is destroyed.
                main {
                    data.observe(owner) { count ->
                        callback(count)
                    }
                }
            }
        }
    }
}
