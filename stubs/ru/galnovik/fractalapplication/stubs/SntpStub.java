// Stand-in for the network time server SNTPClient asks (the system property sntp.server, by default pool.ntp.org):
// an SNTP server on 127.0.0.1 over UDP whose clock runs the given offset ahead of this machine's; it counts the requests it answered.
package ru.galnovik.fractalapplication.stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SntpStub {
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;
    private final long offsetMillis;
    private volatile int answered;

    private SntpStub(DatagramSocket socket, long offsetMillis) {
        this.socket = socket;
        this.offsetMillis = offsetMillis;
    }

    /** Starts the server on a free port; its clock is this machine's plus offsetMillis. */
    public static SntpStub start(long offsetMillis) throws IOException {
        SntpStub stub = new SntpStub(new DatagramSocket(0, InetAddress.getLoopbackAddress()), offsetMillis);
        Thread thread = new Thread(stub::serve, "sntp-stub");
        thread.setDaemon(true);
        thread.start();
        return stub;
    }

    public String address() { return "127.0.0.1:" + socket.getLocalPort(); }
    public int answered() { return answered; }
    public void stop() { socket.close(); }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                long received = System.currentTimeMillis() + offsetMillis;
                // the client's transmit time becomes the originate time
                System.arraycopy(buffer, 40, buffer, 24, 8);
                // Bytes 2 to 23 (poll, precision, root delay and dispersion, reference id and
                // time) go back as the client sent them. An SNTP server sets these itself.
                buffer[0] = 0x1C; // LI 0, version 3, mode 4 (server)
                buffer[1] = 1;    // stratum 1
                write(buffer, 32, received);
                write(buffer, 40, System.currentTimeMillis() + offsetMillis);
                socket.send(new DatagramPacket(buffer, buffer.length, request.getSocketAddress()));
                answered++;
            } catch (IOException closed) {
                return;
            }
        }
    }

    private static void write(byte[] buffer, int offset, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            buffer[offset + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
