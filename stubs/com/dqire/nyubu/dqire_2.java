// Stand-in for the phone's root shell tools: file and process helpers. The device's files live
// in a folder on this machine (system property "rootshell.device", default
// <java.io.tmpdir>/rootshell-device); a process is running when the device has proc/<name>.
package com.dqire.nyubu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;

public class dqire_2 {

    private static File device(String path) {
        String folder = System.getProperty("rootshell.device", System.getProperty("java.io.tmpdir") + "/rootshell-device");
        return new File(folder, path);
    }

    // Root access given, unless system property "rootshell.denied" is "true".
    public static boolean zhhsi() {
        return !"true".equals(System.getProperty("rootshell.denied"));
    }

    // Closes all shells.
    public static void dqire() {
        com.dqire.dqire.dqire_2.dqire();
    }

    // The shell.
    public static com.dqire.dqire.dqire_2 dqire(boolean root) throws IOException, TimeoutException, com.dqire.dqire.dqire.dqire_2 {
        return com.dqire.dqire.dqire_2.nyubu();
    }

    // The file exists on the device.
    public static boolean nyubu(String path) {
        return device(path).exists();
    }

    // The file exists on the device (as a folder when isFolder).
    public static boolean dqire(String path, boolean isFolder) {
        File file = device(path);
        return isFolder ? file.isDirectory() : file.exists();
    }

    // Copies source to destination on the device (into destination when it is a folder).
    public static boolean dqire(String source, String destination, boolean remountAsRw) {
        File from = device(source);
        File to = device(destination);
        if (!from.exists()) {
            return false;
        }
        if (to.isDirectory()) {
            to = new File(to, from.getName());
        }
        try {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Deletes the file or folder on the device.
    public static boolean dqire(String path) {
        File file = device(path);
        try (Stream<Path> walk = Files.walk(file.toPath())) {
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            return false;
        }
        return !file.exists();
    }

    // The process is running.
    public static boolean pkptj(String processName) {
        return device("proc/" + processName).exists();
    }

    // Kills the process; returns whether it was running.
    public static boolean srjpm(String processName) {
        boolean running = pkptj(processName);
        device("proc/" + processName).delete();
        return running;
    }
}
