/*
 * Performs one SNTP exchange over UDP and keeps the corrected server time together with the
 * elapsed-realtime reading it belongs to. requestTime sends a 48-byte client packet stamped with
 * the device clock, reads the reply into the same buffer and derives the clock offset from four
 * timestamps. The private helpers convert between Unix milliseconds and NTP's 32-bit seconds plus
 * 32-bit fraction. Read the getters only after requestTime has returned true.
 */
package com.velvoto.onion.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks a time server once and keeps the answer with the elapsed-realtime
 * clock reading at which it was true.
 */
public class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    /**
     * Receive timeout in milliseconds; when the server stays silent, receive throws and
     * requestTime returns false.
     */
    private static final int TIMEOUT = 5000;
    // Seconds from 1900 (NTP) to 1970 (Unix).
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Both fields stay 0 until the first success. They are written together, and only after every
     * step of a request has passed, so a failed request leaves the last good pair in place.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /**
     * False when the server cannot be reached or does not answer in time.
     */
    public boolean requestTime(String host) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT);
            // The mode goes in the low three bits and the version in the next three: 3 | (3 << 3)
            // gives 27.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(request);

            // The reply overwrites the request in buffer, so byte 24 then holds the server's copy
            // of the transmit timestamp that was sent at byte 40.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // The arrival time is the send time plus the monotonic elapsed time, so a wall-clock
            // change during the wait does not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            // Average of the two one-way differences. For example, originate 1000, receive 1600,
            // transmit 1610 and response 1020 give (600 + 590) / 2 = 595, so ntpTime becomes 1615.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Server time in milliseconds at getNtpTimeReference().
     */
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * SystemClock.elapsedRealtime() when getNtpTime() was measured.
     */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // A fraction of 0x80000000, half of 2^32, adds 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        // One millisecond is about 4.3 million fraction units, so this low byte lies far below the
        // millisecond resolution carried here.
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
