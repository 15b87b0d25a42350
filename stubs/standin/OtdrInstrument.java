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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Arrays;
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
        } else if (command.startsWith("otdr set reg") || command.equals("otdr start")
                || command.equals("otdr test stop") || command.equals("otdr get data")) {
            otdrTest(command, out);
        } else if (command.startsWith("otdr get file") || command.startsWith("otdr get sor")) {
            files(command, out);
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

    /** The settings of the last "otdr set reg": resolution, wavelength nm, range m, pulse ns, ... */
    private String[] reg;
    /** A real-time test (mode 6666) runs until "otdr test stop". */
    private boolean realTimeRunning;

    /**
     * The test exchange. "otdr set reg ..." keeps the settings and answers "ok"; "otdr start"
     * answers "ok", "start" and, unless the mode is real-time (6666), "finish"; "otdr test stop"
     * ends a real-time test with "finish"; "otdr get data" sends the result: the trace (the first
     * .sor of its storage) with the requested wavelength and pulse (unless auto, 50000) written in,
     * in 0xF7 frames. The property standin.instrument.fault makes it give an error answer instead:
     * "wrong" (busy) to set reg, "no sd" to start, "crc" a frame with a bad CRC.
     */
    private void otdrTest(String command, OutputStream out) throws IOException {
        String fault = System.getProperty("standin.instrument.fault", "");
        if (command.startsWith("otdr set reg")) {
            reg = command.substring("otdr set reg".length()).trim().split(" ");
            text(out, fault.equals("wrong") ? "wrong" : "ok");
        } else if (command.equals("otdr start")) {
            text(out, "ok");
            out.flush();
            if (fault.equals("no sd")) {
                text(out, "no sd");
                return;
            }
            text(out, "start");
            out.flush();
            realTimeRunning = reg.length > 7 && reg[7].equals("6666");
            if (!realTimeRunning) {
                text(out, "finish");
            }
        } else if (command.equals("otdr test stop")) {
            if (realTimeRunning) {
                realTimeRunning = false;
                text(out, "finish");
            }
        } else {
            File[] traces = storage.listFiles((dir, name) -> name.endsWith(".sor"));
            if (traces == null || traces.length == 0) {
                return;
            }
            Arrays.sort(traces);
            ByteBuffer sor = ByteBuffer.wrap(Files.readAllBytes(traces[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
            int fixed = blockOffset(sor, "FxdParams");
            sor.putShort(fixed + 16, (short) (Integer.parseInt(reg[1]) * 10));
            if (!reg[3].equals("50000")) {
                sor.putShort(fixed + 28, (short) Integer.parseInt(reg[3]));
            }
            sendFrames(sor.array(), fault.equals("crc"), out);
        }
    }

    /** Where the block of that id starts: after the Map block and the blocks its list puts before. */
    private static int blockOffset(ByteBuffer sor, String id) {
        int offset = sor.getInt(6);
        int entry = 12;
        for (int i = 1; i < sor.getShort(10); i++) {
            int end = entry;
            while (sor.get(end) != 0) {
                end++;
            }
            if (new String(sor.array(), entry, end - entry, StandardCharsets.US_ASCII).equals(id)) {
                return offset;
            }
            offset += sor.getInt(end + 3);
            entry = end + 7;
        }
        throw new IllegalArgumentException("no " + id + " block");
    }

    /**
     * The bytes in 0xF7 frames of at most 1000 body bytes (more when over 127 frames would be
     * needed), each in its own write; with badCrc the middle frame's CRC is wrong.
     */
    private static void sendFrames(byte[] bytes, boolean badCrc, OutputStream out) throws IOException {
        int size = Math.max(1000, (bytes.length + 126) / 127);
        int total = (bytes.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            byte[] frame = frame(0x01, 0xF7, i, total,
                    Arrays.copyOfRange(bytes, i * size, Math.min(bytes.length, (i + 1) * size)));
            if (badCrc && i == total / 2) {
                frame[frame.length - 1] ^= 0x5A;
            }
            out.write(frame);
            out.flush();
        }
    }

    /**
     * The instrument's files. "otdr get file" (its storage) or "otdr get file /a/b" lists the
     * names in that folder, sub-folders as they are, as "n1,n2,...,end"; "otdr get sor ./x.sor" or
     * "otdr get sor /a/b/x.sor" sends that file in 0xF7 frames (nothing when it has none).
     */
    private void files(String command, OutputStream out) throws IOException {
        boolean list = command.startsWith("otdr get file");
        String path = command.substring((list ? "otdr get file" : "otdr get sor").length()).trim();
        File file = new File(storage, path.startsWith("./") ? path.substring(2) : path);
        if (list) {
            String[] names = file.list();
            Arrays.sort(names == null ? new String[0] : names);
            StringBuilder answer = new StringBuilder();
            for (int i = 0; names != null && i < names.length; i++) {
                answer.append(names[i]).append(',');
            }
            text(out, answer.append("end").toString());
        } else if (file.isFile()) {
            sendFrames(Files.readAllBytes(file.toPath()), false, out);
        }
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
