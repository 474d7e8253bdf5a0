// Build step that Maven runs before compiling (there is no Android Gradle plugin here). It
// - merges the Android libraries that maven-dependency-plugin copied to target/libs into target/classes,
// - compiles the manifest and res with Debian's aapt into target/resources.ap_ (the apk Robolectric loads),
//   together with the ids, strings, integers, booleans and styles of the libraries, and writes the libraries' R classes,
// - tells Robolectric where these are (com/android/tools/test_config.properties),
// - makes the tracker stand-in's certificate, its trust store and the hosts file that point tracker.example here.
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PrepareAndroid {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern VALUE = Pattern.compile("<(string|integer|bool|style) name=\"([^\"]+)\"[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
    // R classes that the first commit holds itself
    private static final Set<String> COMMITTED_R = Set.of("com.syvinor.panda.game.app", "androidx.cardview", "androidx.navigation.common");

    /**
     * Takes the project directory as args[0] and the framework resource jar for aapt -I as
     * args[1]. The steps run in a fixed order: clear service files, unpack test libraries, merge
     * libraries while collecting ids, values and packages, write those values, run aapt, drop
     * committed R classes, write Robolectric's config, then make the tracker files.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        // The sorted collections keep the generated XML and the --extra-packages list identical
        // between runs with the same libraries, and the id set drops names that several libraries
        // share.
        Set<String> ids = new TreeSet<>();
        Map<String, String> values = new TreeMap<>();
        Set<String> packages = new TreeSet<>();
        // unpack appends to service files instead of replacing them, so they are emptied first;
        // otherwise every build would add the same entries again.
        deleteTree(classes.resolve("META-INF/services"));
        // Only the classes.jar of each test library goes into test-classes; none of their
        // resources or ids are collected.
        for (Path lib : list(target.resolve("test-libs"))) unpackLibrary(lib, target.resolve("test-classes"));
        // Sorted order decides conflicts: a later library's class file overwrites an earlier one,
        // while putIfAbsent below keeps the first library's value.
        List<Path> libs = list(target.resolve("libs"));
        for (Path lib : libs) {
            // A plain jar adds only classes and never contributes a package or resources.
            if (lib.toString().endsWith(".jar")) {
                try (InputStream in = Files.newInputStream(lib)) {
                    unpack(in, classes);
                }
                continue;
            }
            try (ZipFile aar = new ZipFile(lib.toFile())) {
                // An archive without R.txt leaves this empty, so it adds no ids and its package
                // stays out of --extra-packages.
                String rTxt = "";
                String pkg = null;
                for (ZipEntry entry : Collections.list(aar.entries())) {
                    String name = entry.getName();
                    // Because && binds tighter than ||, this matches classes.jar or any jar
                    // directly under libs/.
                    if (name.equals("classes.jar") || name.startsWith("libs/") && name.endsWith(".jar")) {
                        unpack(aar.getInputStream(entry), classes);
                    } else if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(read(aar, entry));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rTxt = read(aar, entry);
                    } else if (name.equals("res/values/values.xml")) {
                        Matcher m = VALUE.matcher(read(aar, entry));
                        // The key is kind/name, for example "string/title". The first replace
                        // strips prefixed attributes such as tools:ignore="...", and the second
                        // renames ns<digits>:g tags to xliff:g, which the generated root declares.
                        while (m.find()) values.putIfAbsent(m.group(1) + "/" + m.group(2), m.group()
                                .replaceAll("\\s\\w+:\\w+=\"[^\"]*\"", "").replaceAll("(</?)ns\\d+:g", "$1xliff:g"));
                    }
                }
                // R.txt lines look like "int id title 0x7f080001". Splitting gives four parts with
                // "id" second, so "title" is collected; styleable array lines fail the check.
                for (String line : rTxt.split("\n")) {
                    String[] parts = line.trim().split(" ");
                    if (parts.length == 4 && parts[1].equals("id")) ids.add(parts[2]);
                }
                // A package is only listed when the library has both a manifest package and a
                // non-blank R.txt.
                if (pkg != null && !rTxt.isBlank()) packages.add(pkg);
            }
        }

        Path valuesDir = target.resolve("generated-res/values");
        Files.createDirectories(valuesDir);
        // The xliff namespace must be declared here because the copied values may contain xliff:g
        // tags.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources xmlns:xliff=\"urn:oasis:names:tc:xliff:document:1.2\">\n");
        for (String id : ids) xml.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        for (String value : values.values()) xml.append("  ").append(value).append('\n');
        Files.writeString(valuesDir.resolve("libraries.xml"), xml.append("</resources>\n"));

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        Files.createDirectories(target.resolve("assets"));
        // -m makes package directories for R.java under -J. The second -S is the generated
        // overlay, and --auto-add-overlay lets it add resources that src/main/res lacks. -F writes
        // the resource apk that Robolectric loads.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString(), "-S", target.resolve("generated-res").toString(),
                "-I", frameworkRes, "-F", target.resolve("resources.ap_").toString(), "-J", rDir.toString()));
        // Packages whose R classes are in the source tree are not requested again, which avoids
        // duplicate classes.
        packages.removeAll(COMMITTED_R);
        if (!packages.isEmpty()) {
            aapt.add("--extra-packages");
            aapt.add(String.join(":", packages));
        }
        run(aapt);
        // aapt always writes R.java for the manifest's own package, so this removes that one as
        // well.
        for (String pkg : COMMITTED_R) Files.deleteIfExists(rDir.resolve(pkg.replace('.', '/')).resolve("R.java"));

        // The file sits under test-classes, which puts it on the test classpath where Robolectric
        // reads these keys.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_merged_assets=" + target.resolve("assets")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.syvinor.panda.game.app\n");

        makeTrackerFiles(target.resolve("tracker"));
    }

    /**
     * The hosts file is rewritten on every run, but keys are made only when the trust store is
     * missing, so the certificate stays the same across builds.
     */
    private static void makeTrackerFiles(Path dir) throws Exception {
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("hosts"), "127.0.0.1 tracker.example localhost\n");
        if (Files.exists(dir.resolve("truststore.p12"))) return;
        // keytool is taken from the running JDK's java.home rather than from PATH.
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        // The three steps must run in this order because each uses the previous one's file: make
        // the server key pair with a SAN for the host, export its certificate as PEM, then import
        // it into the trust store.
        run(List.of(keytool, "-genkeypair", "-alias", "tracker", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=tracker.example", "-ext", "SAN=dns:tracker.example", "-validity", "3650",
                "-storetype", "PKCS12", "-keystore", dir.resolve("server.p12").toString(), "-storepass", "changeit"));
        run(List.of(keytool, "-exportcert", "-rfc", "-alias", "tracker", "-keystore", dir.resolve("server.p12").toString(),
                "-storepass", "changeit", "-file", dir.resolve("tracker.crt").toString()));
        run(List.of(keytool, "-importcert", "-noprompt", "-alias", "tracker", "-file", dir.resolve("tracker.crt").toString(),
                "-storetype", "PKCS12", "-keystore", dir.resolve("truststore.p12").toString(), "-storepass", "changeit"));
    }

    /**
     * The list is sorted so merge order does not depend on the file system. Files.list throws if
     * the directory does not exist, so target/libs and target/test-libs must be present.
     */
    private static List<Path> list(Path dir) throws IOException {
        try (var list = Files.list(dir)) {
            return list.sorted().toList();
        }
    }

    private static void unpackLibrary(Path lib, Path dir) throws IOException {
        try (ZipFile aar = new ZipFile(lib.toFile())) {
            for (ZipEntry entry : Collections.list(aar.entries())) {
                if (entry.getName().equals("classes.jar")) unpack(aar.getInputStream(entry), dir);
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse order visits children before their parent directories, so each directory is
            // empty by the time it is deleted.
            for (Path p : walk.sorted(Collections.reverseOrder()).toList()) Files.delete(p);
        }
    }

    private static String read(ZipFile zip, ZipEntry entry) throws IOException {
        try (InputStream in = zip.getInputStream(entry)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Copies a jar's entries into dir; service files are appended to, signatures and module-info left out.
    private static void unpack(InputStream jar, Path dir) throws IOException {
        // This reads entries in sequence, and readAllBytes below returns only the current entry's
        // bytes.
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Each library's manifest and signature files are left out of the shared output
            // directory.
            if (entry.isDirectory() || name.equals("module-info.class") || name.equals("META-INF/MANIFEST.MF")
                    || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            Path out = dir.resolve(name);
            Files.createDirectories(out.getParent());
            byte[] bytes = zip.readAllBytes();
            // Appending lets several jars contribute providers to the same service file. The extra
            // newline keeps one jar's last line from joining the next jar's first line.
            if (name.startsWith("META-INF/services/")) {
                Files.write(out, bytes, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                Files.write(out, new byte[] {'\n'}, StandardOpenOption.APPEND);
            } else {
                // Other files are overwritten, so the last jar in sorted order wins.
                Files.write(out, bytes);
            }
        }
    }

    /**
     * inheritIO sends the tool's output to the build log. A nonzero exit stops the build with the
     * full command in the message.
     */
    private static void run(List<String> command) throws Exception {
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", command));
    }
}
