package com.cyvovia.bflib.cloud.packet;

import com.cyvovia.bflib.cloud.common.MatchData;
import com.cyvovia.bflib.cloud.common.discord.DiscordEvent;
import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.common.player.PlayerDataContext;
import com.cyvovia.bflib.cloud.common.player.challenge.Challenge;
import com.cyvovia.bflib.cloud.common.player.challenge.ChallengeRegistry;
import com.cyvovia.bflib.cloud.common.player.status.PlayerStatus;
import com.cyvovia.bflib.cloud.common.profanity.Profanity;
import com.cyvovia.bflib.exceptions.InvalidEnumReadException;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * The IPacket interface defines the contract for all packets within the BFLib cloud communication system.
 * It includes methods for writing packet data to a {@link ByteBuf} and retrieving the packet's identifier.
 * This interface also provides a comprehensive set of static utility methods for reading and writing
 * various data types to and from a {@link ByteBuf}.
 */
public interface IPacket {
    /**
     * 10 MiB, which is 10,485,760 bytes. Only readByteArray, and readString through it, enforce
     * this limit. The write methods do not check it, so a longer array or string written here is
     * rejected when read.
     */
    int MAX_BYTE_ARRAY_SIZE = 10 * 1024 * 1024;

    /**
     * Reads a map of player UUIDs to their corresponding {@link PlayerStatus} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return a Map where keys are {@link UUID} and values are {@link PlayerStatus}.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull Map<UUID, PlayerStatus> readStatusMap(@NotNull ByteBuf byteBuf) throws IOException {
        // Each entry is a UUID followed by the PlayerStatus encoding, in the order writeStatusMap
        // uses. A repeated UUID keeps the last status read.
        final int count = byteBuf.readInt();
        final Map<UUID, PlayerStatus> map = new Object2ObjectOpenHashMap<>(initialCapacity(byteBuf, count));

        for (int i = 0; i < count; i++) {
            final UUID uuid = IPacket.readUUID(byteBuf);
            final PlayerStatus status = new PlayerStatus(byteBuf);
            map.put(uuid, status);
        }

        return map;
    }

    /**
     * Writes a map of player UUIDs to their corresponding {@link PlayerStatus} to a {@link ByteBuf}.
     *
     * @param byteBuf   the {@link ByteBuf} to write to.
     * @param statusMap the map of {@link UUID} to {@link PlayerStatus} objects.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeStatusMap(@NotNull ByteBuf byteBuf, @NotNull Map<UUID, PlayerStatus> statusMap) throws IOException {
        byteBuf.writeInt(statusMap.size());
        for (Map.Entry<UUID, PlayerStatus> entry : statusMap.entrySet()) {
            IPacket.writeUUID(byteBuf, entry.getKey());
            entry.getValue().encode(byteBuf);
        }
    }

    /**
     * Writes a boolean value to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @param value   the boolean value.
     */
    static void writeBoolean(@NotNull ByteBuf byteBuf, boolean value) {
        // A boolean takes one full byte.
        byteBuf.writeByte(value ? 1 : 0);
    }

    /**
     * Reads a boolean value from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the boolean value, true if byte is 1, false otherwise.
     */
    static boolean readBoolean(@NotNull ByteBuf byteBuf) {
        // Any byte other than 1 reads as false, including 2 or -1.
        return byteBuf.readByte() == 1;
    }

    /**
     * Limits a count read from a {@link ByteBuf} to a collection capacity that the remaining bytes can fill.
     *
     * @param byteBuf the ByteBuf being read.
     * @param count   the element count read from the buffer.
     * @return the initial capacity to use for the collection.
     */
    private static int initialCapacity(@NotNull ByteBuf byteBuf, int count) {
        // A count taken from the wire is only a capacity hint. A negative count gives 0, and a
        // count above the remaining bytes is cut to that number: a count of 1,000,000 with 40
        // readable bytes gives capacity 40. This keeps a large count from reserving memory in
        // advance, while the read loops still run for the full count.
        return Math.max(0, Math.min(count, byteBuf.readableBytes()));
    }

    /**
     * Writes the packet data to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @throws IOException if an I/O error occurs during writing.
     */
    void writePacketToBuffer(@NotNull ByteBuf byteBuf) throws IOException;

    /**
     * Retrieves the {@link PacketIdentifier} for this packet.
     *
     * @return The packet's identifier.
     */
    @NotNull
    PacketIdentifier getPacketIdentifier();

    /**
     * Reads a {@link PlayerDataContext} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read PlayerDataContext.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull PlayerDataContext readPlayerDataContext(@NotNull ByteBuf byteBuf) throws IOException {
        // Java evaluates constructor arguments left to right, so the flag byte is read before the
        // enum, matching the order in writePlayerDataContext.
        return new PlayerDataContext(
                byteBuf.readByte() == 1,
                readEnum(byteBuf, PlayerDataContext.PlayerDataContextType.class)
        );
    }

    /**
     * Writes a {@link PlayerDataContext} to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @param context the PlayerDataContext to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writePlayerDataContext(@NotNull ByteBuf byteBuf, @NotNull PlayerDataContext context) throws IOException {
        byteBuf.writeByte(context.isSelf() ? 1 : 0);
        writeEnum(byteBuf, context.type());
    }

    /**
     * Reads a byte array from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return The read byte array.
     * @throws IllegalArgumentException if the length read from the buffer exceeds the maximum allowed size.
     */
    static byte @NotNull [] readByteArray(@NotNull ByteBuf byteBuf) {
        // A negative length makes the array allocation throw NegativeArraySizeException. If fewer
        // than length bytes remain, Netty's readBytes throws IndexOutOfBoundsException.
        final int length = byteBuf.readInt();
        if (length > MAX_BYTE_ARRAY_SIZE) {
            throw new IllegalArgumentException("Byte array length exceeds maximum allowed: " + length);
        }
        final byte[] bytes = new byte[length];
        byteBuf.readBytes(bytes);
        return bytes;
    }

    /**
     * Writes a byte array to a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to write to.
     * @param bytes   The byte array to write.
     */
    static void writeByteArray(@NotNull ByteBuf byteBuf, byte @NotNull [] bytes) {
        // The length prefix is always a fixed 4-byte int.
        byteBuf.writeInt(bytes.length);
        byteBuf.writeBytes(bytes);
    }

    /**
     * Reads a list of strings from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return a {@link ObjectList} of strings.
     */
    static @NotNull ObjectList<String> readStringList(@NotNull ByteBuf byteBuf) {
        // A negative size yields an empty list because the loop does not run.
        final int size = byteBuf.readInt();
        final ObjectList<String> strings = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            strings.add(readString(byteBuf));
        }
        return strings;
    }

    /**
     * Writes a list of strings to a {@link ByteBuf}.
     *
     * @param byteBuf    the ByteBuf to write to.
     * @param stringList the list of strings to write.
     */
    static void writeStringList(@NotNull ByteBuf byteBuf, @NotNull ObjectList<String> stringList) {
        byteBuf.writeInt(stringList.size());
        for (String str : stringList) {
            writeString(byteBuf, str);
        }
    }

    /**
     * Reads a map of feature flags (String keys to Boolean values) from a {@link ByteBuf}.
     *
     * @param byteBuf The {@link ByteBuf} to read from.
     * @return A {@link Map} of feature flags.
     */
    static @NotNull Map<String, Boolean> readFeatureFlags(@NotNull ByteBuf byteBuf) {
        final int size = byteBuf.readInt();
        final Map<String, Boolean> featureFlags = new HashMap<>(initialCapacity(byteBuf, size));

        for (int i = 0; i < size; i++) {
            final String key = readString(byteBuf);
            // Only a byte of 1 means true, as in readBoolean. A repeated key keeps the last value
            // read.
            final boolean value = byteBuf.readByte() == 1;
            featureFlags.put(key, value);
        }

        return featureFlags;
    }

    /**
     * Writes a map of feature flags (String keys to Boolean values) to a {@link ByteBuf}.
     *
     * @param byteBuf      The {@link ByteBuf} to write to.
     * @param featureFlags The feature flags map to write.
     */
    static void writeFeatureFlags(@NotNull ByteBuf byteBuf, @NotNull Map<String, Boolean> featureFlags) {
        byteBuf.writeInt(featureFlags.size());

        for (Map.Entry<String, Boolean> entry : featureFlags.entrySet()) {
            writeString(byteBuf, entry.getKey());
            byteBuf.writeByte(entry.getValue() ? 1 : 0);
        }
    }

    /**
     * Reads a list of {@link Profanity} objects from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return A {@link ObjectList} of {@link Profanity} objects.
     */
    static @NotNull ObjectList<Profanity> readProfanityList(@NotNull ByteBuf byteBuf) {
        final int size = byteBuf.readInt();
        final ObjectList<Profanity> profanities = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            profanities.add(new Profanity(byteBuf));
        }
        return profanities;
    }

    /**
     * Writes a list of {@link Profanity} objects to a {@link ByteBuf}.
     *
     * @param byteBuf    The ByteBuf to write to.
     * @param profanities The list of Profanity objects to write.
     */
    static void writeProfanityList(@NotNull ByteBuf byteBuf, @NotNull List<Profanity> profanities) {
        byteBuf.writeInt(profanities.size());
        for (Profanity profanity : profanities) {
            profanity.write(byteBuf);
        }
    }

    /**
     * Reads an {@link Optional} {@link UUID} from a {@link ByteBuf}.
     * The first byte indicates whether a UUID is present.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return An {@link Optional} containing the {@link UUID} if present, otherwise empty.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull Optional<UUID> readUUIDOptional(@NotNull ByteBuf byteBuf) throws IOException {
        // A UUID follows only when the presence byte is 1. Any other value reads nothing more,
        // matching writeOptionalUUID, which writes 0 and no UUID for null.
        return byteBuf.readByte() == 1
                ? Optional.of(readUUID(byteBuf))
                : Optional.empty();
    }

    /**
     * Writes an optional {@link UUID} to a {@link ByteBuf}.
     * Writes a byte indicating presence, followed by the UUID if present.
     *
     * @param byteBuf The ByteBuf to write to.
     * @param uuid    The UUID to write, which can be null.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeOptionalUUID(@NotNull ByteBuf byteBuf, @Nullable UUID uuid) throws IOException {
        byteBuf.writeByte(uuid != null ? 1 : 0);

        if (uuid != null) {
            writeUUID(byteBuf, uuid);
        }
    }

    /**
     * Reads a {@link DiscordEvent} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read DiscordEvent.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull DiscordEvent readDiscordEvent(@NotNull ByteBuf byteBuf) throws IOException {
        // The event is constructed empty and then filled from the buffer.
        final DiscordEvent discordEvent = new DiscordEvent();
        discordEvent.readData(byteBuf);
        return discordEvent;
    }

    /**
     * Reads a list of {@link DiscordEvent} objects from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return A {@link ObjectList} of {@link DiscordEvent} objects.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull ObjectList<DiscordEvent> readDiscordEventList(@NotNull ByteBuf byteBuf) throws IOException {
        final int size = byteBuf.readInt();
        final ObjectList<DiscordEvent> discordEvents = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            discordEvents.add(readDiscordEvent(byteBuf));
        }
        return discordEvents;
    }

    /**
     * Writes a list of {@link DiscordEvent} objects to a {@link ByteBuf}.
     *
     * @param byteBuf        the ByteBuf to write to.
     * @param discordEvents  the list of {@link DiscordEvent} objects to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeDiscordEventList(@NotNull ByteBuf byteBuf, @NotNull ObjectList<DiscordEvent> discordEvents) throws IOException {
        byteBuf.writeInt(discordEvents.size());
        for (DiscordEvent discordEvent : discordEvents) {
            discordEvent.writeData(byteBuf);
        }
    }

    /**
     * Reads an {@link InetSocketAddress} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read InetSocketAddress.
     */
    static @NotNull InetSocketAddress readInetSocketAddress(@NotNull ByteBuf byteBuf) {
        // The host string comes first, then the port as a full 4-byte int.
        final String hostString = readString(byteBuf);
        final int port = byteBuf.readInt();
        // This constructor tries to resolve the host name, and throws IllegalArgumentException for
        // a port outside 0 to 65535.
        return new InetSocketAddress(hostString, port);
    }

    /**
     * Writes an {@link InetSocketAddress} to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @param address the InetSocketAddress to write.
     */
    static void writeInetSocketAddress(@NotNull ByteBuf byteBuf, @NotNull InetSocketAddress address) {
        // getHostString returns the name or literal address without a reverse lookup.
        writeString(byteBuf, address.getHostString());
        byteBuf.writeInt(address.getPort());
    }

    /**
     * Reads an {@link FDSTagCompound} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read FDSTagCompound.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull FDSTagCompound readFDSTagCompound(@NotNull ByteBuf byteBuf) throws IOException {
        // The tag name precedes the compound data, the order writeFDSTagCompound produces.
        return new FDSTagCompound(readString(byteBuf), byteBuf);
    }

    /**
     * Writes an {@link FDSTagCompound} to a {@link ByteBuf}.
     *
     * @param byteBuf     the ByteBuf to write to.
     * @param tagCompound the FDSTagCompound to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeFDSTagCompound(@NotNull ByteBuf byteBuf, @NotNull FDSTagCompound tagCompound) throws IOException {
        writeString(byteBuf, tagCompound.tag);
        tagCompound.writeData(byteBuf);
    }

    /**
     * Reads an {@link IntList} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read IntList.
     */
    static @NotNull IntList readIntList(@NotNull ByteBuf byteBuf) {
        // Each element takes 4 bytes. A negative size yields an empty list.
        final int size = byteBuf.readInt();
        final IntList integers = new IntArrayList(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            integers.add(byteBuf.readInt());
        }
        return integers;
    }

    /**
     * Writes an {@link IntList} to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @param integers the IntList to write.
     */
    static void writeIntList(@NotNull ByteBuf byteBuf, @NotNull IntList integers) {
        byteBuf.writeInt(integers.size());
        for (Integer integer : integers) {
            byteBuf.writeInt(integer);
        }
    }

    /**
     * Reads an enum value from a {@link ByteBuf} by its ordinal.
     *
     * @param byteBuf the ByteBuf to read from.
     * @param enumClass the Class object of the enum type.
     * @param <T> The type of the enum.
     * @return the read enum value.
     * @throws InvalidEnumReadException if the read ordinal is out of bounds for the enum type.
     */
    static <T extends Enum<T>> @NotNull T readEnum(@NotNull ByteBuf byteBuf, @NotNull Class<T> enumClass) throws IOException {
        // The ordinal is one unsigned byte, so 0 to 255 can be read, as writeEnum writes its low
        // byte.
        final int ordinal = byteBuf.readUnsignedByte();
        final T[] values = enumClass.getEnumConstants();

        // Checking here turns a bad ordinal into InvalidEnumReadException instead of
        // ArrayIndexOutOfBoundsException.
        if (ordinal < 0 || ordinal >= values.length) {
            throw new InvalidEnumReadException(
                    "Invalid ordinal value for enum type " + enumClass.getName() + ": " + ordinal +
                            " (valid range: 0 - " + (values.length - 1) + ")"
            );
        }

        return values[ordinal];
    }

    /**
     * Writes an enum value to a {@link ByteBuf} by its ordinal.
     *
     * @param byteBuf   the ByteBuf to write to.
     * @param enumValue the enum value to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeEnum(@NotNull ByteBuf byteBuf, @NotNull Enum<?> enumValue) throws IOException {
        // Encoding by ordinal means that reordering or inserting constants changes what
        // already-encoded values decode to.
        byteBuf.writeByte(enumValue.ordinal());
    }

    /**
     * Reads a {@link UUID} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read UUID.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull UUID readUUID(@NotNull ByteBuf byteBuf) throws IOException {
        // Arguments are evaluated left to right, so the first long is the most significant half,
        // matching writeUUID.
        return new UUID(byteBuf.readLong(), byteBuf.readLong());
    }

    /**
     * Writes a {@link UUID} to a {@link ByteBuf}.
     *
     * @param byteBuf  the ByteBuf to write to.
     * @param uuid the UUID to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeUUID(@NotNull ByteBuf byteBuf, @NotNull UUID uuid) throws IOException {
        byteBuf.writeLong(uuid.getMostSignificantBits());
        byteBuf.writeLong(uuid.getLeastSignificantBits());
    }

    /**
     * Reads an {@link ObjectSet} of {@link UUID} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read ObjectSet of UUIDs.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull ObjectSet<UUID> readUUIDSet(@NotNull ByteBuf byteBuf) throws IOException {
        // Duplicate UUIDs collapse, so the set may hold fewer than size entries.
        final int size = byteBuf.readInt();
        final ObjectSet<UUID> uuids = new ObjectOpenHashSet<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            uuids.add(readUUID(byteBuf));
        }
        return uuids;
    }

    /**
     * Writes an {@link ObjectSet} of {@link UUID} to a {@link ByteBuf}.
     *
     * @param byteBuf  the ByteBuf to write to.
     * @param uuids the ObjectSet of UUIDs to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeUUIDSet(@NotNull ByteBuf byteBuf, @NotNull ObjectSet<UUID> uuids) throws IOException {
        byteBuf.writeInt(uuids.size());
        for (UUID uuid : uuids) {
            writeUUID(byteBuf, uuid);
        }
    }

    /**
     * Writes a string to a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to write to.
     * @param str     the string to write.
     */
    static void writeString(@NotNull ByteBuf byteBuf, @NotNull String str) {
        // The prefix counts UTF-8 bytes, not chars: "é" is one char but two bytes.
        final byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        byteBuf.writeInt(bytes.length);
        byteBuf.writeBytes(bytes);
    }

    /**
     * Reads a string from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return the read string.
     */
    static @NotNull String readString(@NotNull ByteBuf byteBuf) {
        // Strings longer than MAX_BYTE_ARRAY_SIZE bytes are rejected here.
        final byte[] bytes = readByteArray(byteBuf);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Writes a list of {@link CloudItemStack} objects to a {@link ByteBuf}.
     *
     * @param byteBuf       The ByteBuf to write to.
     * @param cloudItemStacks The list of CloudItemStack objects to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeCloudItemStackList(@NotNull ByteBuf byteBuf, @NotNull List<CloudItemStack> cloudItemStacks) throws IOException {
        byteBuf.writeInt(cloudItemStacks.size());
        for (CloudItemStack cloudItemStack : cloudItemStacks) {
            cloudItemStack.write(byteBuf);
        }
    }

    /**
     * Reads a list of {@link CloudItemStack} objects from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return A {@link ObjectList} of {@link CloudItemStack} objects.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull ObjectList<CloudItemStack> readCloudItemStackList(@NotNull ByteBuf byteBuf) throws IOException {
        // Each CloudItemStack reads itself from the same buffer, so its read and write must
        // consume the same bytes.
        final int size = byteBuf.readInt();
        final ObjectList<CloudItemStack> cloudItemStacks = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            cloudItemStacks.add(new CloudItemStack(byteBuf));
        }
        return cloudItemStacks;
    }

    /**
     * Writes a list of {@link MatchData} objects to a {@link ByteBuf}.
     *
     * @param byteBuf       The ByteBuf to write to.
     * @param matchDataList The list of MatchData objects to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeMatchDataList(@NotNull ByteBuf byteBuf, @NotNull ObjectList<MatchData> matchDataList) throws IOException {
        byteBuf.writeInt(matchDataList.size());
        for (MatchData matchData : matchDataList) {
            matchData.write(byteBuf);
        }
    }

    /**
     * Reads a list of {@link MatchData} objects from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return A {@link ObjectList} of {@link MatchData} objects.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull ObjectList<MatchData> readMatchDataList(@NotNull ByteBuf byteBuf) throws IOException {
        final int size = byteBuf.readInt();
        final ObjectList<MatchData> matchDataList = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            matchDataList.add(MatchData.readInstanceFromStream(byteBuf));
        }
        return matchDataList;
    }

    /**
     * Reads an {@link EnumSet} of enum values from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @param enumClass the Class object of the enum type.
     * @param <T> the type of the enum.
     * @return the read EnumSet.
     * @throws IOException if an I/O error occurs during reading.
     */
    static <T extends Enum<T>> @NotNull EnumSet<T> readEnumSet(@NotNull ByteBuf byteBuf, @NotNull Class<T> enumClass) throws IOException {
        // An EnumSet needs no capacity hint. A negative count gives an empty set, and repeated
        // values collapse.
        final int count = byteBuf.readInt();
        final EnumSet<T> enumSet = EnumSet.noneOf(enumClass);
        for (int i = 0; i < count; i++) {
            enumSet.add(readEnum(byteBuf, enumClass));
        }
        return enumSet;
    }

    /**
     * Writes an {@link EnumSet} of enum values to a {@link ByteBuf}.
     *
     * @param byteBuf  the ByteBuf to write to.
     * @param enumSet the EnumSet to write.
     * @param <T> the type of the enum in the set.
     * @throws IOException if an I/O error occurs during writing.
     */
    static <T extends Enum<T>> void writeEnumSet(@NotNull ByteBuf byteBuf, @NotNull EnumSet<T> enumSet) throws IOException {
        byteBuf.writeInt(enumSet.size());
        for (T enumValue : enumSet) {
            writeEnum(byteBuf, enumValue);
        }
    }

    /**
     * Reads a list of {@link UUID}-EnumSet pairs from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @param enumClass the Class object of the enum type within the EnumSet.
     * @param <T> the type of the enum.
     * @return a {@link ObjectList} of {@link Map.Entry} where keys are {@link UUID} and values are {@link EnumSet}.
     * @throws IOException if an I/O error occurs during reading.
     */
    static <T extends Enum<T>> @NotNull ObjectList<Map.Entry<UUID, EnumSet<T>>> readEnumSetMap(@NotNull ByteBuf byteBuf, @NotNull Class<T> enumClass) throws IOException {
        // Kept as a list of entries rather than a map, so repeated UUIDs and the written order
        // both survive.
        final int size = byteBuf.readInt();
        final ObjectList<Map.Entry<UUID, EnumSet<T>>> enumSetMap = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            final UUID uuid = readUUID(byteBuf);
            final EnumSet<T> enumSet = readEnumSet(byteBuf, enumClass);
            // Map.entry rejects nulls; readUUID and readEnumSet both always return a value here.
            enumSetMap.add(Map.entry(uuid, enumSet));
        }
        return enumSetMap;
    }

    /**
     * Writes a list of {@link UUID}-EnumSet pairs to a {@link ByteBuf}.
     *
     * @param byteBuf   the ByteBuf to write to.
     * @param enumSetMap the list of UUID-EnumSet pairs to write.
     * @param <T> the type of the enum in the EnumSets.
     * @throws IOException if an I/O error occurs during writing.
     */
    static <T extends Enum<T>> void writeEnumSetMap(@NotNull ByteBuf byteBuf, @NotNull List<Map.Entry<UUID, EnumSet<T>>> enumSetMap) throws IOException {
        byteBuf.writeInt(enumSetMap.size());
        for (Map.Entry<UUID, EnumSet<T>> entry : enumSetMap) {
            writeUUID(byteBuf, entry.getKey());
            writeEnumSet(byteBuf, entry.getValue());
        }
    }

    /**
     * Reads a {@link Challenge} from a {@link ByteBuf}.
     *
     * @param byteBuf the ByteBuf to read from.
     * @return The read Challenge, or null if none could be read.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @Nullable Challenge readChallenge(@NotNull ByteBuf byteBuf) throws IOException {
        return ChallengeRegistry.readChallenge(byteBuf);
    }

    /**
     * Writes a {@link Challenge} to a {@link ByteBuf}.
     *
     * @param challenge the Challenge to write.
     * @param byteBuf   the ByteBuf to write to.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeChallenge(@NotNull Challenge challenge, @NotNull ByteBuf byteBuf) throws IOException {
        ChallengeRegistry.writeChallenge(challenge, byteBuf);
    }

    /**
     * Reads a list of {@link Challenge} objects from a {@link ByteBuf}.
     *
     * @param byteBuf The ByteBuf to read from.
     * @return A {@link ObjectList} of {@link Challenge} objects.
     * @throws IOException if an I/O error occurs during reading.
     */
    static @NotNull ObjectList<Challenge> readChallengeList(@NotNull ByteBuf byteBuf) throws IOException {
        // A null challenge is dropped, so the result may be shorter than size.
        final int size = byteBuf.readInt();
        final ObjectList<Challenge> challenges = new ObjectArrayList<>(initialCapacity(byteBuf, size));
        for (int i = 0; i < size; i++) {
            final Challenge challenge = readChallenge(byteBuf);
            if (challenge != null) {
                challenges.add(challenge);
            }
        }
        return challenges;
    }

    /**
     * Writes a list of {@link Challenge} objects to a {@link ByteBuf}.
     *
     * @param byteBuf    The ByteBuf to write to.
     * @param challenges The list of Challenge objects to write.
     * @throws IOException if an I/O error occurs during writing.
     */
    static void writeChallengeList(@NotNull ByteBuf byteBuf, @NotNull List<Challenge> challenges) throws IOException {
        // The count covers every challenge in the list, while a reader may keep fewer.
        byteBuf.writeInt(challenges.size());
        for (Challenge challenge : challenges) {
            writeChallenge(challenge, byteBuf);
        }
    }
}
