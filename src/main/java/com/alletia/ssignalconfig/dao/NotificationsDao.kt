/*
 * Declares the Room queries for stored AirlaunchNotification rows. Two LiveData queries feed the
 * UI with the newest-first list and the unseen count. The rest are blocking reads and list writes,
 * and they must run off the main thread.
 */
package com.alletia.ssignalconfig.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.alletia.ssignalconfig.model.AirlaunchNotification

@Dao
interface NotificationsDao {

    @Query("SELECT * FROM AirlaunchNotification ORDER BY date DESC")
    fun getAllLive(): LiveData<List<AirlaunchNotification>>

    /**
     * Room re-emits this whenever the table changes, so markAllAsRead drops it to 0.
     */
    @Query("SELECT COUNT(*) FROM AirlaunchNotification WHERE seen = 0")
    fun getCountLive(): LiveData<Int>

    /**
     * No ORDER BY here, so rows come back in whatever order SQLite returns them.
     */
    @Query("SELECT * FROM AirlaunchNotification")
    fun getAll(): List<AirlaunchNotification>

    @Query("SELECT * FROM AirlaunchNotification WHERE id = :id")
    fun get(id: String): AirlaunchNotification?

    @Query("SELECT * FROM AirlaunchNotification WHERE delivered = 1 ORDER BY date DESC LIMIT 1")
    fun getLastNotificacio(): AirlaunchNotification?

    @Query("UPDATE AirlaunchNotification SET seen = 1")
    fun markAllAsRead()

    /**
     * A row whose key already exists is skipped and the stored row is kept, so saving again does
     * not reset its seen flag.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun save(notifications: List<AirlaunchNotification>)

    @Delete
    fun delete(notifications: List<AirlaunchNotification>)

    @Update
    fun update(notifications: List<AirlaunchNotification>)

    /**
     * Keeps only the newest max rows by date. For example, with 60 rows and max 50 the 10 oldest
     * are deleted, max 0 deletes every row, and a negative max means no LIMIT in SQLite, so
     * nothing is deleted.
     */
    @Query("""DELETE FROM `AirlaunchNotification` where id not in (SELECT id FROM (SELECT id FROM `AirlaunchNotification` ORDER BY date DESC LIMIT :max))""")
    fun deleteOldNotificacions(max: Int)
}
