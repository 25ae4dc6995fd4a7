/*
 * Each test runs the stub Bukkit server as a child JVM on the compiled plug-in, types lines into
 * its standard input and checks its printed output and the config.yml it leaves. The temporary
 * folder is its working directory, so config.yml carries over between runs in one test but never
 * between tests.
 */
package midaRa.bukkit.jaspru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MentionNotifierTest {
    /**
     * alice and bob hold the permission, carol holds none.
     */
    private static final String JOIN = "join alice mentionnotifier.cangetnotification\n"
            + "join bob mentionnotifier.cangetnotification\njoin carol";
    private static final String CONFIG = "plugins/MentionNotifier/config.yml";
    private static final String TO_BOB = "[to bob] \u00a7a[MentionNotifier]";
    private static final String MENTIONED = TO_BOB + "\u00a7calice mentioned your name!\n";
    /**
     * Printed by the stub Player.playSound as sound name, volume and pitch.
     */
    private static final String SOUND = "[sound to bob] ENDERDRAGON_GROWL 10.0 1.0\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String... lines) throws Exception {
        // UTF-8 output keeps the section-sign colour codes intact for the UTF-8 Scanner below.
        Process server = new ProcessBuilder("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Bukkit", new File("target/classes").getAbsolutePath())
                .directory(folder.getRoot()).redirectError(new File(folder.getRoot(), "log")).start();
        // Closing standard input ends the server's read loop, so onDisable runs and the child
        // exits rather than the test hanging.
        try (OutputStream in = server.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter reads the whole output as one token; no output at all gives the empty
        // string.
        Scanner out = new Scanner(server.getInputStream(), "UTF-8").useDelimiter("\\A");
        return out.hasNext() ? out.next() : "";
    }

    private String read(String file) throws Exception {
        return new String(Files.readAllBytes(path(file)), StandardCharsets.UTF_8);
    }

    private Path path(String file) {
        return folder.getRoot().toPath().resolve(file);
    }

    @Test
    public void enableWritesDefaultsAndAFlagLastsAcrossRestart() throws Exception {
        run(JOIN, "cmd bob togglenotify", "stop");
        assertTrue(read(CONFIG), read(CONFIG).startsWith("config:\n  sendsound: true\n  sendmessage: true\n  enablebydefault: true\n"));
        // A new server reads the flag bob saved, so the mention produces no output.
        assertEquals("", run(JOIN, "chat alice hi bob"));
    }

    @Test
    public void mentionNotifiesNamedPlayersWithPermission() throws Exception {
        // BOB in capitals still matches bob, and carol, named but without permission, gets
        // nothing.
        assertEquals(MENTIONED + SOUND, run(JOIN, "chat alice hey BOB and carol"));
        // First lookups saved entries for bob and carol.
        assertEquals(3, read(CONFIG).split("enabled: true").length);
    }

    @Test
    public void sendMessageAndSendSoundSettingsTurnOffTheirKind() throws Exception {
        Files.createDirectories(path(CONFIG).getParent());
        for (String setting : new String[] {"sendmessage", "sendsound"}) {
            // Each pass rewrites the whole file, so only the one setting is false and the rest
            // come from the defaults.
            Files.write(path(CONFIG), ("config:\n  " + setting + ": false\n").getBytes(StandardCharsets.UTF_8));
            assertEquals(setting.equals("sendmessage") ? SOUND : MENTIONED, run(JOIN, "chat alice hi bob"));
        }
    }

    @Test
    public void toggleSwitchesOneKindOrAllAndTheFirstOfOneKindLeavesAllOn() throws Exception {
        // After sound off the message still arrives; the plain toggle then silences everything,
        // and a second one restores it.
        assertEquals(TO_BOB + " sounds have been turned off\n" + MENTIONED + TO_BOB + " Your notifications have been turned off\n"
                + TO_BOB + " Your notifications have been turned on\n", run(JOIN, "cmd bob togglenotify sound",
                "chat alice hi bob", "cmd bob togglenotify", "chat alice hi bob", "cmd bob togglenotify"));
    }

    @Test
    public void toggleRefusesUnknownArgumentPlayerWithoutPermissionAndConsole() throws Exception {
        // An unknown argument makes onCommand return false, so the stub server prints the
        // plugin.yml usage for bob.
        assertEquals("[to bob] /togglenotify [sound|message]\n"
                + "[to carol] \u00a7a[MentionNotifier]\u00a7cYou have no permission to get notifications.\n",
                run(JOIN, "cmd bob togglenotify loud", "cmd carol togglenotify", "cmd console togglenotify"));
        assertTrue(read("log").contains("You can't execute this command as the console!"));
    }
}
