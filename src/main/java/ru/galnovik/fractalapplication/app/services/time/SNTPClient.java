/*
 * Gets network time with one SNTP request and reply over UDP. getDate starts a new thread for each
 * call; the thread runs requestTime and posts either the formatted time or the exception to the
 * listener through a main-looper Handler. requestTime writes the local clock into the request with
 * writeTimestamp, reads the server's receive and transmit stamps from the reply with
 * readTimestamp, and corrects for the network delay.
 */
package ru.galnovik.fractalapplication.app.services.time;

import android.os.Handler;
import android.os.Looper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Asks an SNTP server for the time on a background thread and reports it to the listener on the
 * main looper. The server is "host" or "host:port", read from the system property sntp.server.
 */
public class SNTPClient {

    public interface Listener {
        void onTimeReceived(String rawDate);

        void onTimeGettingError(Exception ex);
    }

    private static final String DEFAULT_SERVER = "pool.ntp.org";
    private static final int NTP_PORT = 123;
    /**
     * Socket receive timeout in milliseconds. If the server stays silent for 10 s, requestTime
     * throws and getDate reports the error through onTimeGettingError.
     */
    private static final int TIMEOUT = 10000;
    // Seconds from 1900-01-01 (NTP era) to 1970-01-01
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public static void getDate(final TimeZone timeZone, final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The time zone sets only the offset shown in the ISO string, not the instant
                    // it names.
                    final String rawDate = new DateTime(requestTime(), DateTimeZone.forTimeZone(timeZone)).toString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimeReceived(rawDate);
                        }
                    });
                } catch (final Exception ex) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTimeGettingError(ex);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * @return the server time in milliseconds, corrected by half the round trip
     */
    private static long requestTime() throws Exception {
        // Without a port part the request goes to NTP_PORT 123; "host:1234" gives port 1234.
        String[] server = System.getProperty("sntp.server", DEFAULT_SERVER).split(":");
        int port = server.length > 1 ? Integer.parseInt(server[1]) : NTP_PORT;
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT);
            byte[] buffer = new byte[48];
            // LI = 0, version = 3, mode = 3 (client)
            buffer[0] = 0x1B;
            long requestTime = System.currentTimeMillis();
            // The local send time goes into the transmit timestamp field at byte 40.
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(server[0]), port));
            // The reply is read into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            // Clock offset from the four times. Example: sent at 1000, received by the server at
            // 1600, transmitted at 1610, reply arrives at 1030: offset = (600 + 580) / 2 = 590, so
            // the result is 1620.
            long offset = ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
            return responseTime + offset;
        } finally {
            socket.close();
        }
    }

    private static long readTimestamp(byte[] buffer, int offset) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (buffer[offset + i] & 0xFF);
            fraction = (fraction << 8) | (buffer[offset + 4 + i] & 0xFF);
        }
        // The fraction counts units of 1/2^32 second. Example: 0x80000000 is half of 2^32, which
        // gives 500 ms.
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000 / 0x100000000L;
    }

    private static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        // Scales the millisecond remainder to units of 1/2^32 second, so 500 ms becomes
        // 0x80000000.
        long fraction = (time % 1000) * 0x100000000L / 1000;
        // Writes from the last byte back, taking the low byte each time, so both fields come out
        // big-endian.
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
