/*
 * Carries a request as a set of RequestType values plus per-UUID sets of RequestType values,
 * serialized as an enum set followed by the UUID-keyed entries.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.RequestType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * identifiableTypes is a list of entries rather than a map, so the record itself keeps entry order
 * and can hold the same UUID more than once.
 */
public record PacketClientRequest(@Nonnull EnumSet<RequestType> types,
                                  @Nonnull List<Map.Entry<UUID, EnumSet<RequestType>>> identifiableTypes) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClientRequest");

    public PacketClientRequest(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads the plain set first and the entry list second, the order writePacketToStream uses.
        this(Packet.readEnumSet(dataInputStream, RequestType.class), Packet.readEnumSetMap(dataInputStream, RequestType.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeEnumSet(dataOutputStream, this.types);
        Packet.writeEnumSetMap(dataOutputStream, this.identifiableTypes);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
