import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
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
        String names = files.stream().map(f -> f.getFileName().toString()).reduce("", (a, b) -> a + b + "\n");
        boolean unpack = !Files.exists(stamp) || !Files.readString(stamp).equals(names) || !Files.isDirectory(aarRes);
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
                        Path out = res.resolve(name).normalize();
                        if (!out.startsWith(res.normalize())) continue;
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
        Files.writeString(stamp, names);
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

        Map<String, Integer> wanted = codeIds(project.resolve("src/main/java"), appPackage(manifest));
        Map<String, Map<Integer, Integer>> votes = new TreeMap<>();
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            votes.computeIfAbsent(e.getKey().split(" ")[0], t -> new TreeMap<>())
                    .merge((e.getValue() >> 16) & 0xff, 1, Integer::sum);
        }
        Map<String, Integer> typeIds = new TreeMap<>();
        votes.forEach((type, count) -> typeIds.put(type,
                count.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey()));
        // Debian's aapt requires attr to be type 1; it builds with attr and the code's type 1 swapped, and the
        // swap is undone in the APK afterwards.
        int attrType = typeIds.getOrDefault("attr", 1);
        Map<String, String> dotted = dottedNames(appRes, aarRes);
        StringBuilder pub = new StringBuilder("<resources>\n");
        for (Map.Entry<String, Integer> e : wanted.entrySet()) {
            String[] k = e.getKey().split(" ");
            if (!defined.containsKey(k[0] + " int " + k[1])) continue;
            if (((e.getValue() >> 16) & 0xff) != typeIds.get(k[0])) {
                System.err.println("Aars: " + k[0] + "/" + k[1] + " keeps no pinned id: "
                        + Integer.toHexString(e.getValue()) + " lies outside its type's range");
                continue;
            }
            pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", k[0],
                    dotted.getOrDefault(k[0] + " " + k[1], k[1]), Arsc.swap(e.getValue(), 1, attrType)));
            // An id that only a layout declares (@+id) is not yet defined when public.xml is read.
            if (k[0].equals("id")) pub.append(String.format("    <item type=\"id\" name=\"%s\"/>\n", k[1]));
        }
        pub.append("</resources>\n");
        Files.writeString(values.resolve("public.xml"), pub.toString());
        aapt(project, manifest, appRes, publicRes, aarRes, work);
        Path apk = work.resolve("resources.ap_");
        Arsc.swapTypes(apk, 1, attrType);
        Path symbols = work.resolve("R.txt");
        Matcher m = Pattern.compile("0x7f([0-9a-f]{2})([0-9a-f]{4})").matcher(Files.readString(symbols));
        StringBuilder swapped = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(swapped, String.format("0x%08x", Arsc.swap(Integer.parseUnsignedInt(m.group().substring(2), 16), 1, attrType)));
        }
        m.appendTail(swapped);
        Files.writeString(symbols, swapped.toString());
        return readSymbols(symbols);
    }

    /** Values whose names have dots (R's field names have underscores there), keyed "type field". */
    private static Map<String, String> dottedNames(Path appRes, List<Path> aarRes) throws IOException {
        Pattern named = Pattern.compile("<(style|item type=\"\\w+\"|\\w+) name=\"([\\w]+\\.[\\w.]+)\"");
        Map<String, String> map = new TreeMap<>();
        List<Path> dirs = new ArrayList<>(aarRes);
        dirs.add(appRes);
        for (Path dir : dirs) {
            Path values = dir.resolve("values");
            if (!Files.isDirectory(values)) continue;
            try (Stream<Path> list = Files.list(values)) {
                for (Path f : list.toList()) {
                    Matcher m = named.matcher(Files.readString(f));
                    while (m.find()) {
                        String type = m.group(1).startsWith("item") ? m.group(1).replaceAll(".*\"(\\w+)\"", "$1") : m.group(1);
                        map.put(type + " " + m.group(2).replace('.', '_'), m.group(2));
                    }
                }
            }
        }
        return map;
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

    /**
     * The ids that the code's own R.java files give, keyed "type name" (styleables aside). One id that two names
     * want is pinned to the name of the app's package tree (read first), and the other keeps no pinned id.
     */
    private static Map<String, Integer> codeIds(Path java, String app) throws IOException {
        Pattern cls = Pattern.compile("^\\s*public (final )?static (final )?class (\\w+)");
        Pattern field = Pattern.compile("^\\s*public static (final )?int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
        Map<String, Integer> ids = new TreeMap<>();
        List<Path> rFiles;
        try (Stream<Path> walk = Files.walk(java)) {
            rFiles = walk.filter(p -> p.getFileName().toString().equals("R.java"))
                    .sorted(Comparator.comparing((Path p) -> !p.startsWith(java.resolve(app.replace('.', '/'))))
                            .thenComparing(Path::toString)).toList();
        }
        Map<Integer, String> owners = new TreeMap<>();
        for (Path r : rFiles) {
            String type = null;
            for (String line : Files.readAllLines(r)) {
                Matcher c = cls.matcher(line);
                if (c.find()) { type = c.group(3); continue; }
                Matcher f = field.matcher(line);
                if (f.find() && type != null && !type.equals("styleable")) {
                    String key = type + " " + f.group(2);
                    String owner = owners.putIfAbsent(Integer.decode(f.group(3)), key);
                    if (owner != null && !owner.equals(key)) {
                        System.err.println("Aars: " + type + "/" + f.group(2) + " keeps no pinned id: " + f.group(3)
                                + " is " + owner.replace(' ', '/') + "'s");
                        continue;
                    }
                    ids.put(key, Integer.decode(f.group(3)));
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

/**
 * Swaps two type ids of the app's package (0x7f) throughout a resource APK: in resources.arsc (type and type-spec
 * chunks, the type names, every reference in values and bags) and in every compiled XML file (its resource map and
 * typed attribute values).
 */
class Arsc {
    static int swap(int id, int a, int b) {
        if ((id >>> 24) != 0x7f || a == b) return id;
        int type = (id >> 16) & 0xff;
        int to = type == a ? b : type == b ? a : type;
        return (id & 0xff00ffff) | (to << 16);
    }

    static void swapTypes(Path apk, int a, int b) throws IOException {
        if (a == b) return;
        Path out = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apk.toFile());
             java.util.zip.ZipOutputStream os = new java.util.zip.ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                byte[] data;
                try (InputStream in = zip.getInputStream(e)) {
                    data = in.readAllBytes();
                }
                java.nio.ByteBuffer buf = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                if (e.getName().equals("resources.arsc")) table(buf, a, b);
                else if (data.length > 8 && buf.getShort(0) == 0x0003) xml(buf, 0, a, b);
                ZipEntry n = new ZipEntry(e.getName());
                if (e.getMethod() == ZipEntry.STORED) {
                    java.util.zip.CRC32 crc = new java.util.zip.CRC32();
                    crc.update(data);
                    n.setMethod(ZipEntry.STORED);
                    n.setSize(data.length);
                    n.setCompressedSize(data.length);
                    n.setCrc(crc.getValue());
                }
                os.putNextEntry(n);
                os.write(data);
                os.closeEntry();
            }
        }
        Files.move(out, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    private static void ref(java.nio.ByteBuffer b, int at, int x, int y) {
        b.putInt(at, swap(b.getInt(at), x, y));
    }

    /** A Res_value at {@code at}: references and attribute references (plain or dynamic) are swapped. */
    private static void value(java.nio.ByteBuffer b, int at, int x, int y) {
        int dataType = b.get(at + 3) & 0xff;
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) ref(b, at + 4, x, y);
    }

    private static void table(java.nio.ByteBuffer b, int x, int y) {
        int pos = b.getShort(2) & 0xffff;
        while (pos < b.limit()) {
            int type = b.getShort(pos) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0200) pkg(b, pos, x, y);
            pos += size;
        }
    }

    private static void pkg(java.nio.ByteBuffer b, int start, int x, int y) {
        if (b.getInt(start + 8) != 0x7f) return;
        int typeStrings = start + b.getInt(start + 8 + 4 + 256);
        int count = b.getInt(typeStrings + 8);
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        if (x <= count && y <= count) {
            int ox = b.getInt(offsets + 4 * (x - 1));
            b.putInt(offsets + 4 * (x - 1), b.getInt(offsets + 4 * (y - 1)));
            b.putInt(offsets + 4 * (y - 1), ox);
        }
        int end = start + b.getInt(start + 4);
        int pos = start + (b.getShort(start + 2) & 0xffff);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0201 || type == 0x0202) {
                int id = b.get(pos + 8) & 0xff;
                b.put(pos + 8, (byte) (id == x ? y : id == y ? x : id));
            }
            if (type == 0x0201) {
                int entryCount = b.getInt(pos + 12);
                int entriesStart = pos + b.getInt(pos + 16);
                for (int i = 0; i < entryCount; i++) {
                    int offset = b.getInt(pos + header + 4 * i);
                    if (offset == -1) continue;
                    int entry = entriesStart + offset;
                    int entrySize = b.getShort(entry) & 0xffff;
                    int flags = b.getShort(entry + 2) & 0xffff;
                    if ((flags & 1) != 0) {
                        ref(b, entry + 8, x, y);
                        int maps = b.getInt(entry + 12);
                        for (int j = 0, map = entry + entrySize; j < maps; j++, map += 12) {
                            ref(b, map, x, y);
                            value(b, map + 4, x, y);
                        }
                    } else {
                        value(b, entry + entrySize, x, y);
                    }
                }
            }
            pos += size;
        }
    }

    private static void xml(java.nio.ByteBuffer b, int start, int x, int y) {
        int end = start + b.getInt(start + 4);
        int pos = start + (b.getShort(start + 2) & 0xffff);
        while (pos < end) {
            int type = b.getShort(pos) & 0xffff;
            int header = b.getShort(pos + 2) & 0xffff;
            int size = b.getInt(pos + 4);
            if (type == 0x0180) {
                for (int at = pos + header; at < pos + size; at += 4) ref(b, at, x, y);
            } else if (type == 0x0102) {
                int ext = pos + header;
                int attrStart = b.getShort(ext + 8) & 0xffff;
                int attrSize = b.getShort(ext + 10) & 0xffff;
                int attrCount = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < attrCount; i++) value(b, ext + attrStart + i * attrSize + 12, x, y);
            } else if (type == 0x0104) {
                value(b, pos + header + 4, x, y);
            }
            pos += size;
        }
    }
}
