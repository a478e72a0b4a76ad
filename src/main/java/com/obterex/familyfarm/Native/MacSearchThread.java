/*
 * Polls the Wi-Fi connection info on a background thread for a MAC address, publishing it through
 * static NFFUtils fields. Wi-Fi is switched on first and off once polling ends, and then
 * bMacSearchDone is set whether or not an address was found.
 */
package com.obterex.familyfarm.Native;

import android.net.wifi.WifiManager;
import android.util.Log;

class MacSearchThread extends Thread {
    final WifiManager wifiMan;

    MacSearchThread(WifiManager wifiMan) {
        this.wifiMan = wifiMan;
    }

    public void run() {
        wifiMan.setWifiEnabled(true);
        int i = 0;
        // At most 10 reads, 500 ms apart, so about 5 seconds in all.
        while(i < 10) {
            NFFUtils.macadd = wifiMan.getConnectionInfo().getMacAddress();
            Log.i("MAC-TEST", "i = " + i + " mac = " + NFFUtils.macadd);
            if(NFFUtils.macadd != null) {
                break;
            }
            else {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            i++;
        }
        wifiMan.setWifiEnabled(false);
        NFFUtils.bMacSearchDone = true;
    }
}
