import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path. For each AAR in the given folder this writes the classes of its
 * classes.jar and libs/*.jar into the classes folder and its res/ into the work folder, and an R class for its
 * package into the source folder.
 *
 * Where the app has resources (src/main/AndroidManifest.xml), the app's and the AARs' resources are compiled with
 * Debian's aapt into WORK/resources.ap_, every id the code's R.java files give pinned (public.xml), and the AARs'
 * R classes take their ids from aapt's symbols; a Robolectric test config pointing at the APK goes into the classes
 * folder. Without app resources the R classes keep the ids of each AAR's R.txt.
 *
 * Usage: java Aars.java AAR_DIR CLASSES_DIR R_SOURCE_DIR WORK_DIR PROJECT_DIR
 */
public class Aars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");
    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]);
        Path classes = Paths.get(args[1]);
        Path sources = Paths.get(args[2]);
        Path work = Paths.get(args[3]);
        Path project = Paths.get(args[4]);
        Path stamp = classes.resolve(".aars");
        Path aarRes = work.resolve("aar-res");
        List<Path> files;
        try (Stream<Path> list = Files.list(aars)) {
            files = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        boolean unpack = !Files.exists(stamp);
        Map<String, Map<String, String>> rClasses = new TreeMap<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : files) {
            String pkg = null;
            String rTxt = null;
            Path res = aarRes.resolve(aar.getFileName().toString().replace(".aar", ""));
            try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    String name = e.getName();
                    if (name.equals("AndroidManifest.xml")) {
                        Matcher m = PACKAGE.matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                        if (m.find()) pkg = m.group(1);
                    } else if (name.equals("R.txt")) {
                        rTxt = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                    } else if (unpack && (name.equals("classes.jar") || name.matches("libs/[^/]+\\.jar"))) {
                        unjar(zip, classes);
                    } else if (unpack && name.startsWith("res/") && !e.isDirectory() && !newerThanFramework(name)) {
                        Path out = res.resolve(name);
                        Files.createDirectories(out.getParent());
                        try (OutputStream os = Files.newOutputStream(out)) {
                            zip.transferTo(os);
                        }
                    }
                }
            }
            if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res"));
            if (pkg == null || rTxt == null) continue;
            Map<String, String> fields = rClasses.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : rTxt.split("\n")) {
                String[] p = line.trim().split(" ", 4);
                if (p.length == 4) fields.putIfAbsent(p[1] + " " + p[0] + " " + p[2], p[3]);
            }
        }
        if (unpack) rewriteForAapt(resDirs);

        Path manifest = project.resolve("src/main/AndroidManifest.xml");
        Map<String, String> symbols = null;
        if (Files.exists(manifest)) {
            symbols = compileResources(project, manifest, resDirs, work);
            Path config = classes.resolve("com/android/tools/test_config.properties");
            Files.createDirectories(config.getParent());
            Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                    + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                    + "android_custom_package=" + appPackage(manifest) + "\n");
        }
        for (Map.Entry<String, Map<String, String>> r : rClasses.entrySet()) {
            writeR(sources, r.getKey(), r.getValue(), symbols);
        }
        Files.createDirectories(classes);
        Files.writeString(stamp, "");
    }

    /** Folders of a platform newer than the framework aapt compiles against (API 29) are left out. */
    private static boolean newerThanFramework(String name) {
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(name);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    /**
     * The few mechanical rewrites that Debian's aapt needs to read AAR resources written for aapt2:
     * {@code <id>} tags, material's {@code <macro>}s, {@code format} on {@code android:} attrs, forward
     * {@code @id/} references in layouts, the API 31 attr {@code android:lStar} and one percent dimen.
     */
    private static void rewriteForAapt(List<Path> resDirs) throws IOException {
        List<Path> xmls = new ArrayList<>();
        for (Path dir : resDirs) {
            try (Stream<Path> walk = Files.walk(dir)) {
                walk.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
            }
        }
        Map<String, String> macros = new TreeMap<>();
        for (Path xml : xmls) {
            Matcher m = MACRO.matcher(Files.readString(xml));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path xml : xmls) {
            String s = Files.readString(xml);
            String o = s;
            String folder = xml.getParent().getFileName().toString();
            if (folder.startsWith("values")) {
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = MACRO.matcher(s).replaceAll("");
                s = s.replaceAll("<attr (format=\"[^\"]*\" )?name=\"(android:\\w+)\"( format=\"[^\"]*\")?", "<attr name=\"$2\"");
                s = s.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
                s = s.replaceAll("<dimen name=\"(\\w+)\">(\\d+%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            }
            if (s.contains("@macro/")) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
                m.appendTail(sb);
                s = sb.toString();
            }
            if (folder.startsWith("layout")) s = s.replace("\"@id/", "\"@+id/");
            if (!s.equals(o)) Files.writeString(xml, s);
        }
    }

    /**
     * Compiles the app's and the AARs' resources into WORK/resources.ap_ and returns aapt's symbols. A first run
     * tells which resources exist; the ids the code's R.java files give those are then pinned in public.xml.
     */
    private static Map<String, String> compileResources(Path project, Path manifest, List<Path> aarRes, Path work)
            throws Exception {
        Path appRes = aaptView(project.resolve("src/main/res"), work.resolve("app-res"));
        Path publicRes = work.resolve("public-res");
        Path values = publicRes.resolve("values");
        Files.createDirectories(values);
        Files.writeString(values.resolve("public.xml"), "<resources/>\n");
        aapt(project, manifest, appRes, publicRes, aarRes, work);
        Map<String, String> defined = readSymbols(work.resolve("R.txt"));

        Map<String, Integer> wanted = codeIds(project.resolve("src/main/java"));
        Map<String, Integer> typeIds = new TreeMap<>();
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            typeIds.merge(e.getKey().split(" ")[0], (e.getValue() >> 16) & 0xff, (a, b) -> a);
        }
        StringBuilder pub = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String[] k = e.getKey().split(" ");
            if (!defined.containsKey(k[0] + " int " + k[1])) continue;
            if (((e.getValue() >> 16) & 0xff) != typeIds.get(k[0])) {
                System.err.println("Aars: " + k[0] + "/" + k[1] + " keeps no pinned id: "
                        + Integer.toHexString(e.getValue()) + " lies outside its type's range");
                continue;
            }
            pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", k[0], k[1], e.getValue()));
        }
        pub.append("</resources>\n");
        Files.writeString(values.resolve("public.xml"), pub.toString());
        aapt(project, manifest, appRes, publicRes, aarRes, work);
        return readSymbols(work.resolve("R.txt"));
    }

    /**
     * Debian's aapt knows no {@code navigation} resource type: the app's resources are copied as they are, but each
     * navigation graph goes under {@code xml/} (its forward {@code @id/} references made {@code @+id/}) and
     * {@code navigation/NAME} becomes a reference to it, which the framework resolves when the graph is read by its id.
     */
    private static Path aaptView(Path res, Path view) throws IOException {
        if (Files.exists(view)) {
            try (Stream<Path> walk = Files.walk(view)) {
                for (Path p : walk.sorted(java.util.Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        if (!Files.isDirectory(res)) return view;
        StringBuilder aliases = new StringBuilder("<resources>\n");
        try (Stream<Path> walk = Files.walk(res)) {
            for (Path p : walk.filter(Files::isRegularFile).toList()) {
                Path rel = res.relativize(p);
                String folder = rel.getName(0).toString();
                if (folder.equals("navigation")) {
                    String name = rel.getFileName().toString().replace(".xml", "");
                    rel = Paths.get("xml", rel.getFileName().toString());
                    aliases.append("    <item type=\"navigation\" name=\"").append(name).append("\">@xml/")
                            .append(name).append("</item>\n");
                }
                Path out = view.resolve(rel);
                Files.createDirectories(out.getParent());
                if (folder.equals("navigation")) {
                    Files.writeString(out, Files.readString(p).replace("\"@id/", "\"@+id/"));
                } else {
                    Files.copy(p, out);
                }
            }
        }
        Files.createDirectories(view.resolve("values"));
        Files.writeString(view.resolve("values/navigation_graphs.xml"), aliases.append("</resources>\n").toString());
        return view;
    }

    private static void aapt(Path project, Path manifest, Path appRes, Path publicRes, List<Path> aarRes, Path work)
            throws Exception {
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", work.resolve("resources.ap_").toString(),
                "-J", work.resolve("aapt-r").toString(), "--output-text-symbols", work.toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        cmd.addAll(List.of("-S", publicRes.toString()));
        for (Path res : aarRes) cmd.addAll(List.of("-S", res.toString()));
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        Files.createDirectories(work.resolve("aapt-r"));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /** The ids that the code's own R.java files give, keyed "type name" (styleables aside). */
    private static Map<String, Integer> codeIds(Path java) throws IOException {
        Pattern cls = Pattern.compile("^\\s*public static (final )?class (\\w+)");
        Pattern field = Pattern.compile("^\\s*public static (final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        Map<String, Integer> ids = new TreeMap<>();
        List<Path> rFiles;
        try (Stream<Path> walk = Files.walk(java)) {
            rFiles = walk.filter(p -> p.getFileName().toString().equals("R.java")).toList();
        }
        for (Path r : rFiles) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line);
                if (c.find()) { type = c.group(2); continue; }
                Matcher f = field.matcher(line);
                if (f.find() && type != null && !type.equals("styleable")) {
                    ids.put(type + " " + f.group(2), Integer.decode(f.group(3)));
                }
            }
        }
        return ids;
    }

    private static String appPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : "";
    }

    /** Reads R.txt style symbols ("int type name value", "int[] styleable name { ... }") keyed "type kind name". */
    private static Map<String, String> readSymbols(Path file) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file)) {
            String[] p = line.trim().split(" ", 4);
            if (p.length == 4) map.put(p[1] + " " + p[0] + " " + p[2], p[3]);
        }
        return map;
    }

    private static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String name = e.getName();
            if (e.isDirectory() || name.endsWith("module-info.class") || name.startsWith("META-INF/")
                    && (name.endsWith(".SF") || name.endsWith(".RSA") || name.endsWith(".DSA"))) continue;
            Path out = classes.resolve(name).normalize();
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            try (OutputStream os = Files.newOutputStream(out)) {
                jar.transferTo(os);
            }
        }
    }

    /**
     * Writes one AAR package's R class. With symbols, each field takes aapt's value; a styleable index of an
     * {@code android:} attr that aapt left out (one newer than its framework) takes the index of the attr of the
     * same name in the app's namespace, and other fields that the APK lacks are left out.
     */
    private static void writeR(Path sources, String pkg, Map<String, String> fields, Map<String, String> symbols)
            throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        Set<String> written = new TreeSet<>();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String[] k = f.getKey().split(" ");
            String value = f.getValue().trim();
            if (symbols != null) {
                value = symbols.get(f.getKey());
                if (value == null && k[0].equals("styleable") && k[2].contains("_android_")) {
                    value = symbols.get(f.getKey().replace("_android_", "_"));
                }
                if (value == null || !written.add(f.getKey())) continue;
            }
            String decl = "public static final " + k[1] + " " + k[2] + " = " + value + ";";
            byType.computeIfAbsent(k[0], t -> new ArrayList<>()).add(decl);
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (String d : t.getValue()) sb.append("        ").append(d).append('\n');
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path dir = sources.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), sb.toString());
    }
}
