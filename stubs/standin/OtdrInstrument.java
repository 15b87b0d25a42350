// Stand-in for the OTDR instrument the app reaches over Bluetooth SPP: a device, not rebuilt. It
// reads the app's newline-ended text commands and answers each in one write, from what it is
// given (its name, version and storage folder of .sor files), never from canned answers. Under
// Robolectric the test host attaches it to the RFCOMM socket the app opens.
package standin;

import com.dalrevex.sdk_1000.util.CrcUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

public class OtdrInstrument {

    /** Shown in a Bluetooth scan. */
    public final String name;
    /** Its Bluetooth address. */
    public final String address;
    private final String version;
    /** The instrument's storage (its SD card). */
    final File storage;

    public OtdrInstrument(String name, String address, String version, File storage) {
        this.name = name;
        this.address = address;
        this.version = version;
        this.storage = storage;
    }

    /**
     * Serves one link on its own thread, which lives as long as the link: it reads the app's
     * commands and writes the answers.
     */
    public Thread serve(InputStream fromApp, OutputStream toApp) {
        Thread thread = new Thread(() -> {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            try {
                for (int b; (b = read(fromApp, toApp)) >= 0; ) {
                    if (b != '\n') {
                        line.write(b);
                        continue;
                    }
                    String command = new String(line.toByteArray(), StandardCharsets.UTF_8).trim();
                    line.reset();
                    answer(command, toApp);
                    toApp.flush();
                }
            } catch (IOException linkClosed) {
                // the app closed the link
            }
        }, "instrument " + name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    /**
     * Answers one command; commands it does not know get no answer.
     */
    void answer(String command, OutputStream out) throws IOException {
        if (command.equals("otdr version")) {
            text(out, version);
        } else if (command.startsWith("otdr upgrade") || command.equals("otdr backup")) {
            upgrade(command, out);
        } else if (command.startsWith("otdr ping")) {
            ping(command, out);
        }
    }

    /**
     * The app's next byte. While it waits, the running ping's lines go out, one each
     * PING_INTERVAL_MS.
     */
    private int read(InputStream fromApp, OutputStream toApp) throws IOException {
        while (!pingLines.isEmpty() && fromApp.available() == 0) {
            if (System.currentTimeMillis() < pingDue) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                continue;
            }
            text(toApp, pingLines.poll());
            toApp.flush();
            pingDue += PING_INTERVAL_MS;
        }
        return fromApp.read();
    }

    /**
     * "otdr upgrade url name url1 name1": fetches each url into its storage's upgrade folder under
     * its name and answers "download ok", or "error download" when one cannot be fetched.
     * "otdr backup" (restore factory) removes the downloaded firmware and answers "ok". Without
     * its storage (no SD card) both answer "error no sd".
     */
    private void upgrade(String command, OutputStream out) throws IOException {
        File firmware = new File(storage, "upgrade");
        if (!storage.isDirectory()) {
            text(out, "error no sd");
        } else if (command.equals("otdr backup")) {
            File[] files = firmware.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            text(out, "ok");
        } else {
            String[] args = command.substring("otdr upgrade".length()).trim().split(" ");
            firmware.mkdirs();
            for (int i = 0; i + 1 < args.length; i += 2) {
                try (InputStream in = new URL(args[i]).openStream()) {
                    Files.copy(in, new File(firmware, args[i + 1]).toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException notServed) {
                    text(out, "error download");
                    return;
                }
            }
            text(out, args.length < 2 ? "error download" : "download ok");
        }
    }

    /** Time between two lines of a ping. */
    static final long PING_INTERVAL_MS = 200;
    /** The running ping's lines still to send (see read). */
    private final Deque<String> pingLines = new ArrayDeque<>();
    private long pingDue;

    /**
     * "otdr ping address": a header line now, then one reply line per probe (the count is
     * standin.instrument.pings, default 4; ttl and times computed from the address), a summary and
     * "ping ok". "otdr ping stop" drops the lines not sent yet and answers "ping end".
     */
    private void ping(String command, OutputStream out) throws IOException {
        pingLines.clear();
        if (command.equals("otdr ping stop")) {
            text(out, "ping end");
            return;
        }
        String address = command.substring("otdr ping".length()).trim();
        int probes = Integer.getInteger("standin.instrument.pings", 4);
        int hash = address.hashCode() & 0x7fffffff;
        text(out, "PING " + address + ": 56 data bytes");
        for (int seq = 0; seq < probes; seq++) {
            pingLines.add(String.format(Locale.ROOT, "64 bytes from %s: seq=%d ttl=%d time=%.1f ms",
                    address, seq, 64 - hash % 16, 1 + (hash >>> seq) % 300 / 10f));
        }
        pingLines.add(String.format(Locale.ROOT, "--- %s: %d transmitted, %d received, 0%% loss",
                address, probes, probes));
        pingLines.add("ping ok");
        pingDue = System.currentTimeMillis() + PING_INTERVAL_MS;
    }

    /** A text answer: one line ended by CR LF, in one write. */
    static void text(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The binary frame the app's ByteManager2 reads: 0x30 0x01, operation, message type, packet
     * index, length of header and body (big-endian), packet count, body, CRC-16 of all before it.
     */
    static byte[] frame(int operation, int messageType, int index, int total, byte[] body) {
        int length = 8 + body.length;
        byte[] frame = new byte[length + 2];
        frame[0] = 0x30;
        frame[1] = 0x01;
        frame[2] = (byte) operation;
        frame[3] = (byte) messageType;
        frame[4] = (byte) index;
        frame[5] = (byte) (length >> 8);
        frame[6] = (byte) length;
        frame[7] = (byte) total;
        System.arraycopy(body, 0, frame, 8, body.length);
        int crc = CrcUtil.CRC16_Table(frame, length);
        frame[length] = (byte) (crc >> 8);
        frame[length + 1] = (byte) crc;
        return frame;
    }
}
