// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): reads and writes over a Netty ByteBuf,
// with Minecraft's VarInt and its strings (VarInt byte length, then UTF-8).
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {

    private final ByteBuf parent;

    public class_2540(ByteBuf parent) {
        this.parent = parent;
    }

    public long readLong() {
        return parent.readLong();
    }

    public int readInt() {
        return parent.readInt();
    }

    public boolean readBoolean() {
        return parent.readBoolean();
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = parent.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }

    /**
     * No maximum length is checked here, unlike Minecraft, which rejects a string over its length
     * limit.
     */
    public String method_19772() {
        byte[] bytes = new byte[method_10816()];
        parent.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_52974(long value) {
        parent.writeLong(value);
        return this;
    }

    public class_2540 method_53002(int value) {
        parent.writeInt(value);
        return this;
    }

    public class_2540 method_52964(boolean value) {
        parent.writeBoolean(value);
        return this;
    }

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            parent.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        parent.writeByte(value);
        return this;
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        parent.writeBytes(bytes);
        return this;
    }
}
