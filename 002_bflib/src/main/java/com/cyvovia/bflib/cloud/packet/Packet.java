/*
 * Declares what a packet implementation supplies (writing its own fields to a DataOutputStream and
 * naming its PacketIdentifier) and gathers static helpers that encode and decode shared field
 * types in matching read/write pairs. Each pair must consume bytes in exactly the order its
 * partner writes them, because the stream carries no field markers or type tags. Collections are
 * framed by a four-byte int count followed by that many elements, strings by a four-byte UTF-8
 * byte length, UUIDs as two longs and enums as a single ordinal byte. Clan data, match data, item
 * stacks, Discord events and challenges delegate per-element encoding to their own classes.
 */
package com.cyvovia.bflib.cloud.packet;

import com.cyvovia.bflib.cloud.common.AbstractClanData;
import com.cyvovia.bflib.cloud.common.MatchData;
import com.cyvovia.bflib.cloud.common.discord.DiscordEvent;
import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.common.player.challenge.Challenge;
import com.cyvovia.bflib.cloud.common.player.challenge.ChallengeRegistry;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Packet {

    /**
     * Implementations can build on the static helpers below so that the receiving side decodes
     * each field with the partner helper in the same order.
     */
    void writePacketToStream(@Nonnull DataOutputStream dos) throws IOException;

    PacketIdentifier getPacketIdentifier();

    /**
     * Delegates entirely to AbstractClanData, so the wire layout of a single clan entry is defined
     * there, not here.
     */
    static AbstractClanData readClanData(@Nonnull DataInputStream dis) throws IOException {
        return AbstractClanData.readFromStream(dis);
    }

    static void writeClanData(@Nonnull DataOutputStream dos, @Nonnull AbstractClanData clanData) throws IOException {
        clanData.writeToStream(dos);
    }

    /**
     * Reads an int count, then that many clan entries; a zero or negative count yields an empty
     * list because the loop body never runs, and the same holds for every count-prefixed reader
     * here.
     */
    static List<AbstractClanData> readClanDataList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<AbstractClanData> clanDataList = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            clanDataList.add(AbstractClanData.readFromStream(dis));
        }
        return clanDataList;
    }

    static void writeClanDataList(@Nonnull DataOutputStream dos, @Nonnull List<AbstractClanData> clanDataList) throws IOException {
        dos.writeInt(clanDataList.size());
        for (final AbstractClanData clanData : clanDataList) {
            clanData.writeToStream(dos);
        }
    }

    /**
     * Each element goes through readString, so ["a", ""] arrives as count 2, then length 1 with
     * one byte, then length 0 with no bytes.
     */
    static List<String> readStringList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<String> stringList = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            stringList.add(Packet.readString(dis));
        }
        return stringList;
    }

    static void writeStringList(@Nonnull DataOutputStream dos, @Nonnull List<String> stringList) throws IOException {
        dos.writeInt(stringList.size());
        for (final String string : stringList) {
            Packet.writeString(dos, string);
        }
    }

    /**
     * Each entry is a length-prefixed key followed by one boolean byte; a key repeated in the
     * stream keeps only its last value, since HashMap.put replaces the earlier entry.
     */
    static Map<String, Boolean> readFeatureFlags(@Nonnull DataInputStream dis) throws IOException {
        final int size = dis.readInt();
        final Map<String, Boolean> featureFlags = new HashMap<>();

        for (int i = 0; i < size; ++i) {
            final String key = Packet.readString(dis);
            final boolean value = dis.readBoolean();

            featureFlags.put(key, value);
        }

        return featureFlags;
    }

    /**
     * Entries are written in the map's iteration order; a null Boolean value throws
     * NullPointerException when unboxed for writeBoolean.
     */
    static void writeFeatureFlags(@Nonnull DataOutputStream dos, @Nonnull Map<String, Boolean> featureFlags) throws IOException {
        dos.writeInt(featureFlags.size());
        for (final Map.Entry<String, Boolean> entry : featureFlags.entrySet()) {
            Packet.writeString(dos, entry.getKey());
            dos.writeBoolean(entry.getValue());
        }
    }

    /**
     * A leading boolean flag says whether 16 UUID bytes follow, so writeOptionalUUID emits one
     * byte for null and 17 bytes for a present UUID.
     */
    static Optional<UUID> readUUIDOptional(@Nonnull DataInputStream dis) throws IOException {
        return dis.readBoolean() ? Optional.of(Packet.readUUID(dis)) : Optional.empty();
    }

    static void writeOptionalUUID(@Nonnull DataOutputStream dos, @Nullable UUID uuid) throws IOException {
        dos.writeBoolean(uuid != null);

        if (uuid != null) {
            Packet.writeUUID(dos, uuid);
        }
    }

    /**
     * Each pair is a UUID followed by a tagged compound; a UUID repeated in the stream keeps the
     * later compound.
     */
    static Map<UUID, FDSTagCompound> readFDSTagCompoundMap(@Nonnull DataInputStream dis) throws IOException {
        final int size = dis.readInt();
        final Map<UUID, FDSTagCompound> tagCompoundMap = new Object2ObjectOpenHashMap<>();
        for (int i = 0; i < size; ++i) {
            final UUID uuid = Packet.readUUID(dis);
            final FDSTagCompound tagCompound = Packet.readFDSTagCompound(dis);

            tagCompoundMap.put(uuid, tagCompound);
        }
        return tagCompoundMap;
    }

    static void writeFDSTagCompoundMap(@Nonnull DataOutputStream dos, @Nonnull Map<UUID, FDSTagCompound> tagCompoundMap) throws IOException {
        dos.writeInt(tagCompoundMap.size());
        for (Map.Entry<UUID, FDSTagCompound> entry : tagCompoundMap.entrySet()) {
            Packet.writeUUID(dos, entry.getKey());
            Packet.writeFDSTagCompound(dos, entry.getValue());
        }
    }

    /**
     * Creates an empty event and lets readData fill it from the stream, so DiscordEvent's own
     * readData and writeData define the per-event layout.
     */
    static DiscordEvent readDiscordEvent(@Nonnull DataInputStream dis) throws IOException {
        final DiscordEvent discordEvent = new DiscordEvent();
        discordEvent.readData(dis);
        return discordEvent;
    }

    static List<DiscordEvent> readDiscordEventList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<DiscordEvent> eventList = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            eventList.add(Packet.readDiscordEvent(dis));
        }
        return eventList;
    }

    static void writeDiscordEventList(@Nonnull DataOutputStream dos, @Nonnull List<DiscordEvent> eventList) throws IOException {
        dos.writeInt(eventList.size());
        for (final DiscordEvent event : eventList) {
            event.writeData(dos);
        }
    }

    /**
     * Uses readUTF/writeUTF (two-byte length, modified UTF-8) rather than readString, so the host
     * is framed differently from other strings here and must stay paired with
     * writeInetSocketAddress. The InetSocketAddress constructor may try to resolve the host name
     * and rejects ports outside 0-65535.
     */
    static InetSocketAddress readInetSocketAddress(@Nonnull DataInputStream dis) throws IOException {
        final String host = dis.readUTF();
        final int port = dis.readInt();
        return new InetSocketAddress(host, port);
    }

    /**
     * getHostString gives the host name or literal address without a reverse lookup, which is what
     * the reader passes back to the constructor.
     */
    static void writeInetSocketAddress(@Nonnull DataOutputStream dos, @Nonnull InetSocketAddress address) throws IOException {
        dos.writeUTF(address.getHostString());
        dos.writeInt(address.getPort());
    }

    /**
     * The tag name is read first, and the constructor then consumes the compound body from the
     * same stream, mirroring writeFDSTagCompound, which writes the tag before writeData.
     */
    static FDSTagCompound readFDSTagCompound(@Nonnull DataInputStream dis) throws IOException {
        return new FDSTagCompound(Packet.readString(dis), dis);
    }

    static void writeFDSTagCompound(@Nonnull DataOutputStream dos, @Nonnull FDSTagCompound fdsTagCompound) throws IOException {
        Packet.writeString(dos, fdsTagCompound.tag);
        fdsTagCompound.writeData(dos);
    }

    /**
     * Primitive ints are stored in an IntArrayList, avoiding boxing; each element is a plain
     * four-byte int after the count.
     */
    static IntList readIntList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final IntList intList = new IntArrayList();
        for (int i = 0; i < count; i++) {
            intList.add(dis.readInt());
        }
        return intList;
    }

    static void writeIntList(@Nonnull DataOutputStream dos, @Nonnull IntList intList) throws IOException {
        dos.writeInt(intList.size());
        for (final int i : intList) {
            dos.writeInt(i);
        }
    }

    /**
     * Reads one unsigned byte (0-255) as the ordinal and indexes the constants in declaration
     * order, so reordering or inserting constants changes what existing bytes decode to. With
     * three constants, byte 2 yields the third constant and byte 3 throws IOException.
     */
    static <T extends Enum<T>> T readEnum(@Nonnull final DataInputStream dis, @Nonnull final Class<T> enumType) throws IOException {
        final int ordinal = dis.readUnsignedByte();
        final T[] enumConstants = enumType.getEnumConstants();

        if (ordinal < 0 || ordinal >= enumConstants.length) {
            throw new IOException("Invalid ordinal value for enum type " + enumType.getName() + ": " + ordinal + " (valid range: 0 - " + (enumConstants.length - 1) + ")");
        }

        return enumConstants[ordinal];
    }

    /**
     * writeByte keeps only the low eight bits, so an enum needs at most 256 constants for readEnum
     * to decode the value that was written.
     */
    static void writeEnum(@Nonnull final DataOutputStream dos, @Nonnull final Enum<?> enumValue) throws IOException {
        dos.writeByte(enumValue.ordinal());
    }

    /**
     * Sixteen bytes: the most significant long first, then the least significant, the same order
     * writeUUID produces.
     */
    static UUID readUUID(@Nonnull final DataInputStream dis) throws IOException {
        final long mostSigBits = dis.readLong();
        final long leastSigBits = dis.readLong();
        return new UUID(mostSigBits, leastSigBits);
    }

    static void writeUUID(@Nonnull final DataOutputStream dos, @Nonnull final UUID uuid) throws IOException {
        dos.writeLong(uuid.getMostSignificantBits());
        dos.writeLong(uuid.getLeastSignificantBits());
    }

    static List<UUID> readUUIDList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<UUID> uuids = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            uuids.add(readUUID(dis));
        }
        return uuids;
    }

    static void writeUUIDList(@Nonnull DataOutputStream dos, @Nonnull List<UUID> uuids) throws IOException {
        dos.writeInt(uuids.size());
        for (final UUID uuid : uuids) {
            writeUUID(dos, uuid);
        }
    }

    /**
     * Writes a four-byte byte count, then the UTF-8 bytes: "abc" becomes 3 followed by three
     * bytes, and "é" becomes 2 followed by two bytes. Passing null throws NullPointerException at
     * getBytes.
     */
    static void writeString(@Nonnull DataOutputStream out, String value) throws IOException {
        final byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /**
     * A length of zero or less returns the empty string without reading further. readNBytes
     * returning fewer bytes than announced means the stream ended early, which is reported as
     * EOFException.
     */
    static String readString(@Nonnull DataInputStream in) throws IOException {
        final int length = in.readInt();
        if (length > 0) {
            final byte[] bytes = in.readNBytes(length);
            if (bytes.length < length) {
                throw new EOFException();
            }
            return new String(bytes, StandardCharsets.UTF_8);
        }
        return "";
    }

    /**
     * Each stack encodes itself, so the per-item layout lives in CloudItemStack and must match
     * readFromDataInputStream.
     */
    static void writeCloudItemStackList(@Nonnull final DataOutputStream dos, @Nonnull final List<CloudItemStack> cloudItemStacks) throws IOException {
        dos.writeInt(cloudItemStacks.size());
        for (final CloudItemStack cloudItemStack : cloudItemStacks) {
            cloudItemStack.writeToDataOutputStream(dos);
        }
    }

    static List<CloudItemStack> readCloudItemStackList(@Nonnull final DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<CloudItemStack> cloudItemStacks = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            cloudItemStacks.add(CloudItemStack.readFromDataInputStream(dis));
        }
        return cloudItemStacks;
    }

    /**
     * Per-entry bytes come from MatchData.writeToStream and are decoded by
     * MatchData.readInstanceFromStream in readMatchDataList.
     */
    static void writeMatchDataList(@Nonnull final DataOutputStream dos, @Nonnull final List<MatchData> matchDataList) throws IOException {
        dos.writeInt(matchDataList.size());
        for (final MatchData matchData : matchDataList) {
            matchData.writeToStream(dos);
        }
    }

    static List<MatchData> readMatchDataList(@Nonnull final DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<MatchData> matchDataList = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            matchDataList.add(MatchData.readInstanceFromStream(dis));
        }
        return matchDataList;
    }

    /**
     * Reads a count, then that many enum bytes. Repeated ordinals collapse in the set, so its size
     * can be smaller than the count read.
     */
    static <T extends Enum<T>> EnumSet<T> readEnumSet(@Nonnull final DataInputStream dis, @Nonnull final Class<T> enumClass) throws IOException {
        final int size = dis.readInt();
        final EnumSet<T> enumSet = EnumSet.noneOf(enumClass);
        for (int i = 0; i < size; i++) {
            enumSet.add(Packet.readEnum(dis, enumClass));
        }
        return enumSet;
    }

    /**
     * EnumSet iterates in ordinal order, so the bytes come out sorted by ordinal whatever the
     * insertion order was.
     */
    static <T extends Enum<T>> void writeEnumSet(@Nonnull final DataOutputStream dos, @Nonnull final EnumSet<T> enumSet) throws IOException {
        dos.writeInt(enumSet.size());
        for (final T enumValue : enumSet) {
            Packet.writeEnum(dos, enumValue);
        }
    }

    /**
     * Returns a list of entries rather than a Map, keeping stream order and any repeated UUIDs.
     * Map.entry rejects null keys and values.
     */
    static <T extends Enum<T>> List<Map.Entry<UUID, EnumSet<T>>> readEnumSetMap(@Nonnull final DataInputStream dis, @Nonnull final Class<T> enumClass) throws IOException {
        final int mapSize = dis.readInt();
        final List<Map.Entry<UUID, EnumSet<T>>> enumSetMap = new ObjectArrayList<>();
        for (int i = 0; i < mapSize; i++) {
            final UUID uuid = Packet.readUUID(dis);
            final EnumSet<T> enumSet = Packet.readEnumSet(dis, enumClass);
            enumSetMap.add(Map.entry(uuid, enumSet));
        }
        return enumSetMap;
    }

    static <T extends Enum<T>> void writeEnumSetMap(@Nonnull final DataOutputStream dos, @Nonnull final List<Map.Entry<UUID, EnumSet<T>>> enumSetMap) throws IOException {
        dos.writeInt(enumSetMap.size());
        for (final Map.Entry<UUID, EnumSet<T>> entry : enumSetMap) {
            Packet.writeUUID(dos, entry.getKey());
            Packet.writeEnumSet(dos, entry.getValue());
        }
    }

    /**
     * Decoding is delegated to ChallengeRegistry, which chooses the concrete Challenge; the list
     * helpers below add only the int count around it.
     */
    static Challenge readChallenge(@Nonnull DataInputStream dis) {
        return ChallengeRegistry.readChallenge(dis);
    }

    /**
     * Takes the challenge before the stream, unlike the other writers, and delegates the encoding
     * to ChallengeRegistry.writeChallenge.
     */
    static void writeChallenge(@Nonnull Challenge challenge, @Nonnull DataOutputStream dos) {
        ChallengeRegistry.writeChallenge(challenge, dos);
    }

    static List<Challenge> readChallengeList(@Nonnull DataInputStream dis) throws IOException {
        final int count = dis.readInt();
        final List<Challenge> challenges = new ObjectArrayList<>();
        for (int i = 0; i < count; i++) {
            challenges.add(Packet.readChallenge(dis));
        }
        return challenges;
    }

    static void writeChallengeList(@Nonnull DataOutputStream dos, @Nonnull List<Challenge> challenges) throws IOException {
        dos.writeInt(challenges.size());
        for (final Challenge challenge : challenges) {
            Packet.writeChallenge(challenge, dos);
        }
    }
}
