/*
 * Sends one client-mode NTP packet over UDP, then turns the four time stamps of the exchange into
 * a server time and a round-trip delay kept in fields. The request's send and receive moments are
 * measured with elapsedRealtime, so a wall-clock change during the request cannot skew them. The
 * getters return the values of the last successful requestTime; after a failure they keep older
 * values, or zero if none succeeded.
 */
package com.velvadex.android.time;

import android.os.SystemClock;

import com.velvadex.android.common.MmfLogger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Simple SNTP client (RFC 4330): asks a time server for the current time in one UDP request.
 * After a successful requestTime, getNtpTime is the server's time at the moment given by
 * getNtpTimeReference (an elapsedRealtime), corrected by half the round trip.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;

    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;

    // Seconds between 1 Jan 1900 (NTP epoch) and 1 Jan 1970 (Java epoch).
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Set only when a request succeeds; zero until then.
     */
    private long ntpTime;
    private long ntpTimeReference;
    private long roundTripTime;

    /**
     * @param host the time server
     * @param timeout socket timeout in milliseconds
     * @return true when the server answered
     */
    public boolean requestTime(String host, int timeout) {
        // Held outside the try so the finally block can close it on every path.
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);

            // leap indicator 0, version, mode client
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            // Wall time is read once; the response time below is this plus the elapsed ticks, not
            // a second wall-clock read.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);

            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            // Blocks up to the timeout; the reply overwrites the request bytes in the same buffer,
            // and a timeout throws and ends in false.
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            // Originate is the server's copy of the transmit stamp sent above.
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);

            // Example: originate 1000, receive 1100, transmit 1105, response 1015 give a round
            // trip of (15 - 5) = 10 and an offset of (100 + 90) / 2 = 95, so ntpTime is 1110.
            roundTripTime = (responseTime - originateTime) - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;

            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
        } catch (Exception e) {
            // Any failure, such as an unknown host or a timeout, is logged and reported as false.
            MmfLogger.debug("SntpClient request failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /**
     * @return the time from the server, in milliseconds since 1970.
     */
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * @return the elapsedRealtime at which getNtpTime was the current time.
     */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    public long getRoundTripTime() {
        return roundTripTime;
    }

    private long read32(byte[] buffer, int offset) {
        // Each byte is masked to undo Java's sign extension, giving an unsigned big-endian 32-bit
        // value in a long.
        return ((long) (buffer[offset] & 0xff) << 24)
                | ((long) (buffer[offset + 1] & 0xff) << 16)
                | ((long) (buffer[offset + 2] & 0xff) << 8)
                | (long) (buffer[offset + 3] & 0xff);
    }

    /**
     * Reads an NTP time stamp (seconds and fraction since 1900) as milliseconds since 1970.
     */
    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // The fraction is in units of 2^-32 s, so 0x80000000 becomes 500 ms. OFFSET_1900_TO_1970
        // is 2,208,988,800 seconds.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * Writes milliseconds since 1970 as an NTP time stamp.
     */
    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;

        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);

        // 250 ms becomes 250 * 2^32 / 1000 = 0x40000000; only the top three bytes are written from
        // it, and the lowest byte is random.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
