/*
 * Maps packet identifier hashes to packet classes so that packets can be encoded to and decoded
 * from a byte stream, and dispatches decoded packets to per-class handlers. A static initializer
 * fills the tables once when the class is first used, so every lookup sees the built-in set. On
 * the wire, each packet is a four-byte int hash taken from its identifier, followed by the
 * packet's own body. writePacket emits both parts. readPacket reads the hash, finds the class and
 * lets that class's DataInputStream constructor consume the body. processPacket then hands the
 * decoded object to the handler registered for its exact class, and all three tables are static
 * ConcurrentHashMaps shared across the process.
 */
package com.cyvovia.bflib.cloud.packet;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.connection.AbstractConnectionHandler;
import com.cyvovia.bflib.cloud.packet.common.PacketChatMessageFromCloud;
import com.cyvovia.bflib.cloud.packet.common.PacketClientMessagePopup;
import com.cyvovia.bflib.cloud.packet.common.PacketClientRequest;
import com.cyvovia.bflib.cloud.packet.common.PacketClientSound;
import com.cyvovia.bflib.cloud.packet.common.PacketClientUpdateStatus;
import com.cyvovia.bflib.cloud.packet.common.PacketConsoleCommand;
import com.cyvovia.bflib.cloud.packet.common.PacketConsoleMessage;
import com.cyvovia.bflib.cloud.packet.common.PacketFeatureFlags;
import com.cyvovia.bflib.cloud.packet.common.PacketKickedPlayer;
import com.cyvovia.bflib.cloud.packet.common.PacketNotificationFromCloud;
import com.cyvovia.bflib.cloud.packet.common.PacketPlayerDataRandomDrop;
import com.cyvovia.bflib.cloud.packet.common.PacketProfanity;
import com.cyvovia.bflib.cloud.packet.common.PacketPunishPlayer;
import com.cyvovia.bflib.cloud.packet.common.PacketTriggerNewRank;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanCreate;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanDelete;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanInvite;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanKick;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanLeave;
import com.cyvovia.bflib.cloud.packet.common.clan.PacketClanResponse;
import com.cyvovia.bflib.cloud.packet.common.discord.PacketDiscordJoinParty;
import com.cyvovia.bflib.cloud.packet.common.discord.PacketDiscordLinkRequest;
import com.cyvovia.bflib.cloud.packet.common.discord.PacketDiscordLinkResponse;
import com.cyvovia.bflib.cloud.packet.common.discord.PacketDiscordUnlinkRequest;
import com.cyvovia.bflib.cloud.packet.common.friend.PacketFriendJoinGame;
import com.cyvovia.bflib.cloud.packet.common.friend.PacketFriendPoke;
import com.cyvovia.bflib.cloud.packet.common.friend.PacketFriendRemove;
import com.cyvovia.bflib.cloud.packet.common.friend.PacketFriendRequest;
import com.cyvovia.bflib.cloud.packet.common.friend.PacketFriendRequestAccept;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryActivateItem;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryCaseResults;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemAdded;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemClearName;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemDeleteRequest;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemRemoved;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemRename;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemShowcase;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemStickerAdd;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryItemStickerRemove;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventoryOpenCase;
import com.cyvovia.bflib.cloud.packet.common.inventory.PacketInventorySetItemDefault;
import com.cyvovia.bflib.cloud.packet.common.market.PacketStoreMakeOrder;
import com.cyvovia.bflib.cloud.packet.common.market.PacketStoreRequestItems;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMBattleReport;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMJoinGameFromSecret;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMJoinServer;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMSearch;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMSearchCloudCanceled;
import com.cyvovia.bflib.cloud.packet.common.mm.PacketMMSearchHostCanceled;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyChatToClient;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyChatToCloud;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyCreate;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyEditSettings;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyInvite;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyJoin;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyJoined;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyKick;
import com.cyvovia.bflib.cloud.packet.common.party.PacketPartyLeave;
import com.cyvovia.bflib.cloud.packet.common.profile.PacketCheckPrestige;
import com.cyvovia.bflib.cloud.packet.common.profile.PacketEditMood;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedChallenges;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedClanData;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedCloudData;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedEvents;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedFriends;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedInventory;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedItemDefault;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedItemShowcase;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedPlayerData;
import com.cyvovia.bflib.cloud.packet.common.requests.PacketRequestedPlayerDataSet;
import com.cyvovia.bflib.cloud.packet.common.server.PacketPlayerDataIncreaseValue;
import com.cyvovia.bflib.cloud.packet.common.server.PacketPlayerDataSetValue;
import com.cyvovia.bflib.cloud.packet.common.server.PacketServerGameStatus;
import com.cyvovia.bflib.cloud.packet.common.server.PacketServerNotification;
import com.cyvovia.bflib.cloud.packet.primitives.ClientHeartBeatPacket;
import com.cyvovia.bflib.cloud.packet.primitives.ClientLoginPacket;
import com.cyvovia.bflib.cloud.packet.primitives.ClientLogoutPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudConnectionStatusPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudDisconnectedPacket;
import com.cyvovia.bflib.cloud.packet.primitives.CloudHeartBeatPacket;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static state and static methods, so every caller in the process shares the same
 * tables.
 */
public final class PacketRegistry {
    /**
     * Shared log4j logger named Packet. It is public so other code can log under the same name,
     * and the registry uses it for registration, collision and read/write failures.
     */
    public static final Logger LOGGER = LogManager.getLogger("Packet");

    public static final UUID EMPTY_UUID = new UUID(0L, 0L);

    /**
     * Decoding table from identifier hash to class. Each hash maps to at most one class, which
     * registerPacket enforces, and readPacket relies on this to pick a class from the first four
     * bytes.
     */
    private static final Map<Integer, Class<? extends Packet>> PACKET_HASH_TO_CLASS_MAP = new ConcurrentHashMap<>();
    /**
     * Reverse table from class to the identifier it was registered with. writePacket consults it
     * only to describe a failing packet in the log. Registering one class twice with different
     * identifiers leaves the last identifier here, while both hashes stay in the decoding table.
     */
    private static final Map<Class<? extends Packet>, PacketIdentifier> PACKET_CLASS_TO_IDENTIFIER_MAP = new ConcurrentHashMap<>();
    /**
     * Handlers keyed by exact packet class, where a later registration for the same class replaces
     * the earlier one. Classes with no entry are still decoded but are not acted on by
     * processPacket.
     */
    private static final Map<Class<? extends Packet>, PacketHandler<? extends Packet>> PACKET_HANDLER_MAP = new ConcurrentHashMap<>();

    static {
        // Runs once at class initialization. If two lines here give different classes the same
        // hash, registerPacket throws inside this block, and the JVM turns that into
        // ExceptionInInitializerError, which leaves the registry unusable. A new packet therefore
        // needs an identifier whose hash is not already taken.
        registerPacket(ClientLoginPacket.ID, ClientLoginPacket.class);
        registerPacket(ClientHeartBeatPacket.ID, ClientHeartBeatPacket.class);
        registerPacket(ClientLogoutPacket.ID, ClientLogoutPacket.class);
        registerPacket(CloudHeartBeatPacket.ID, CloudHeartBeatPacket.class);
        registerPacket(CloudDisconnectedPacket.ID, CloudDisconnectedPacket.class);
        registerPacket(CloudConnectionStatusPacket.ID, CloudConnectionStatusPacket.class);

        // Only these two packets get handlers in this block, so every other class needs a
        // registerPacketHandler call from elsewhere or processPacket ignores it. The handler table
        // is separate from the class tables, so the order of these calls relative to
        // registerPacket does not affect lookups.
        registerPacketHandler(CloudDisconnectedPacket.class, CloudDisconnectedPacket::handle);
        registerPacketHandler(CloudConnectionStatusPacket.class, CloudConnectionStatusPacket::handle);

        // The common packets below are grouped by feature. Grouping has no effect on decoding,
        // since only the hash decides which class is chosen.
        registerPacket(PacketClientRequest.ID, PacketClientRequest.class);
        registerPacket(PacketClientUpdateStatus.ID, PacketClientUpdateStatus.class);
        registerPacket(PacketConsoleCommand.ID, PacketConsoleCommand.class);
        registerPacket(PacketConsoleMessage.ID, PacketConsoleMessage.class);
        registerPacket(PacketPunishPlayer.ID, PacketPunishPlayer.class);
        registerPacket(PacketNotificationFromCloud.ID, PacketNotificationFromCloud.class);
        registerPacket(PacketClientSound.ID, PacketClientSound.class);
        registerPacket(PacketTriggerNewRank.ID, PacketTriggerNewRank.class);
        registerPacket(PacketClientMessagePopup.ID, PacketClientMessagePopup.class);

        registerPacket(PacketInventoryItemAdded.ID, PacketInventoryItemAdded.class);
        registerPacket(PacketInventoryItemDeleteRequest.ID, PacketInventoryItemDeleteRequest.class);
        registerPacket(PacketInventoryItemRemoved.ID, PacketInventoryItemRemoved.class);
        registerPacket(PacketInventoryItemRename.ID, PacketInventoryItemRename.class);
        registerPacket(PacketInventorySetItemDefault.ID, PacketInventorySetItemDefault.class);
        registerPacket(PacketInventoryOpenCase.ID, PacketInventoryOpenCase.class);
        registerPacket(PacketInventoryCaseResults.ID, PacketInventoryCaseResults.class);
        registerPacket(PacketInventoryActivateItem.ID, PacketInventoryActivateItem.class);
        registerPacket(PacketInventoryItemClearName.ID, PacketInventoryItemClearName.class);
        registerPacket(PacketInventoryItemStickerAdd.ID, PacketInventoryItemStickerAdd.class);
        registerPacket(PacketInventoryItemStickerRemove.ID, PacketInventoryItemStickerRemove.class);
        registerPacket(PacketInventoryItemShowcase.ID, PacketInventoryItemShowcase.class);

        registerPacket(PacketRequestedPlayerData.ID, PacketRequestedPlayerData.class);
        registerPacket(PacketRequestedPlayerDataSet.ID, PacketRequestedPlayerDataSet.class);
        registerPacket(PacketRequestedInventory.ID, PacketRequestedInventory.class);
        registerPacket(PacketRequestedFriends.ID, PacketRequestedFriends.class);
        registerPacket(PacketRequestedCloudData.ID, PacketRequestedCloudData.class);
        registerPacket(PacketRequestedItemDefault.ID, PacketRequestedItemDefault.class);
        registerPacket(PacketRequestedEvents.ID, PacketRequestedEvents.class);
        registerPacket(PacketRequestedItemShowcase.ID, PacketRequestedItemShowcase.class);
        registerPacket(PacketRequestedClanData.ID, PacketRequestedClanData.class);
        registerPacket(PacketRequestedChallenges.ID, PacketRequestedChallenges.class);

        registerPacket(PacketPartyCreate.ID, PacketPartyCreate.class);
        registerPacket(PacketPartyEditSettings.ID, PacketPartyEditSettings.class);
        registerPacket(PacketPartyLeave.ID, PacketPartyLeave.class);
        registerPacket(PacketPartyInvite.ID, PacketPartyInvite.class);
        registerPacket(PacketPartyJoin.ID, PacketPartyJoin.class);
        registerPacket(PacketPartyChatToCloud.ID, PacketPartyChatToCloud.class);
        registerPacket(PacketPartyChatToClient.ID, PacketPartyChatToClient.class);
        registerPacket(PacketPartyJoined.ID, PacketPartyJoined.class);
        registerPacket(PacketPartyKick.ID, PacketPartyKick.class);

        registerPacket(PacketFriendRequest.ID, PacketFriendRequest.class);
        registerPacket(PacketFriendRequestAccept.ID, PacketFriendRequestAccept.class);
        registerPacket(PacketFriendRemove.ID, PacketFriendRemove.class);
        registerPacket(PacketFriendPoke.ID, PacketFriendPoke.class);
        registerPacket(PacketFriendJoinGame.ID, PacketFriendJoinGame.class);

        registerPacket(PacketCheckPrestige.ID, PacketCheckPrestige.class);
        registerPacket(PacketEditMood.ID, PacketEditMood.class);

        registerPacket(PacketMMJoinServer.ID, PacketMMJoinServer.class);
        registerPacket(PacketMMSearch.ID, PacketMMSearch.class);
        registerPacket(PacketMMSearchCloudCanceled.ID, PacketMMSearchCloudCanceled.class);
        registerPacket(PacketMMSearchHostCanceled.ID, PacketMMSearchHostCanceled.class);
        registerPacket(PacketMMBattleReport.ID, PacketMMBattleReport.class);
        registerPacket(PacketMMJoinGameFromSecret.ID, PacketMMJoinGameFromSecret.class);

        registerPacket(PacketDiscordJoinParty.ID, PacketDiscordJoinParty.class);
        registerPacket(PacketDiscordLinkRequest.ID, PacketDiscordLinkRequest.class);
        registerPacket(PacketDiscordLinkResponse.ID, PacketDiscordLinkResponse.class);
        registerPacket(PacketDiscordUnlinkRequest.ID, PacketDiscordUnlinkRequest.class);

        registerPacket(PacketStoreMakeOrder.ID, PacketStoreMakeOrder.class);
        registerPacket(PacketStoreRequestItems.ID, PacketStoreRequestItems.class);

        registerPacket(PacketPlayerDataIncreaseValue.ID, PacketPlayerDataIncreaseValue.class);
        registerPacket(PacketPlayerDataRandomDrop.ID, PacketPlayerDataRandomDrop.class);

        registerPacket(PacketServerGameStatus.ID, PacketServerGameStatus.class);
        registerPacket(PacketServerNotification.ID, PacketServerNotification.class);
        registerPacket(PacketKickedPlayer.ID, PacketKickedPlayer.class);
        registerPacket(PacketPlayerDataSetValue.ID, PacketPlayerDataSetValue.class);
        registerPacket(PacketProfanity.ID, PacketProfanity.class);
        registerPacket(PacketChatMessageFromCloud.ID, PacketChatMessageFromCloud.class);
        registerPacket(PacketFeatureFlags.ID, PacketFeatureFlags.class);

        registerPacket(PacketClanCreate.ID, PacketClanCreate.class);
        registerPacket(PacketClanDelete.ID, PacketClanDelete.class);
        registerPacket(PacketClanInvite.ID, PacketClanInvite.class);
        registerPacket(PacketClanResponse.ID, PacketClanResponse.class);
        registerPacket(PacketClanKick.ID, PacketClanKick.class);
        registerPacket(PacketClanLeave.ID, PacketClanLeave.class);
    }

    public static void registerPacket(@Nonnull PacketIdentifier identifier, @Nonnull Class<? extends Packet> packetClass) {
        // The hash, not the identifier object, is the key used on the wire and in the decoding
        // table, so two distinct identifiers with equal hashes clash.
        int hash = identifier.hash();
        // Registering the same class again under the same hash is allowed and just rewrites
        // identical entries. For example, if hash 42 already maps to ClientLoginPacket, a second
        // call with ClientLoginPacket passes. A call mapping 42 to CloudHeartBeatPacket logs the
        // collision and throws IllegalStateException before either map is changed.
        if (PACKET_HASH_TO_CLASS_MAP.containsKey(hash)) {
            Class<? extends Packet> existing = PACKET_HASH_TO_CLASS_MAP.get(hash);
            if (!existing.equals(packetClass)) {
                PacketRegistry.LOGGER.error("[Packet] Collision detected! Hash '{}' is already assigned to '{}' and cannot be reassigned to '{}'.", hash, existing.getName(), packetClass.getName());
                throw new IllegalStateException("Hash collision detected for packet identifier: " + identifier);
            }
        }
        // Both maps are written only after the collision check, so a rejected registration leaves
        // no partial entries. The info line is logged on every accepted call, including repeats.
        PacketRegistry.LOGGER.info("[Packet] Registering packet mapping for '{}' with Hash '{}'", packetClass.getName(), hash);
        PACKET_HASH_TO_CLASS_MAP.put(hash, packetClass);
        PACKET_CLASS_TO_IDENTIFIER_MAP.put(packetClass, identifier);
    }

    /**
     * Binds a handler to one exact class. The generic bound ties the handler's parameter type to
     * that class, and this pairing is what the unchecked cast in processPacket depends on.
     */
    public static <P extends Packet> void registerPacketHandler(@Nonnull Class<P> packetClass, @Nonnull PacketHandler<P> handler) {
        PACKET_HANDLER_MAP.put(packetClass, handler);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Packet> void processPacket(@Nonnull T packet, @Nonnull ChannelType channelType, @Nonnull AbstractConnectionHandler connectionHandler) throws IOException {
        // The lookup uses the runtime class, so a handler registered for a superclass or interface
        // is never found for a subclass instance. The cast holds only because
        // registerPacketHandler pairs each class with a handler of the matching type.
        PacketHandler<T> packetHandler = (PacketHandler<T>) PACKET_HANDLER_MAP.get(packet.getClass());
        // With no handler the packet is dropped without a log line. An IOException thrown by a
        // handler propagates to the caller.
        if (packetHandler != null) {
            packetHandler.handle(packet, channelType, connectionHandler);
        }
    }

    /**
     * Decodes one packet from the stream, returning null instead of throwing on every caught
     * failure.
     */
    @Nullable
    public static Packet readPacket(@Nonnull DataInput dataInput) {
        try {
            // The first four bytes, read big-endian as DataInput specifies, must match a hash
            // written by writePacket.
            int packetHash = dataInput.readInt();
            Class<? extends Packet> packetClass = PACKET_HASH_TO_CLASS_MAP.get(packetHash);

            // For an unknown hash the method returns without reading the body, so the rest of that
            // packet's bytes remain unconsumed in the stream.
            if (packetClass == null) {
                PacketRegistry.LOGGER.error("Failed to find packet class for hash: {}", packetHash);
                return null;
            }

            // Each registered class must declare a public constructor taking a DataInputStream
            // that reads its own body. getConstructor finds only public constructors, and a
            // missing one ends in the NoSuchMethodException branch below.
            Constructor<? extends Packet> constructor = packetClass.getConstructor(DataInputStream.class);
            return constructor.newInstance(dataInput);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            PacketRegistry.LOGGER.error("Failed to instantiate packet.", e);
        } catch (SocketTimeoutException | SocketException e) {
            PacketRegistry.LOGGER.error("Failed to read packet because connection was closed abruptly.");
        } catch (EOFException e) {
            PacketRegistry.LOGGER.error("Failed to read packet because the stream ended unexpectedly.");
        } catch (IOException e) {
            PacketRegistry.LOGGER.error("Failed to read packet data from stream.", e);
        }
        // Every failure path reaches this null, so callers must treat null as nothing decoded, and
        // the return value alone does not show which failure occurred.
        return null;
    }

    /**
     * Writes the hash and then the body, throwing the original IOException if either write fails.
     */
    public static void writePacket(@Nonnull Packet packet, @Nonnull DataOutputStream dataOutput) throws IOException {
        // The hash comes from the packet's own identifier rather than from the registry, so an
        // unregistered packet can still be written, although a reader using this registry would
        // return null for it.
        PacketIdentifier identifier = packet.getPacketIdentifier();

        try {
            // writeInt emits four big-endian bytes to match readInt in readPacket. The body
            // follows with no length prefix, so the class's stream constructor must consume
            // exactly what writePacketToStream wrote.
            dataOutput.writeInt(identifier.hash());
            packet.writePacketToStream(dataOutput);
        } catch (IOException e) {
            // The registered identifier is used for the log message when there is one, and
            // otherwise the message says Unknown identifier. The exception is then rethrown so the
            // caller still sees the failure, and any bytes written before the error remain in the
            // stream.
            PacketIdentifier pid = PACKET_CLASS_TO_IDENTIFIER_MAP.get(packet.getClass());
            String identifierInfo = pid != null ? pid.toString() : "Unknown identifier";
            PacketRegistry.LOGGER.error("Failed to write packet {} (Hash: {})", identifierInfo, identifier.hash(), e);
            throw e;
        }
    }
}
