/*
 * Reports whether a SIM card is present and which country its provider belongs to, both read from
 * TelephonyManager.
 */
package com.ixnoria.up.now.live.utils.other;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ixnoria.live.up.base.utils.LogUtils;

public class SimCardUtils {
      /**
       * Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN give false; locked, PIN or PUK states and any
       * state not listed give true, so true means a card is inserted, not that it is usable.
       */
      public static boolean ishasSimCard(Context context) {
       TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
       int simCardStatus = telephonyManager.getSimState();
       boolean isSimReady = false;
       switch (simCardStatus) {
           case TelephonyManager.SIM_STATE_ABSENT: {//absent
               isSimReady = false;
               break;
           }
           case TelephonyManager.SIM_STATE_NETWORK_LOCKED: {//network_locked

               isSimReady = true;
               break;
           }
           case TelephonyManager.SIM_STATE_PIN_REQUIRED: {//pin_required

               isSimReady = true;
               break;
           }
           case TelephonyManager.SIM_STATE_PUK_REQUIRED: {//puk_required

               isSimReady = true;
               break;
           }
           case TelephonyManager.SIM_STATE_READY: {//ready
               isSimReady = true;

               break;
           }

           case TelephonyManager.SIM_STATE_UNKNOWN: {//unknown
               isSimReady = false;

               break;
           }
           default: {
               isSimReady = true;

               break;
           }
       }
          LogUtils.debug(isSimReady?"有SIM卡":"无SIM卡");
          return isSimReady;
   }

    /**
     * Returns null if getting the service or reading the code throws; otherwise it passes on the
     * SIM provider's ISO country code exactly as TelephonyManager gives it.
     */
    public static String getSimCountryCode(Context context) {
        String simCountryIso = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            simCountryIso = tm.getSimCountryIso();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simCountryIso;
    }
}
