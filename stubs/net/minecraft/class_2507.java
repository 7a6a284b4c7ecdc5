// Stand-in for Minecraft's NbtIo (intermediary class_2507): writes and reads a compound as gzip-compressed
// binary NBT (tag type, name, payload), for the tag types the compound stand-in holds.
package net.minecraft;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class class_2507 {

    private static final int END = 0;
    private static final int BYTE = 1;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int STRING = 8;
    private static final int COMPOUND = 10;

    /**
     * The size tracker is ignored here, so no size limit is enforced, unlike Minecraft, whose
     * tracker throws once a read goes over its limit.
     */
    public static class_2487 method_30613(Path path, class_2505 tracker) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != COMPOUND) {
                throw new IOException("Root tag must be a compound");
            }
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void method_30614(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(out, nbt);
        }
    }

    private static void writeCompound(DataOutputStream out, class_2487 nbt) throws IOException {
        for (Map.Entry<String, Object> entry : nbt.entries.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Byte b) {
                out.writeByte(BYTE);
                out.writeUTF(entry.getKey());
                out.writeByte(b);
            } else if (value instanceof Integer i) {
                out.writeByte(INT);
                out.writeUTF(entry.getKey());
                out.writeInt(i);
            } else if (value instanceof Long l) {
                out.writeByte(LONG);
                out.writeUTF(entry.getKey());
                out.writeLong(l);
            } else if (value instanceof String s) {
                out.writeByte(STRING);
                out.writeUTF(entry.getKey());
                out.writeUTF(s);
            } else {
                out.writeByte(COMPOUND);
                out.writeUTF(entry.getKey());
                writeCompound(out, (class_2487) value);
            }
        }
        out.writeByte(END);
    }

    private static class_2487 readCompound(DataInputStream in) throws IOException {
        class_2487 nbt = new class_2487();
        for (int type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            // Only byte, int, long, string and compound tags are known here; other tag types that
            // Minecraft writes, such as lists or arrays, throw instead.
            Object value = switch (type) {
                case BYTE -> in.readByte();
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case STRING -> in.readUTF();
                case COMPOUND -> readCompound(in);
                default -> throw new IOException("Unknown tag type " + type);
            };
            nbt.entries.put(key, value);
        }
        return nbt;
    }
}
