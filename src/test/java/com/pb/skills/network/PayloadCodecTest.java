/*
 * Round-trips each of the mod's payload records through its stream codec on a fresh Netty buffer.
 * It checks that the decoded record equals the original and that no byte is left unread, so encode
 * and decode agree on field order and size. The test values include negative numbers, a long
 * beyond int range, maps, sets and a zero.
 */
package com.pb.skills.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.Set;

import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.junit.jupiter.api.Test;

class PayloadCodecTest {

    private static <T> void comesThrough(class_9139<class_9129, T> codec, T payload) {
        ByteBuf wire = Unpooled.buffer();
        codec.encode(new class_9129(wire), payload);
        assertEquals(payload, codec.decode(new class_9129(wire)));
        // Leftover bytes would mean decode read fewer bytes than encode wrote.
        assertFalse(wire.isReadable());
    }

    @Test
    void theModsOwnCodecsComeThroughTheWire() {
        comesThrough(ModNetwork.UpdateHudPositionPayload.CODEC, new ModNetwork.UpdateHudPositionPayload(-5, 300, true));
        comesThrough(ModNetwork.SyncSkillDataPayload.CODEC, new ModNetwork.SyncSkillDataPayload(
                123_456_789_012L, 42, 6, Map.of("strength", 20, "diver", 3), Set.of("strength", "diver"), true, -1, 500, false));
        comesThrough(ModNetwork.UpdateSettingsPayload.CODEC, new ModNetwork.UpdateSettingsPayload(
                12, "CUSTOM", Map.of("minecraft:zombie", 11L, "minecraft:warden", 1000L), Map.of("diamond", 0L)));
    }
}
