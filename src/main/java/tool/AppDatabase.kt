/*
 * Singleton whose DAO keeps the library's control centers as one serialized list in MmkvStore
 * under a single key. Every DAO call takes the same lock, reads the whole list, changes it in
 * memory and writes it back, so concurrent inserts and deletes through this DAO don't lose each
 * other's rows. Rows are matched by their key.
 */
package tool

import com.google.gson.reflect.TypeToken
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalItem

/**
 * The control centers saved to the user's library. There is no Room code generation in this
 * build, so the rows are kept as one JSON list in MmkvStore's saved objects; calls are made off
 * the main thread, as with a database.
 */
class AppDatabase private constructor() {

    private val dao = ControlCenterDao()

    fun controlCenterDao(): ControlCenterDao = dao

    class ControlCenterDao {
        private val lock = Any()

        /**
         * A null read, as when nothing is stored yet, gives a new empty list, so first use needs
         * no setup.
         */
        private fun read(): MutableList<ControlCenterLocalItem> =
            MmkvStore.readSavedObject<MutableList<ControlCenterLocalItem>>(
                KEY, object : TypeToken<ArrayList<ControlCenterLocalItem>>() {}.type
            ) ?: mutableListOf()

        /** Adds [data] (by key, once) as an item that is not in use. */
        fun insert(data: ControlCenterData) = synchronized(lock) {
            val rows = read()
            // Example: inserting key "a" twice leaves one row, and the second call writes nothing.
            if (rows.none { it.key == data.key }) {
                rows.add(data.toUnInstallLocalItem())
                MmkvStore.saveObject(KEY, rows)
            }
        }

        /**
         * Never null here despite the type: an empty store yields an empty list.
         */
        fun getData(): MutableList<ControlCenterLocalItem>? = synchronized(lock) { read() }

        fun delete(data: ControlCenterData) = synchronized(lock) {
            val rows = read()
            // Writes only when a row was removed, so deleting an absent key costs no write.
            if (rows.removeAll { it.key == data.key }) MmkvStore.saveObject(KEY, rows)
        }

        /**
         * Removes the stored entry, so the next read starts from an empty list.
         */
        fun clear() = synchronized(lock) { MmkvStore.deleteSavedObject(KEY) }
    }

    companion object {
        private const val KEY = "control_center_library"

        /**
         * lazy is synchronized by default, so threads racing on first access still share one
         * instance.
         */
        val instance: AppDatabase by lazy { AppDatabase() }
    }
}
