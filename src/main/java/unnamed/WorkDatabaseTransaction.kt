/*
 * Marks each unfinished work spec cancelled, stops it in the processor and cancels it on every
 * scheduler, then records the cancel-all time.
 */
package unnamed

import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.PreferenceUtils

/** Cancels all unfinished work of [manager]; runs inside one transaction of [database]. */
class WorkDatabaseTransaction(
    val database: WorkDatabase,
    val manager: WorkManagerImpl,
) : Runnable {
    override fun run() {
        val workSpecDao = this.database.workSpecDao()
        for (id in workSpecDao.getAllUnfinishedWork()) {
            workSpecDao.setCancelledState(id)
            this.manager.processor.stopAndCancelWork(id, WorkInfo.STOP_REASON_CANCELLED_BY_APP)
            this.manager.schedulers.forEach { it.cancel(id) }
        }
        // Written after the loop from the configured clock, so the time is stored even when no
        // work was unfinished.
        PreferenceUtils(this.database).lastCancelAllTimeMillis =
            this.manager.configuration.clock.currentTimeMillis()
    }
}
