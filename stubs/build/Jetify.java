/*
 * Build step for the served uCrop 2.2.0 (com.yalantis:ucrop), which the app's cover crop calls
 * directly: that AAR is built on the old support library, whose appcompat can't stand beside
 * androidx appcompat (their resources clash). This moves the support classes that uCrop names
 * (in its classes.jar and its layouts) to their androidx places, as Android's jetifier does.
 * Usage: java Jetify.java <unpacked aar folder>
 */

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Jetify {
    private static final Map<String, String> PACKAGES = Map.of(
            "v7/app", "androidx/appcompat/app",
            "v7/widget", "androidx/appcompat/widget",
            "v4/app", "androidx/fragment/app",
            "v4/content", "androidx/core/content",
            "annotation", "androidx/annotation");
    private static final Pattern SUPPORT = Pattern.compile("android([/.])support\\1(v7\\1app|v7\\1widget|v4\\1app|v4\\1content|annotation)\\1");

    static String map(String text) {
        Matcher m = SUPPORT.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String sep = m.group(1);
            String target = PACKAGES.get(m.group(2).replace(sep, "/")).replace("/", sep);
            m.appendReplacement(out, Matcher.quoteReplacement(target + sep));
        }
        return m.appendTail(out).toString();
    }

    /** Rewrites the names in a class file's constant pool; the rest of the file is kept as it is. */
    static byte[] mapClass(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: out.writeUTF(map(in.readUTF())); break;
                case 5: case 6: out.write(in.readNBytes(8)); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.write(in.readNBytes(4)); break;
                case 15: out.write(in.readNBytes(3)); break;
                default: out.write(in.readNBytes(2));
            }
        }
        out.write(in.readAllBytes());
        return buffer.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Path aar = Path.of(args[0]);
        Path jar = aar.resolve("classes.jar");
        ByteArrayOutputStream mapped = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar)); ZipOutputStream out = new ZipOutputStream(mapped)) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                byte[] bytes = in.readAllBytes();
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(entry.getName().endsWith(".class") ? mapClass(bytes) : bytes);
            }
        }
        Files.write(jar, mapped.toByteArray());
        try (Stream<Path> files = Files.walk(aar.resolve("res"))) {
            for (Path xml : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String text = Files.readString(xml, StandardCharsets.UTF_8);
                Files.writeString(xml, map(text), StandardCharsets.UTF_8);
            }
        }
    }
}
