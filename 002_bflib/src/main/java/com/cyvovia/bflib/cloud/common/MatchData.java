/*
 * Describes one match: its ID, map, game type, capacity, whether it accepts players, and the IDs
 * of the players in it. It also writes all of this to a binary stream and reads it back. The
 * stream constructor and readInstanceFromStream both hand off to readFromStream, which must read
 * fields in the exact order writeToStream writes them. playerCount is only a snapshot of the list
 * size, taken at construction or read time.
 */
package com.cyvovia.bflib.cloud.common;

import com.cyvovia.bflib.cloud.common.mm.SearchGame;
import com.cyvovia.bflib.cloud.packet.Packet;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * A class for holding data about a match.
 */
public class MatchData {
    private final List<UUID> players = new ObjectArrayList<>();
    private UUID uuid;
    private String mapName;
    private SearchGame game;
    private int playerCount;
    private int maxPlayerCount;
    private boolean acceptingPlayers;

    /**
     * Leaves the UUID, map name and game null and both counts zero.
     */
    public MatchData() {
    }

    /**
     * The incoming elements are copied into this object's own list, so later changes to the
     * caller's list are not seen here.
     */
    public MatchData(@Nonnull List<UUID> players, UUID uuid, String mapName, SearchGame game, int maxPlayerCount, boolean acceptingPlayers) {
        this.players.addAll(players);
        this.playerCount = this.players.size();
        this.uuid = uuid;
        this.mapName = mapName;
        this.game = game;
        this.maxPlayerCount = maxPlayerCount;
        this.acceptingPlayers = acceptingPlayers;
    }

    public MatchData(@Nonnull DataInputStream dataInputStream) throws IOException {
        this.readFromStream(dataInputStream);
    }

    public void writeToStream(DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        // writeUTF uses modified UTF-8 with a two-byte length, so a map name over 65535 encoded
        // bytes throws UTFDataFormatException.
        dataOutputStream.writeUTF(this.mapName);
        Packet.writeEnum(dataOutputStream, this.game);
        dataOutputStream.writeInt(this.maxPlayerCount);
        dataOutputStream.writeBoolean(this.acceptingPlayers);

        dataOutputStream.writeInt(this.players.size());
        for(UUID player : this.players) {
            Packet.writeUUID(dataOutputStream, player);
        }
    }

    public void readFromStream(DataInputStream dataInputStream) throws IOException {
        this.uuid = Packet.readUUID(dataInputStream);
        this.mapName = dataInputStream.readUTF();
        this.game = Packet.readEnum(dataInputStream, SearchGame.class);
        this.maxPlayerCount = dataInputStream.readInt();
        this.acceptingPlayers = dataInputStream.readBoolean();

        // Clearing first lets an existing instance be refilled without keeping its old players.
        this.players.clear();
        this.playerCount = dataInputStream.readInt();
        for(int i = 0; i < this.playerCount; i++) {
            this.players.add(Packet.readUUID(dataInputStream));
        }
    }

    public static MatchData readInstanceFromStream(DataInputStream dataInputStream) throws IOException {
        return new MatchData(dataInputStream);
    }

    /**
     * Uses the live list size, not playerCount: 8 players against a maximum of 8 is full, and a
     * maximum of 0 is always full.
     */
    public boolean isFull() {
        return this.players.size() >= this.maxPlayerCount;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public String getMapName() {
        return this.mapName;
    }

    public SearchGame getGame() {
        return this.game;
    }

    public int getPlayerCount() {
        return this.playerCount;
    }

    public int getMaxPlayerCount() {
        return this.maxPlayerCount;
    }

    public boolean isAcceptingPlayers() {
        return this.acceptingPlayers;
    }

    public List<UUID> getPlayers() {
        return this.players;
    }

    /**
     * Reads the snapshot count, so players added through getPlayers after construction do not
     * change this result.
     */
    public boolean hasPlayers() {
        return this.playerCount > 0;
    }
}
