/*
 * Joins the subscription manager's isConfigured and status through SubscriptionStateCombiner,
 * passes the result through U_2 and Z_2.h, and collects it into a B_2 built from the application
 * and a fresh v_2.
 */
package app.di

import C7.B_2
import C7.N_2
import C7.U_2
import C7.Z_2

import kotlin.jvm.internal.v_2

import kotlinx.coroutines.CoroutineScope

import net.zalrenor.chuongchanhniem.app.CCNApplication

class SubscriptionCollector(
    val application: CCNApplication
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val previous = v_2()
        val isConfigured = application.subscriptionManager.isConfigured
        val status = application.subscriptionManager.status
        val combined = N_2(isConfigured, status, SubscriptionStateCombiner(3, null))
        val flow = Z_2.h(U_2(combined, 1))
        flow.collect(B_2(7, application, previous))
    }
}
