/*
 * Tests PacketRegistry's binary format. Every registered packet class has a sample in samples().
 * Each sample is written, read back and checked for the same class, bytes read to the end,
 * identical bytes when written again, and an equal toString where that is comparable. Other tests
 * check that an unknown hash reads as null, a bad enum ordinal throws, a second class on a taken
 * hash is refused, and how DiscordEvent lists handle null and default fields.
 */
package com.cyvovia.bflib.cloud.packet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.cyvovia.bflib.cloud.common.AbstractClanData;
import com.cyvovia.bflib.cloud.common.MatchData;
import com.cyvovia.bflib.cloud.common.NotificationType;
import com.cyvovia.bflib.cloud.common.PopupType;
import com.cyvovia.bflib.cloud.common.ReportType;
import com.cyvovia.bflib.cloud.common.RequestType;
import com.cyvovia.bflib.cloud.common.discord.DiscordEvent;
import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.common.mm.SearchGame;
import com.cyvovia.bflib.cloud.common.mm.SearchRegion;
import com.cyvovia.bflib.cloud.common.player.AbstractPlayerCloudData.PlayerDataContext;
import com.cyvovia.bflib.cloud.common.player.PlayerStatus;
import com.cyvovia.bflib.cloud.common.player.challenge.ItemKillChallenge;
import com.cyvovia.bflib.cloud.common.player.challenge.KillCountChallenge;
import com.cyvovia.bflib.cloud.connection.ConnectionStatus;
import com.cyvovia.bflib.cloud.packet.common.*;
import com.cyvovia.bflib.cloud.packet.common.clan.*;
import com.cyvovia.bflib.cloud.packet.common.discord.*;
import com.cyvovia.bflib.cloud.packet.common.friend.*;
import com.cyvovia.bflib.cloud.packet.common.inventory.*;
import com.cyvovia.bflib.cloud.packet.common.market.*;
import com.cyvovia.bflib.cloud.packet.common.mm.*;
import com.cyvovia.bflib.cloud.packet.common.party.*;
import com.cyvovia.bflib.cloud.packet.common.profile.PacketCheckPrestige;
import com.cyvovia.bflib.cloud.packet.common.profile.PacketEditMood;
import com.cyvovia.bflib.cloud.packet.common.requests.*;
import com.cyvovia.bflib.cloud.packet.common.server.*;
import com.cyvovia.bflib.cloud.packet.primitives.*;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PacketRegistryTest {

    /**
     * Fixed, distinct values, so a field swapped or lost during encoding shows up as a difference.
     */
    static final UUID A = UUID.fromString("11111111-2222-3333-4444-555555555555");
    static final UUID B = UUID.fromString("66666666-7777-8888-9999-000000000000");

    /**
     * The bytes start with the packet's identifier hash, which readPacket uses to choose the class
     * before reading the body.
     */
    static byte[] bytes(Packet packet) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PacketRegistry.writePacket(packet, new DataOutputStream(out));
        return out.toByteArray();
    }

    static DataInputStream input(byte[] bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes));
    }

    /**
     * Holds one string entry, so tag payloads are never empty.
     */
    static FDSTagCompound tag(String name) {
        FDSTagCompound tag = new FDSTagCompound(name);
        tag.setString("key", "value");
        return tag;
    }

    /**
     * The samples must cover every registered packet class, or the main test fails listing the
     * classes left out.
     */
    static List<Packet> samples() {
        // The name tag is set so the stack's optional name goes through encoding too.
        CloudItemStack stack = new CloudItemStack(A, 7);
        stack.setNameTag("Named");
        AbstractClanData clan = new AbstractClanData(A, B, "CLAN");
        // A clan with a member, so the member list is not empty on the wire.
        clan.addMember(B);
        return List.of(
                new ClientLoginPacket("token", 25565), new ClientHeartBeatPacket(), new ClientLogoutPacket(),
                new CloudHeartBeatPacket(), new CloudDisconnectedPacket("bye"),
                new CloudConnectionStatusPacket(ConnectionStatus.LOGGED_IN),
                new PacketClientRequest(EnumSet.of(RequestType.PLAYER_DATA, RequestType.EVENTS),
                        List.of(Map.entry(A, EnumSet.of(RequestType.CLAN_DATA)))),
                new PacketClientUpdateStatus(PlayerStatus.STATUS_GAME, Optional.of(A)),
                new PacketConsoleCommand("stop"), new PacketConsoleMessage("done"),
                new PacketPunishPlayer(A, ReportType.CHEATING),
                new PacketNotificationFromCloud("note", NotificationType.WARNING),
                new PacketClientSound("boom"), new PacketTriggerNewRank(),
                new PacketClientMessagePopup("title", "body", PopupType.WARNING),
                new PacketInventoryItemAdded(List.of(stack)), new PacketInventoryItemDeleteRequest(A),
                new PacketInventoryItemRemoved(List.of(A, B)), new PacketInventoryItemRename(A, "name"),
                new PacketInventorySetItemDefault(A), new PacketInventoryOpenCase(A),
                new PacketInventoryCaseResults(new IntArrayList(new int[]{4, 5})),
                new PacketInventoryActivateItem(A), new PacketInventoryItemClearName(A),
                new PacketInventoryItemStickerAdd(A, B, 2), new PacketInventoryItemStickerRemove(A, 3),
                new PacketInventoryItemShowcase(A),
                new PacketRequestedPlayerData(A, tag("data")),
                new PacketRequestedPlayerDataSet(PlayerDataContext.SERVER_REQUEST, new Object2ObjectOpenHashMap<>(Map.of(A, tag("set")))),
                new PacketRequestedInventory(A, List.of(stack), 2),
                new PacketRequestedFriends(List.of(A), List.of(B), List.of(A, B)),
                new PacketRequestedCloudData(tag("cloud")), new PacketRequestedItemDefault(A, tag("default")),
                new PacketRequestedEvents(List.of(new DiscordEvent("event", "desc", "url", 99L, 3))),
                new PacketRequestedItemShowcase(A, tag("showcase")), new PacketRequestedClanData(A, clan),
                new PacketRequestedChallenges(List.of(new KillCountChallenge(10, 4), new ItemKillChallenge("rifle", 5, 1))),
                new PacketPartyCreate(), new PacketPartyEditSettings(SearchGame.CONQUEST, SearchRegion.EU),
                new PacketPartyLeave(), new PacketPartyInvite(A), new PacketPartyJoin(A),
                new PacketPartyChatToCloud("hi"), new PacketPartyChatToClient(A, "hello"), new PacketPartyJoined(),
                new PacketPartyKick(A), new PacketFriendRequest("friend"), new PacketFriendRequestAccept(A, true),
                new PacketFriendRemove(A), new PacketFriendPoke(A, "poke"), new PacketFriendJoinGame(A),
                new PacketCheckPrestige(), new PacketEditMood("happy"),
                new PacketMMJoinServer(new InetSocketAddress("localhost", 25565), A),
                new PacketMMSearch(SearchGame.INFECT, SearchRegion.EU), new PacketMMSearchCloudCanceled(),
                new PacketMMSearchHostCanceled(), new PacketMMBattleReport("map", "allies", 3, 4, List.of(A)),
                new PacketMMJoinGameFromSecret(A), new PacketDiscordJoinParty("party", "secret"),
                new PacketDiscordLinkRequest(), new PacketDiscordLinkResponse("auth"), new PacketDiscordUnlinkRequest(),
                new PacketStoreMakeOrder(tag("order")), new PacketStoreRequestItems(tag("items")),
                new PacketPlayerDataIncreaseValue(tag("increase"), A, "kills", 3), new PacketPlayerDataRandomDrop(A),
                new PacketServerGameStatus(List.of(new MatchData(List.of(A), B, "map", SearchGame.GUN_GAME, 16, true)), SearchRegion.EU),
                new PacketServerNotification("server", Optional.of(A)),
                new PacketKickedPlayer("user", 5, TimeUnit.MINUTES, "reason"),
                new PacketPlayerDataSetValue(A, "exp", 9), new PacketProfanity(A, "msg", List.of("a", "b"), 3),
                new PacketChatMessageFromCloud("chat"), new PacketFeatureFlags(Map.of("flag", true)),
                new PacketClanCreate("CLAN"), new PacketClanDelete(), new PacketClanInvite("player"),
                new PacketClanResponse(A, true), new PacketClanKick("user"), new PacketClanLeave());
    }

    @SuppressWarnings("unchecked")
    @Test
    void everyRegisteredPacketComesBackWithItsContent() throws Exception {
        // Reads the registry's private static hash-to-class map by reflection; its values are the
        // registered packet classes.
        Field field = PacketRegistry.class.getDeclaredField("PACKET_HASH_TO_CLASS_MAP");
        field.setAccessible(true);
        Set<Class<?>> registered = new HashSet<>(((Map<Integer, Class<?>>) field.get(null)).values());
        Set<Class<?>> sampled = new HashSet<>();

        for (Packet packet : samples()) {
            sampled.add(packet.getClass());
            byte[] written = bytes(packet);
            DataInputStream in = input(written);
            Packet read = PacketRegistry.readPacket(in);

            assertEquals(packet.getClass(), read.getClass());
            // Nothing left over means the reader took exactly what the writer wrote; leftover
            // bytes would shift the next packet in a stream.
            assertEquals(0, in.available(), packet.getClass().getSimpleName() + " left bytes unread");
            // Writing again gives the same bytes, and the records read back equal field by field.
            assertArrayEquals(written, bytes(read), packet.getClass().getSimpleName());
            // A "@" points to Object's default toString with an identity hash, which differs
            // between instances, so the text check is skipped.
            if (!packet.toString().contains("@")) {
                assertEquals(packet.toString(), read.toString());
            }
        }
        // Whatever remains is registered but has no sample.
        registered.removeAll(sampled);
        assertEquals(Set.of(), registered);
    }

    @Test
    void unknownHashReadsAsNull() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The hash of a name that is not registered must read as null, not throw.
        new DataOutputStream(out).writeInt(new PacketIdentifier("NoSuchPacket").hash());
        assertNull(PacketRegistry.readPacket(input(out.toByteArray())));
    }

    @Test
    void enumOrdinalOutOfRangeThrows() {
        // A single byte 3 read as the ordinal must fail with IOException.
        assertThrows(IOException.class, () -> Packet.readEnum(input(new byte[]{3}), ConnectionStatus.class));
    }

    @Test
    void anotherClassOnATakenHashIsRefused() {
        // ClientLoginPacket's identifier already maps to another class, so registering
        // ClientLogoutPacket under it throws IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> PacketRegistry.registerPacket(new PacketIdentifier("ClientLoginPacket"), ClientLogoutPacket.class));
    }

    @Test
    void discordEventsSurviveWithNullDescriptionComingBackEmpty() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first event has a null description; the second uses the no-argument constructor's
        // defaults.
        Packet.writeDiscordEventList(new DataOutputStream(out),
                List.of(new DiscordEvent("first", null, "image", 1_700_000_000_000L, 12), new DiscordEvent()));
        List<DiscordEvent> events = Packet.readDiscordEventList(input(out.toByteArray()));

        assertEquals(2, events.size());
        DiscordEvent first = events.get(0);
        // The null description comes back as an empty string.
        assertEquals(List.of("first", "", "image"), List.of(first.title, first.description, first.imageURL));
        assertEquals(1_700_000_000_000L, first.time);
        assertEquals(12, first.interestedCount);
        // The default-constructed event's "Unknown Description" survives the round trip.
        assertEquals("Unknown Description", events.get(1).description);
    }
}
