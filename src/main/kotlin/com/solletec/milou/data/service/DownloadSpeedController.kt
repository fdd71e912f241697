/*
 * Slows a transfer to the user's KB/s limit by suspending after each chunk for the time that chunk
 * would take.
 */
package com.solletec.milou.data.service

import com.solletec.milou.data.repository.SettingsRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/** Holds a transfer to the speed limit, read on every chunk so a change applies while it runs. */
class DownloadSpeedController @Inject constructor(private val settingsRepository: SettingsRepository) {
    /** Waits as long as [bytes] take at the limit (KB/s); no limit, no wait. */
    suspend fun throttle(bytes: Int) {
        val kbps = settingsRepository.speedLimitKbps.first() ?: return
        // Integer milliseconds: 16,384 bytes at 512 KB/s wait 31 ms. The floor of 1 keeps a zero
        // limit from dividing by zero.
        delay(bytes * 1000L / (kbps.coerceAtLeast(1) * 1024L))
    }
}
