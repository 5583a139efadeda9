// Build helper run by exec-maven-plugin (java source-file mode, JDK only plus Debian's aapt).
// Maven resolves AAR libraries but puts none of them on a classpath; this tool:
//   classes <aar.cp> <outDir> [<skip.cp>] unpacks classes.jar and libs/*.jar of every AAR (but those in skip.cp) into outDir
//   res <aar.cp> <android-all.jar> <manifest> <appRes> <assets> <rDir> <apk> <work>
//                                        links the app's and the AARs' resources with aapt into R.java and a resource APK
//   testconfig <file> <manifest> <apk> <package>
//                                        writes Robolectric's com/android/tools/test_config.properties
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Each mode reads its inputs from the arguments and writes to the output paths given, skipping
 * work whose results are already present. classes keeps one marker file per AAR, res keeps a stamp
 * file and compares times, and the stub framework package is built once per work directory.
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        // args[0] picks the mode and each mode reads the positions shown in the usage at the top;
        // a missing argument surfaces as ArrayIndexOutOfBoundsException.
        switch (args[0]) {
            case "classes": {
                List<Path> aars = aars(args[1]);
                // The optional fourth argument names AARs to leave out; removeAll compares Path
                // objects, so an entry is dropped only when its path matches the one in aar.cp
                // exactly.
                if (args.length > 3) aars.removeAll(aars(args[3]));
                classes(aars, Paths.get(args[2]));
                break;
            }
            case "res": res(args); break;
            case "testconfig": testConfig(args); break;
            default: throw new IllegalArgumentException(args[0]);
        }
    }

    /**
     * The classpath file is read as one string, split on the platform path separator, and only
     * entries ending in .aar are kept, in file order. Plain jars are ignored, and a blank file
     * gives an empty list.
     */
    static List<Path> aars(String cpFile) throws IOException {
        List<Path> list = new ArrayList<>();
        String cp = Files.readString(Paths.get(cpFile)).trim();
        if (cp.isEmpty()) return list;
        for (String p : cp.split(File.pathSeparator)) if (p.endsWith(".aar")) list.add(Paths.get(p));
        return list;
    }

    static String name(Path aar) {
        // Only a trailing ".aar" is removed, so "lib-1.2.aar" becomes "lib-1.2"; the result names
        // both the marker file and the per-AAR work directory.
        return aar.getFileName().toString().replaceAll("\\.aar$", "");
    }

    static void classes(List<Path> aars, Path out) throws IOException {
        // The markers live inside outDir, so deleting outDir makes every AAR unpack again.
        Path markers = out.resolve("META-INF/aar-unpacked");
        Files.createDirectories(markers);
        for (Path aar : aars) {
            Path marker = markers.resolve(name(aar));
            // An AAR whose marker exists is skipped; AARs with the same file name in different
            // directories share one marker.
            if (Files.exists(marker)) continue;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    // Only classes.jar and jars anywhere under libs/ are unpacked; the AAR's
                    // resources are left to the res mode.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, out); }
                    }
                }
            }
            // The marker is created only after all of the AAR's jars were written, so an AAR whose
            // unpacking threw is retried on the next run.
            Files.createFile(marker);
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        // This stream is not closed here; the caller's try block closes the entry stream
        // underneath it.
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // Directory entries are skipped because parents are created per file. META-INF content
            // is dropped except META-INF/services/, so jar manifests and signature files are not
            // merged while service registrations are.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
            Path target = out.resolve(e.getName()).normalize();
            // The entry path is normalized against outDir, and the entry is skipped when it would
            // land outside it, for example a name beginning with "../".
            if (!target.startsWith(out)) continue;
            Files.createDirectories(target.getParent());
            byte[] bytes = zin.readAllBytes();
            // ISO-8859-1 maps every byte to one char, so the search sees the raw bytes and cannot
            // fail on decoding; only class files containing "android/support/" go through jetify.
            if (e.getName().endsWith(".class") && new String(bytes, "ISO-8859-1").contains("android/support/")) bytes = jetify(bytes);
            // Files.write truncates, so when two jars hold the same path the one unpacked later
            // wins.
            Files.write(target, bytes);
        }
    }

    // Jetifier, as the Android build does for libraries compiled against the old support library: their
    // references to support classes point at the androidx (or material) classes that replaced them.
    static final String[][] JETIFY = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/TabLayout", "com/google/android/material/tabs/TabLayout"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v7/app/AlertDialog", "androidx/appcompat/app/AlertDialog"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    // Rewrites the class file's constant-pool strings; everything else is copied as it is.
    static byte[] jetify(byte[] bytes) throws IOException {
        // The class file layout is walked in order: the header words are copied, each
        // constant-pool entry is read by its tag and written back, and the rest is copied byte for
        // byte.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // The first int is the magic number, the second the minor and major version.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of slots, since pool indices start at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // Tag 1 is a string entry. readUTF and writeUTF use the same two-byte length
                    // and modified UTF-8 as the class file, so a string with no matching prefix
                    // comes back byte-identical.
                    String text = in.readUTF();
                    // The mappings are plain substring replacements applied in table order, for
                    // example "Landroid/support/v4/app/Fragment;" becomes
                    // "Landroidx/fragment/app/Fragment;".
                    for (String[] m : JETIFY) text = text.replace(m[0], m[1]);
                    out.writeUTF(text);
                    break;
                // Long and double entries occupy two pool slots, so i is advanced once more.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // Integer, float, member-reference, name-and-type and dynamic entries all carry
                // four bytes, copied as one int.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // A method handle is a one-byte kind followed by a two-byte index.
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                // Class, string, method type, module and package entries hold a single two-byte
                // index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                // An unknown tag leaves no way to find the next entry, so the exception propagates
                // and ends the whole run.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Everything after the pool is copied unchanged; its pool indices stay valid because the
        // entry count and order never change.
        in.transferTo(out);
        return buffer.toByteArray();
    }

    // ---- resources ----
    static void res(String[] a) throws Exception {
        // a[1] is the same aar.cp file that the classes mode reads.
        List<Path> aars = aars(a[1]);
        Path androidAll = Paths.get(a[2]), manifest = Paths.get(a[3]), appRes = Paths.get(a[4]), assets = Paths.get(a[5]);
        Path rDir = Paths.get(a[6]), apk = Paths.get(a[7]), work = Paths.get(a[8]);
        Path stamp = work.resolve("stamp");
        // The newest modification time across the app's resource tree, the manifest, the assets
        // and the aar.cp file decides staleness, so rewriting aar.cp triggers a new link.
        long newest = newest(appRes, manifest, assets, Paths.get(a[1]));
        // Linking is skipped only when both the stamp and the APK exist and the stamp is at least
        // as new as every input.
        if (Files.exists(stamp) && Files.exists(apk) && Files.getLastModifiedTime(stamp).toMillis() >= newest) return;
        String framework = "/usr/share/android-framework-res/framework-res.apk";
        Files.createDirectories(work);
        // The stub is built on first use and reused from the work directory afterwards.
        Path ext = androidExt(androidAll, framework, work.resolve("android-ext"));
        // -f overwrites the outputs, -m puts R.java under package directories in rDir, and the
        // overlay flag lets later resource directories add new names. The app's res directory is
        // the first -S, ahead of every AAR's.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework, "-I", ext.toString(),
                "-J", rDir.toString(), "-F", apk.toString(), "-S", appRes.toString()));
        // Assets are passed only when that directory exists.
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // A LinkedHashSet keeps the library packages in AAR order and drops duplicates.
        Set<String> packages = new LinkedHashSet<>();
        for (Path aar : aars) {
            Path dir = work.resolve("aar").resolve(name(aar));
            // Each AAR's resources are extracted afresh: Files.copy without a replace option would
            // fail on files left by an earlier run, and files dropped from a newer AAR would
            // otherwise linger.
            deleteTree(dir);
            String pkg = null;
            boolean hasRes = false;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry m = zip.getEntry("AndroidManifest.xml");
                if (m != null) {
                    // The package is the first package="..." match in the manifest text, found by
                    // regex; an AAR with no manifest or no match adds no package.
                    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(m).readAllBytes(), "UTF-8"));
                    if (mm.find()) pkg = mm.group(1);
                }
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory() || !e.getName().startsWith("res/")) continue;
                    Path target = dir.resolve(e.getName());
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, target); }
                    hasRes = true;
                }
            }
            // The package is kept even when the AAR has no resources.
            if (pkg != null) packages.add(pkg);
            if (!hasRes) continue;
            // Only the extracted AAR copies are rewritten, never the app's own resources.
            rewrite(dir.resolve("res"));
            cmd.add("-S");
            cmd.add(dir.resolve("res").toString());
        }
        Files.createDirectories(rDir);
        Files.createDirectories(apk.getParent());
        // The app's own package is removed so it is not listed again; pkgOf gives "" when the
        // manifest has no package, and removing "" changes nothing.
        packages.remove(pkgOf(manifest));
        // The extra packages are joined with colons, for example "lib.one:lib.two".
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        run(cmd);
        // The stamp is written last, so after a failed aapt run it stays out of date and the next
        // build retries.
        Files.writeString(stamp, "");
    }

    static String pkgOf(Path manifest) throws IOException {
        // This is the same regex used for AAR manifests; the first match wins, and "" is returned
        // when there is none.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /**
     * Each existing path is walked recursively, directories included, and the largest modification
     * time in milliseconds is returned; missing paths are ignored, and 0 comes back when none
     * exists.
     */
    static long newest(Path... paths) throws IOException {
        long t = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (var s = Files.walk(p)) {
                for (Path f : (Iterable<Path>) s::iterator) t = Math.max(t, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return t;
    }

    // aapt v1 reads aapt2-era syntax that the AARs carry only after these rewrites
    static void rewrite(Path res) throws IOException {
        // Macros are gathered from every XML file before any file changes, so a macro defined in
        // one file can be used in another.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (var s = Files.walk(res)) { files = s.filter(Files::isRegularFile).filter(p -> p.toString().endsWith(".xml")).toList(); }
        // A macro body may not contain child elements; the trailing whitespace is consumed so a
        // removed definition leaves no blank line.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            String x = Files.readString(f);
            Matcher m = macro.matcher(x);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String x = Files.readString(f), y = x;
            // Any directory whose name starts with "values" counts, qualified ones such as
            // values-v21 included.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            y = macro.matcher(y).replaceAll("");
            // Each use is replaced by the trimmed body, for example a macro m with body "
            // @string/x " turns "@macro/m" into "@string/x".
            for (Map.Entry<String, String> e : macros.entrySet()) y = y.replace("@macro/" + e.getKey(), e.getValue());
            if (values) {
                // Both the self-closing and the empty-element <id> forms become <item type="id">.
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Declarations of android: attrs keep only the name; the format is dropped in
                // either attribute order.
                y = y.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"\\s*/>", "<attr name=\"$1\"/>");
                y = y.replaceAll("<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"\\s*/>", "<attr name=\"$1\"/>");
                // A percentage dimen becomes a fraction item, for example <dimen
                // name="w">50%</dimen> becomes <item name="w" type="dimen"
                // format="fraction">50%</item>.
                y = y.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            } else {
                // Outside values directories, every "@id/" attribute reference becomes "@+id/", so
                // the id is created where it is used.
                y = y.replace("=\"@id/", "=\"@+id/");
            }
            // Only changed files are written, so untouched files keep their contents and times.
            if (!y.equals(x)) Files.writeString(f, y);
        }
    }

    // A stub "android" package holding the public resources of API 35 that API 29's framework-res lacks, with their real ids
    static Path androidExt(Path androidAll, String framework, Path dir) throws Exception {
        Path apk = dir.resolve("android-ext.apk");
        // An existing stub is returned without checking what it was built from.
        if (Files.exists(apk)) return apk;
        Set<String> known = new HashSet<>();
        Process p = new ProcessBuilder("aapt", "dump", "resources", framework).redirectErrorStream(true).start();
        // Each "spec resource" line of the dump yields one "type/name" key for a resource the
        // framework APK already has.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z]+)/([A-Za-z0-9_.]+)").matcher(new String(p.getInputStream().readAllBytes()));
        // The output was read fully before waiting, so aapt cannot stall on a full pipe.
        p.waitFor();
        while (m.find()) known.add(m.group(1) + "/" + m.group(2));
        StringBuilder pub = new StringBuilder("<resources>\n"), vals = new StringBuilder("<resources>\n");
        // The loader's parent is null, so android.R classes come only from the android-all jar and
        // not from this tool's classpath.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{androidAll.toUri().toURL()}, null)) {
            for (String type : List.of("attr", "color", "dimen", "bool", "integer", "string", "id", "array", "drawable")) {
                Class<?> c;
                // A type with no R class in the jar is skipped.
                try { c = cl.loadClass("android.R$" + type); } catch (ClassNotFoundException e) { continue; }
                for (Field f : c.getFields()) {
                    // Only static int fields are taken as resource ids.
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    int id = f.getInt(null);
                    // The type byte is bits 16 to 23 of the id, so 0x01040003 has type byte 0x04;
                    // ids whose type byte is 0x40 or more are left out.
                    if (((id >> 16) & 0xff) >= 0x40) continue;
                    String n = f.getName();
                    // Names the framework APK already has are skipped, so the stub carries only
                    // the missing ones.
                    if (known.contains(type + "/" + n)) continue;
                    // The id is written as eight hex digits, keeping exactly the value the jar's R
                    // class holds.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, n, id));
                    // Each name also gets a placeholder value of its type, because aapt rejects a
                    // public declaration with no definition.
                    switch (type) {
                        case "attr": vals.append("  <attr name=\"").append(n).append("\" format=\"reference|color|dimension|boolean|integer|float|string|enum|flags\"/>\n"); break;
                        case "color": vals.append("  <color name=\"").append(n).append("\">#000000</color>\n"); break;
                        case "dimen": vals.append("  <dimen name=\"").append(n).append("\">0dp</dimen>\n"); break;
                        case "bool": vals.append("  <bool name=\"").append(n).append("\">false</bool>\n"); break;
                        case "integer": vals.append("  <integer name=\"").append(n).append("\">0</integer>\n"); break;
                        case "string": vals.append("  <string name=\"").append(n).append("\">").append(n).append("</string>\n"); break;
                        case "id": vals.append("  <item type=\"id\" name=\"").append(n).append("\"/>\n"); break;
                        case "array": vals.append("  <array name=\"").append(n).append("\"/>\n"); break;
                        case "drawable": vals.append("  <drawable name=\"").append(n).append("\">#00000000</drawable>\n"); break;
                    }
                }
            }
        }
        pub.append("</resources>\n");
        vals.append("</resources>\n");
        Path res = dir.resolve("res/values");
        Files.createDirectories(res);
        Files.writeString(res.resolve("public.xml"), pub);
        Files.writeString(res.resolve("values.xml"), vals);
        // The stub's manifest declares package "android", so android: references resolve against
        // it.
        Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // Only the stub APK is produced; no R.java is requested.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(), "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    /**
     * Three key=value lines are written, replacing any earlier file; the manifest and APK paths
     * are made absolute so they hold from any working directory.
     */
    static void testConfig(String[] a) throws IOException {
        Path f = Paths.get(a[1]);
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + Paths.get(a[2]).toAbsolutePath() + "\n"
                + "android_resource_apk=" + Paths.get(a[3]).toAbsolutePath() + "\n"
                + "android_custom_package=" + a[4] + "\n");
    }

    static void run(List<String> cmd) throws Exception {
        // stderr is merged into stdout, and every line is read before waitFor, so the child never
        // blocks on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                // API-35 ids from the stub package that aapt's API-29 table can't place; harmless
                if (!line.contains("is beyond type entryCount") && !line.contains("Package not found for resource #01")
                        && !line.contains("nothing matches overlay file") && !line.contains("ResTable_typeSpec entry count inconsistent")
                        && !line.contains("is larger than entry count")) System.out.println(line);
            }
        }
        // A nonzero exit throws with the first two command words, for example "failed: aapt
        // package"; filtered lines never hide a failure.
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var s = Files.walk(dir)) {
            // Reverse path order puts each entry before the directory containing it, so every
            // directory is already empty when it is deleted; a missing directory returns at once.
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
