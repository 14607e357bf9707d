/*
 * Holds the shared UUIDs, hex payload strings, an EventBus tag and a page URL for the device code;
 * BLEManagerExt compares characteristics against OP_UUID and posts BLE_DISCONNECT.
 */
package com.dorlavo.zxyhzd.common.utils.dd

class DDConstans {

    companion object{

        const val SERVICE_V3_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val NOTIFY_V3_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"
        const val WRITE_V3_UUID = "0000fff2-0000-1000-8000-00805f9b34fb"
        const val V3_TYPE_2 = "7B2254797065223A2232227D"
        const val V3_TYPE_3 = "7B2254797065223A2233227D"


        /**
         * These strings are identical to SERVICE_V3_UUID and NOTIFY_V3_UUID above.
         */
        const val SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
        const val OP_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"

        /**
         * Passed inside EventBusBean when a device disconnects.
         */
        const val BLE_DISCONNECT = "BLE_DISCONNECT"

        private const val REQUEST_CODE_OPEN_GPS = 1

        /**---URL---*/
        const val REPORT_INFO = "https://h5.example//public/html/report_info.html"

    }

}
