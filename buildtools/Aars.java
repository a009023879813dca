import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: Maven puts no AAR on a class path. For each AAR in the given folder this writes the classes of its
 * classes.jar and libs/*.jar into the classes folder, and an R class for its package into the source folder.
 * The ids of an R class come from the symbols file given as a fourth argument where there is one (aapt's symbols
 * of the app's resource package, so that they match it), else from the AAR's own R.txt.
 *
 * Usage: java Aars.java AAR_DIR CLASSES_DIR R_SOURCE_DIR [SYMBOLS]
 */
public class Aars {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Path aars = Paths.get(args[0]);
        Path classes = Paths.get(args[1]);
        Path sources = Paths.get(args[2]);
        Map<String, String> symbols = args.length > 3 ? readSymbols(Paths.get(args[3])) : null;
        Path stamp = classes.resolve(".aars");
        List<Path> files;
        try (Stream<Path> list = Files.list(aars)) {
            files = list.filter(p -> p.toString().endsWith(".aar")).sorted().toList();
        }
        boolean unpack = !Files.exists(stamp);
        Map<String, Map<String, String>> rClasses = new TreeMap<>();
        for (Path aar : files) {
            String pkg = null;
            String rTxt = null;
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
                    }
                }
            }
            if (pkg == null || rTxt == null) continue;
            Map<String, String> fields = rClasses.computeIfAbsent(pkg, k -> new TreeMap<>());
            for (String line : rTxt.split("\n")) {
                String[] p = line.trim().split(" ", 4);
                if (p.length < 4) continue;
                String key = p[1] + " " + p[0] + " " + p[2];
                String value = p[3];
                if (symbols != null) {
                    String known = symbols.get(key);
                    if (known == null) continue;
                    value = known;
                }
                fields.putIfAbsent(key, value);
            }
        }
        for (Map.Entry<String, Map<String, String>> r : rClasses.entrySet()) {
            writeR(sources, r.getKey(), r.getValue());
        }
        Files.createDirectories(classes);
        Files.writeString(stamp, "");
    }

    /** Reads aapt's R.txt style symbols: "int type name value" and "int[] styleable name { ... }". */
    private static Map<String, String> readSymbols(Path file) throws IOException {
        Map<String, String> map = new TreeMap<>();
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

    private static void writeR(Path sources, String pkg, Map<String, String> fields) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String[] k = f.getKey().split(" ");
            String value = f.getValue().trim();
            String decl = k[1].equals("int[]")
                    ? "public static final int[] " + k[2] + " = " + value + ";"
                    : "public static final int " + k[2] + " = " + value + ";";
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
