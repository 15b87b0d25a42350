// Stand-in for the OTDR instrument the app reaches over Bluetooth SPP: a device, not rebuilt. It
// reads the app's newline-ended text commands and answers each in one write, from what it is
// given (its name, version and storage folder of .sor files), never from canned answers. Under
// Robolectric the test host attaches it to the RFCOMM socket the app opens.
package standin;

import com.dalrevex.sdk_1000.util.CrcUtil;
import com.dalrevex.sdk_1000.util.OTDRUtil;
import com.dalrevex.sdk_1000.util.SORFileUtils;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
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
        } else if (command.startsWith("otdr eye") || command.equals("otdr check res")) {
            eye(command, out);
        } else if (command.equals("otdr get calulation")) {
            calculation(out);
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
            if (!started(fault, out)) {
                return;
            }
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
            File trace = firstTrace();
            if (trace == null) {
                return;
            }
            ByteBuffer sor = ByteBuffer.wrap(Files.readAllBytes(trace.toPath())).order(ByteOrder.LITTLE_ENDIAN);
            int fixed = blockOffset(sor, "FxdParams");
            sor.putShort(fixed + 16, (short) (Integer.parseInt(reg[1]) * 10));
            if (!reg[3].equals("50000")) {
                sor.putShort(fixed + 28, (short) Integer.parseInt(reg[3]));
            }
            sendFrames(0xF7, sor.array(), fault.equals("crc"), out);
        }
    }

    /** The first .sor of its storage by name; null when it has none. */
    private File firstTrace() {
        File[] traces = storage.listFiles((dir, name) -> name.endsWith(".sor"));
        if (traces == null || traces.length == 0) {
            return null;
        }
        Arrays.sort(traces);
        return traces[0];
    }

    /**
     * "otdr get calulation": its analysis of the first .sor of its storage, in one 0xF9 frame
     * (nothing when it has none; the fault "crc": a bad CRC). Body: wavelength nm and pulse width
     * ns (shorts at 9 and 11), sample frequency MHz and group index x10^4 (ints at 17 and 21), the
     * event count (byte 33), then per key event 25 bytes: position in samples (int), loss dB,
     * reflection type (int), height (reflectance dB), type ('S', 'F' or 'E'), attenuation dB/km of
     * the section before it, total loss so far; ints high byte first, the other numbers floats low
     * byte first. The reflection type is 1 for a non-reflective event, 0 for a reflective one, and
     * at the end 1 (ONU), 0 (open connector) or 3 (break).
     */
    private void calculation(OutputStream out) throws IOException {
        File file = firstTrace();
        if (file == null) {
            return;
        }
        SORFileUtils.CSorFileBase trace = SORFileUtils.getInstance().parseSorFile(Files.readAllBytes(file.toPath()));
        List<Reading> events = readings(trace);
        int sampleFrequency = 100000000 / (2 * trace.fixedParas.vDataSpacing[0]);
        int groupIndex = trace.fixedParas.groupIndex / 10;
        float sampleKm = OTDRUtil.getDSP(299792458L, groupIndex, sampleFrequency);
        ByteBuffer body = ByteBuffer.allocate(34 + 25 * events.size());
        body.putShort(9, (short) (trace.fixedParas.actualWavelength / 10)).putShort(11, (short) trace.fixedParas.vPulseWidth[0]);
        body.putInt(17, sampleFrequency).putInt(21, groupIndex).put(33, (byte) events.size()).position(34);
        for (Reading e : events) {
            boolean end = e.event.code.contains("E");
            body.putInt(Math.round(e.position / sampleKm)).putInt(lowFirst(e.loss))
                    .putInt(end ? new int[]{3, 1, 0}[endKind(e.event, e.reflect)] : e.event.code.charAt(0) == '1' ? 0 : 1)
                    .putInt(lowFirst(e.reflect)).put((byte) (e.event.code.contains("S") ? 'S' : end ? 'E' : 'F'))
                    .putInt(lowFirst(e.lineK)).putInt(lowFirst(e.total));
        }
        sendFrames(0xF9, body.array(), System.getProperty("standin.instrument.fault", "").equals("crc"), out);
    }

    /** The float's bits low byte first, as an int for a big-endian buffer. */
    private static int lowFirst(float value) {
        return Integer.reverseBytes(Float.floatToIntBits(value));
    }

    /**
     * A key event as the instrument reads it off its trace: where it is (km), its loss and
     * reflectance (dB), the attenuation of the section before it (dB/km) and the link's total loss
     * up to it.
     */
    private static final class Reading {
        final SORFileUtils.Event event;
        final float position;
        final float loss;
        final float reflect;
        final float lineK;
        float total;

        Reading(SORFileUtils.CSorFileBase trace, SORFileUtils.Event event) {
            this.event = event;
            position = event.propagationTime * 299792.47f / trace.fixedParas.groupIndex / 100000f;
            loss = event.eventLoss / 1000f;
            reflect = event.reflectance / 1000f;
            lineK = event.attenCoefficent / 1000f;
        }
    }

    /** The trace's key events, in order. */
    private static List<Reading> readings(SORFileUtils.CSorFileBase trace) {
        List<Reading> readings = new ArrayList<>();
        float total = 0;
        float last = 0;
        for (SORFileUtils.Event event : trace.keyEvent.vEvent) {
            Reading reading = new Reading(trace, event);
            total += (reading.position - last) * reading.lineK + reading.loss;
            reading.total = total;
            last = reading.position;
            readings.add(reading);
        }
        return readings;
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
     * The bytes in frames of that message type (0xF7, 0xF9) of at most 1000 body bytes (more when
     * over 127 frames would be needed), each in its own write; with badCrc the middle frame's CRC
     * is wrong.
     */
    private static void sendFrames(int messageType, byte[] bytes, boolean badCrc, OutputStream out) throws IOException {
        int size = Math.max(1000, (bytes.length + 126) / 127);
        int total = (bytes.length + size - 1) / size;
        for (int i = 0; i < total; i++) {
            byte[] frame = frame(0x01, messageType, i, total,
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
            sendFrames(0xF7, Files.readAllBytes(file.toPath()), false, out);
        }
    }

    /** The wavelength the last "otdr eye reg" asked first ("1550"). */
    private String eyeWavelength = "";
    /** The thresholds of the last "otdr eye thred"; null before any. */
    private float[] eyeThred;
    /** The last test was a check ("otdr check res"), which reports the kind of the fibre end. */
    private boolean eyeCheck;

    /**
     * The light-eye and check tests (lighteye_1000 EyeOperation). "otdr eye reg wl 0 0 n mode high"
     * keeps the wavelength and "otdr eye thred" its 17 thresholds (segment 1550/1310, 0, total
     * 1550/1310, 0, splice, first and last connector, their reflectances, splitters 1-3, their
     * reflectances; 0 = none), each answered "ok" ("wrong" with the fault "wrong"); "otdr eye
     * start" and "otdr check res" answer "ok", "start", "finish" ("no sd" with that fault); "otdr
     * eye data" sends the result of the last test in 0xF7 frames ("crc": one bad CRC).
     */
    private void eye(String command, OutputStream out) throws IOException {
        String fault = System.getProperty("standin.instrument.fault", "");
        String[] words = command.split(" ");
        if (command.startsWith("otdr eye reg") || command.startsWith("otdr eye thred")) {
            if (words[2].equals("reg")) {
                eyeWavelength = words.length > 3 ? words[3] : "";
            } else {
                eyeThred = new float[words.length - 3];
                for (int i = 3; i < words.length; i++) {
                    eyeThred[i - 3] = Float.parseFloat(words[i]);
                }
            }
            text(out, fault.equals("wrong") ? "wrong" : "ok");
        } else if (command.equals("otdr eye data")) {
            sendFrames(0xF7, eyeResult(), fault.equals("crc"), out);
        } else {
            eyeCheck = command.equals("otdr check res");
            if (started(fault, out)) {
                text(out, "finish");
            }
        }
    }

    /**
     * The result, from the .sor traces of its storage (the asked wavelength first): 0x30 0x01, the
     * powers at 1310/1490/1577 nm (no live light on its fibre: -70 dBm), then per trace its
     * wavelength in 4 ASCII digits, the event count and per event 52 bytes: position km, type,
     * loss, reflectance (magnitude), attenuation of the section before it, total loss so far,
     * pulse width ns, dead zone m, 5 detail codes (-1: none); numbers low byte first.
     */
    private byte[] eyeResult() {
        File[] files = storage.listFiles((dir, name) -> name.endsWith(".sor"));
        Arrays.sort(files == null ? new File[0] : files);
        List<byte[]> blocks = new ArrayList<>();
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                // one block per trace
                SORFileUtils.CSorFileBase trace = SORFileUtils.getInstance().parseSorFile(Files.readAllBytes(files[i].toPath()));
                byte[] block = eyeBlock(trace);
                blocks.add(String.valueOf(trace.fixedParas.actualWavelength / 10).equals(eyeWavelength) ? 0 : blocks.size(), block);
            } catch (IOException unreadable) {
                // not a trace it can report
            }
        }
        ByteBuffer result = ByteBuffer.allocate(14 + blocks.stream().mapToInt(b -> b.length).sum()).order(ByteOrder.LITTLE_ENDIAN);
        result.put((byte) 0x30).put((byte) 0x01).putFloat(-70f).putFloat(-70f).putFloat(-70f);
        blocks.forEach(result::put);
        return result.array();
    }

    private byte[] eyeBlock(SORFileUtils.CSorFileBase trace) {
        int wavelength = trace.fixedParas.actualWavelength / 10;
        List<Reading> events = readings(trace);
        ByteBuffer block = ByteBuffer.allocate(8 + 52 * events.size()).order(ByteOrder.LITTLE_ENDIAN);
        block.put(String.valueOf(wavelength).getBytes(StandardCharsets.US_ASCII)).putInt(events.size());
        int pulse = trace.fixedParas.vPulseWidth[0];
        for (Reading e : events) {
            int type = e.event.code.contains("S") ? 0 : e.event.code.contains("E") ? eyeEnd(e.event, e.reflect)
                    : e.event.code.charAt(0) == '1' ? 1 : e.loss >= 2.5f ? Math.min(11, 4 + Math.round(e.loss / 3.5f)) : 2;
            block.putFloat(e.position).putInt(type).putFloat(e.loss).putFloat(e.reflect).putFloat(e.lineK).putFloat(e.total)
                    .putInt(pulse).putInt((int) (pulse * 0.29979247f * 100000 / trace.fixedParas.groupIndex / 2));
            List<Integer> details = eyeDetails(wavelength == 1310 ? 1 : 0, type, e.loss, e.reflect, e.lineK, e.total);
            for (int i = 0; i < 5; i++) {
                block.putInt(i < details.size() ? details.get(i) : -1);
            }
        }
        return block.array();
    }

    /**
     * The type of the fibre's end: 4 for a light-eye test; for a check 18 (break: no reflection),
     * 16 (ONU: an angled connector's weak reflection, under -20 dB) or 17 (an open connector's
     * strong reflection).
     */
    private int eyeEnd(SORFileUtils.Event event, float reflect) {
        if (!eyeCheck) {
            return 4;
        }
        return new int[]{18, 16, 17}[endKind(event, reflect)];
    }

    /**
     * The kind of a fibre end: 0 a break (no reflection), 1 an ONU (an angled connector's weak
     * reflection, under -20 dB), 2 an open connector (a strong reflection).
     */
    private static int endKind(SORFileUtils.Event event, float reflect) {
        return event.code.charAt(0) == '0' ? 0 : reflect > 20 ? 1 : 2;
    }

    /**
     * What it finds at an event: the end's kind on a check (16 ONU, 17 open, 18 break), then, with
     * thresholds set, 0 loss, 1 reflectance, 2 attenuation and 3 total loss over their limits.
     */
    private List<Integer> eyeDetails(int column, int type, float loss, float reflect, float lineK, float total) {
        List<Integer> details = new ArrayList<>();
        if (type >= 16) {
            details.add(type);
        }
        if (eyeThred == null) {
            return details;
        }
        float lossLimit = type <= 1 ? eyeThred[7] : type == 2 || type == 3 ? eyeThred[6]
                : type >= 5 && type <= 11 ? eyeThred[11] : eyeThred[8];
        float reflectLimit = type <= 1 ? eyeThred[9] : type >= 5 && type <= 11 ? eyeThred[14] : eyeThred[10];
        boolean end = type == 4 || type >= 15;
        if (lossLimit != 0 && loss > lossLimit) {
            details.add(0);
        }
        if (reflectLimit != 0 && reflect != 0 && -reflect > reflectLimit) {
            details.add(1);
        }
        if (!end && eyeThred[column] != 0 && lineK > eyeThred[column]) {
            details.add(2);
        }
        if (end && eyeThred[3 + column] != 0 && total > eyeThred[3 + column]) {
            details.add(3);
        }
        return details;
    }

    /**
     * The start of a test: "ok", then "start", or "no sd" with that fault; false when it does not
     * start.
     */
    private static boolean started(String fault, OutputStream out) throws IOException {
        text(out, "ok");
        out.flush();
        if (fault.equals("no sd")) {
            text(out, "no sd");
            return false;
        }
        text(out, "start");
        out.flush();
        return true;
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
