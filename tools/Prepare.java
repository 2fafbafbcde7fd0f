// Build step run by maven-antrun-plugin in generate-sources (java tools/Prepare.java BUILD_DIR):
// jetifies the libraries that still use the old support library, unpacks every AAR's classes.jar
// and libs/*.jar into BUILD_DIR/classes, and runs aapt over the app's and the libraries' res/ to
// make R (for the app and each library package) and BUILD_DIR/resources.ap_ for Robolectric.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Prepare {
    static final List<String> OLD_SUPPORT = Arrays.asList("core-0.", "library-1.4", "material-calendarview-",
            "glide-", "calligraphy-", "viewpump-");

    public static void main(String[] args) throws Exception {
        Path build = Path.of(args[0]);
        Path classes = build.resolve("classes"), libRes = build.resolve("aar-res");
        Files.createDirectories(classes);
        File[] libs = build.resolve("aars").toFile().listFiles();
        Arrays.sort(libs);
        Set<String> packages = new LinkedHashSet<>();
        List<String> resDirs = new ArrayList<>();
        boolean unpack = !Files.exists(build.resolve("aars.done"));
        for (File lib : libs) {
            String name = lib.getName().replaceAll("\\.(aar|jar)$", "");
            if (unpack && OLD_SUPPORT.stream().anyMatch(name::startsWith)) lib = jetify(lib, build);
            if (lib.getName().endsWith(".jar")) {
                if (unpack) unzip(Files.newInputStream(lib.toPath()), classes);
                continue;
            }
            try (ZipFile zip = new ZipFile(lib)) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (!unpack) break;
                    if (e.getName().equals("classes.jar") || e.getName().matches("libs/.*\\.jar")) {
                        unzip(zip.getInputStream(e), classes);
                    } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                        copy(zip.getInputStream(e), libRes.resolve(name).resolve(e.getName()));
                    }
                }
                String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes());
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find() && !m.group(1).equals("com.melreno.araciste")) packages.add(m.group(1));
            }
            if (Files.isDirectory(libRes.resolve(name).resolve("res"))) resDirs.add(libRes.resolve(name).resolve("res").toString());
        }
        Files.writeString(build.resolve("aars.done"), "");

        Path gen = build.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (String dir : resDirs) cmd.addAll(Arrays.asList("-S", dir));
        cmd.addAll(Arrays.asList("--auto-add-overlay", "-A", "src/main/assets",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", gen.toString(), "-F", build.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static File jetify(File lib, Path build) throws IOException {
        File out = build.resolve("jetified").resolve(lib.getName()).toFile();
        out.getParentFile().mkdirs();
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform(Collections.singleton(new FileMapping(lib, out)), false);
        return out;
    }

    static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)|module-info\\.class")) continue;
                copy(zip, dir.resolve(e.getName()));
            }
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
