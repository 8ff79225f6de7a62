package welsara;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a host stand-in's example in its own JVM, typing the given lines, and returns what it printed. */
final class HostRun {
    private HostRun() {
    }

    static String run(List<String> jvmOptions, String mainClass, String... lines) throws IOException, InterruptedException {
        File data = Files.createTempDirectory("host").toFile();
        String classes = new File(PluginHost.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
        List<String> command = new ArrayList<>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-Xshare:off"));
        command.addAll(jvmOptions);
        // Under Surefire java.class.path may hold only its booter jar, so Surefire's own property
        // is tried first.
        command.addAll(Arrays.asList("-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                mainClass, classes, data.getPath()));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write((String.join("\n", lines) + "\nend\n").getBytes(StandardCharsets.UTF_8));
        }
        // Read before waiting, so a full pipe cannot block the child; readAllBytes returns only
        // when the child closes its output.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
        }
        return output;
    }
}
