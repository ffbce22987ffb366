/*
 * Acts as a network check that reports a WifiException when the phone's current Wi-Fi network is
 * one registered as a dash camera network. The single instance gets WifiManager from the
 * application context when it is built. addDcamWifiName collects names, and check later compares
 * them with the connected SSID.
 */
package us.tallerio.zus.dcam.logic

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils

import timber.log.Timber

import us.tallerio.zus.api.common.exception.NetworkException
import us.tallerio.zus.api.internal.NetworkChecker
import us.tallerio.zus.app.ZusApplication

class DcamWifiChecker private constructor() : NetworkChecker {

    companion object {

        val instance = DcamWifiChecker()
    }

    private val dcamWifiNames = HashSet<String>()

    private val wifiManager: WifiManager?

    init {
        val application = ZusApplication.getInstance()
        wifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Returns null, meaning no problem, when no network is joined (networkId -1) or the SSID is
     * not registered; the match is exact and case-sensitive.
     */
    override fun check(): NetworkException? {
        if (wifiManager == null) {
            return null
        }
        val wifiInfo = wifiManager.connectionInfo
        if (wifiInfo.networkId != -1) {
            Timber.d("Wi-Fi connected! SSID is ${wifiInfo.ssid}")
            if (dcamWifiNames.contains(wifiInfo.ssid)) {
                return WifiException()
            }
        } else {
            Timber.d("Wi-Fi disconnected!")
        }

        return null
    }

    fun addDcamWifiName(wifiName: String?) {
        // Null or empty names are ignored, and a repeated name is stored only once.
        if (TextUtils.isEmpty(wifiName)) return
        // Stored in quotes, the form compared against the connected SSID in check()
        val tempWifiName = "\"$wifiName\""
        if (!TextUtils.isEmpty(tempWifiName) && !dcamWifiNames.contains(tempWifiName)) {
            dcamWifiNames.add(tempWifiName)
        }
    }

    private class WifiException : NetworkException("Dash Camera Wi-Fi Exception") {

        companion object {
            private const val identifier = "dcam_wifi_exception"
        }

        override fun getStrIdentifier(): String {
            return identifier
        }
    }

}
