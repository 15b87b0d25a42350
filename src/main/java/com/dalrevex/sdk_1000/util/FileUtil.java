package com.dalrevex.sdk_1000.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Text files the SDK keeps on the device (saved WAN configurations).
 */
public class FileUtil {

    /**
     * Replaces the file's content with text, creating its folders.
     */
    public static void writeFile(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        } catch (IOException e) {
            LogcatUtil.e(e);
        }
    }

    /**
     * The file's lines, or null when it cannot be read.
     */
    public static List<String> readFileByLines(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            List<String> lines = new ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                lines.add(line);
            }
            return lines;
        } catch (IOException e) {
            return null;
        }
    }
}
