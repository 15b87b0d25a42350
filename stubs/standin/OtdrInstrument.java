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
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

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
                for (int b; (b = fromApp.read()) >= 0; ) {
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
