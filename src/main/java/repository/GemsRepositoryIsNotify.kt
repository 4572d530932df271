/*
 * Returns true only when the gems_notify flag is on and the stored task_gift time is either
 * negative or falls on a different local day than today.
 */
package repository

import com.lorvotec.shortcut.common.utils.MmkvStore
import java.text.SimpleDateFormat

suspend fun isNotify(): Boolean {
   var array = MmkvStore.getBoolean("gems_notify", false)
   if (array) {
      val task_gift = MmkvStore.getLong("task_gift")
      val sdf = SimpleDateFormat("yyyy-MM-dd")
      array =
         if (task_gift >= 0) sdf.format(System.currentTimeMillis()) != sdf.format(task_gift) else true
   }
   return array
}
