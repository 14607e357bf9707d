/*
 * Serializable value holding a scanned device's nullable name, its address and signal strength.
 */
package com.dorlavo.zxyhzd.home.model

import java.io.Serializable

data class BleDevices(val name: String?, val address: String, val rssi: Int) : Serializable
