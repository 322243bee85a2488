// Build helper (JDK only, run by the single-file launcher from the pom): unpacks each AAR that Maven
// copied into target/aars/<scope> (classes.jar and libs/*.jar into the class folder, res/ and the
// manifest beside it), runs aapt over the app's res and the AARs' res into R.java and the resource
// apk, and writes com/android/tools/test_config.properties for Robolectric's binary resource mode.
// Arguments: <target dir> <manifest> <res dir> <assets dir> <framework-res.apk>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Unpacking finishes before aapt runs, so every AAR's res folder is on disk when passed with
     * -S; if aapt fails, the test config is never written.
     */
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        // Keeps first-seen order (main before test, file-name order within each) and drops
        // repeats.
        Set<String> resDirs = new LinkedHashSet<>();
        // Sorted and deduplicated, so the --extra-packages list comes out the same on every run.
        Set<String> packages = new TreeSet<>();
        for (String scope : new String[] {"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // The directory stream has no set order. Sorting fixes which jar wins when two hold
            // the same class file, since a later copy replaces an earlier one.
            Collections.sort(aars);
            for (Path aar : aars) {
                // Only a trailing .aar is cut, so lib-1.0.aar unpacks into aar-exploded/lib-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-exploded").resolve(name);
                boolean hasRes = false;
                String pkg = null;
                boolean hasR = false;
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                        ZipEntry entry = e.nextElement();
                        String n = entry.getName();
                        if (entry.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(entry)) { unjar(in, classes); }
                        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                            Path f = out.resolve(n);
                            Files.createDirectories(f.getParent());
                            try (InputStream in = zip.getInputStream(entry)) { Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING); }
                            if (n.startsWith("res/")) hasRes = true;
                            // An R.txt counts only when its recorded size is above zero, so an
                            // empty one does not count, and neither does one whose size the zip
                            // leaves unknown (getSize is -1).
                            if (n.equals("R.txt") && entry.getSize() > 0) hasR = true;
                        }
                    }
                }
                Path aarManifest = out.resolve("AndroidManifest.xml");
                if (Files.exists(aarManifest)) {
                    String text = new String(Files.readAllBytes(aarManifest), "UTF-8");
                    // Takes the first package attribute in the text; a manifest without one adds
                    // no package.
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                    if (m.find()) pkg = m.group(1);
                }
                if (hasRes) resDirs.add(out.resolve("res").toAbsolutePath().toString());
                // A package is listed only when its AAR brings resources or a non-empty R.txt, so
                // aapt also writes an R class under that package.
                if (pkg != null && (hasRes || hasR)) packages.add(pkg);
            }
        }
        packages.add("com.gj.base.lib");
        Path manifest = Paths.get(args[1]).toAbsolutePath();
        Path apk = target.resolve("resources.ap_").toAbsolutePath();
        Path rDir = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(rDir);
        // -m writes R.java into package folders under -J and -f overwrites earlier output.
        // --auto-add-overlay lets the AAR resource folders add resources the app's res lacks. The
        // framework apk is passed as the -I include.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", args[4], "-S", args[2]));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(Arrays.asList("-A", args[3], "--extra-packages", String.join(":", packages),
                "-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log; aapt has to be found on the PATH.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path config = target.resolve("test-classes").resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        String props = "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\n";
        // Backslashes become slashes because a properties file reads a backslash as an escape,
        // which would garble Windows paths.
        Files.write(config, props.replace("\\", "/").getBytes("UTF-8"));
    }

    private static void unjar(InputStream in, Path dest) throws IOException {
        // Not closed here: closing it would also close the caller's entry stream, which the
        // caller's try block closes.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // META-INF entries are skipped so that one jar's manifest or signature files are not
            // copied into the shared class folder.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path f = dest.resolve(e.getName());
            Files.createDirectories(f.getParent());
            // Copies only the current entry, because the zip stream reports end of input at the
            // end of each entry.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
