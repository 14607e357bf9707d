/*
 * Mutable holder for one blood reading: its name, min and max bounds, value and unit, all
 * nullable.
 */
package com.dorlavo.zxyhzd.home.model

class BloodReport {
    var name: String? = null
    var min: String? = null
    var max: String? = null
    var value: String? = null
    var unit: String? = null
}
