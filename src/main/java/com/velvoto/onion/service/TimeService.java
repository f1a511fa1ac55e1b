/*
 * Measures how far the device clock is from an NTP pool and stores the difference in
 * ServerClock.offset. It runs on the IntentService worker thread whenever startSync queues an
 * intent.
 */
package com.velvoto.onion.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.velvoto.onion.App;
import com.velvoto.onion.util.NtpClient;
import com.velvoto.onion.util.ServerClock;

public class TimeService extends IntentService {
    public TimeService() {
        super(TimeService.class.getSimpleName());
    }

    public static void startSync() {
        Context context = App.getContext();

        Intent intent = new Intent(context, TimeService.class);

        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            NtpClient ntpClient = new NtpClient();

            // A network request on the worker thread. If it fails, the previous offset stays as it
            // was.
            if (ntpClient.requestTime("asia.pool.ntp.org")) {
                // Moves the NTP time forward by the realtime elapsed since it was read. For
                // example, NTP time 10,000 taken at reference 500, with elapsedRealtime now 800,
                // gives 10,300. A wall clock of 10,250 then gives an offset of 50.
                long ntpTime = ntpClient.getNtpTime() + SystemClock.elapsedRealtime() - ntpClient.getNtpTimeReference();
                long systemTime = System.currentTimeMillis();
                ServerClock.offset = ntpTime - systemTime;
            }
        }
    }
}
