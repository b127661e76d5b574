/*
 * Tests the feature flag manager through a subclass that counts change callbacks. One test checks
 * the callback fires only when a flag's value actually changes, and that ifEnabled runs its action
 * only for flags set to true, skipping unknown ones. The other writes the flags into a packet with
 * PacketRegistry, reads it back from the bytes and loads the result into a fresh manager.
 */
package com.cyvovia.bflib.cloud.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;
import com.cyvovia.bflib.cloud.packet.common.PacketFeatureFlags;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FeatureFlagManagerTest {

    static class Flags extends AbstractFeatureFlagManager {
        int changes;

        @Override
        protected void featureFlagsChanged() {
            // Counts calls so the test can see how many set calls really changed a value.
            this.changes++;
        }
    }

    @Test
    void changeHookFiresOnlyOnChangeAndIfEnabledRunsOnlyWhenEnabled() {
        Flags flags = new Flags();
        flags.setFeatureFlag("ranked", true);
        // Setting the same value again must not fire the hook, so the count stays 1.
        flags.setFeatureFlag("ranked", true);
        assertEquals(1, flags.changes);
        flags.setFeatureFlag("ranked", false);
        assertEquals(2, flags.changes);

        flags.setFeatureFlag("events", true);
        List<String> ran = new ArrayList<>();
        flags.ifEnabled("events", () -> ran.add("events"));
        flags.ifEnabled("ranked", () -> ran.add("ranked"));
        flags.ifEnabled("unknown", () -> ran.add("unknown"));
        assertEquals(List.of("events"), ran);
    }

    @Test
    void flagsSurviveThePacket() throws IOException {
        Flags sender = new Flags();
        sender.setFeatureFlag("ranked", true);
        // A false flag still travels in the packet; the size check below counts it with the true
        // one.
        sender.setFeatureFlag("events", false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PacketRegistry.writePacket(new PacketFeatureFlags(sender.getFeatureFlags()), new DataOutputStream(out));

        Packet read = PacketRegistry.readPacket(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        Flags receiver = new Flags();
        receiver.setFeatureFlags(((PacketFeatureFlags) read).featureFlags());
        assertTrue(receiver.isEnabled("ranked"));
        assertFalse(receiver.isEnabled("events"));
        assertEquals(2, receiver.getFeatureFlags().size());
    }
}
