/*
 * Status events for the waiting screen: either waiting with an optional time text, or connecting.
 */
package com.taldetor.viselica.ui.fragments.btWaiting

sealed class BtWaitingEvent {
    class DeviceWaitingEvent (val time: String): BtWaitingEvent()
    object ConnectingEvent: BtWaitingEvent()
}
