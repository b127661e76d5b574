/*
 * Holds one clan's ID, owner, name and member list, and converts it to and from two forms: a
 * binary stream written through the Packet helpers, and a keyed FDS compound tag. Each read and
 * write pair must keep the same field order or keys, so a change to one side needs the same change
 * on the other.
 */
package com.cyvovia.bflib.cloud.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;
import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * A class designed to store data about a clan.
 */
public class AbstractClanData implements IFDSObject<FDSTagCompound> {
    public static final int MAX_CLAN_INVITES = 10;
    /**
     * Shared marker for a missing clan. isEmpty compares by identity, so only this exact instance
     * counts as empty. Its owner is a fresh random UUID each time the class loads.
     */
    public static final AbstractClanData EMPTY_CLAN_DATA = new AbstractClanData(PacketRegistry.EMPTY_UUID, UUID.randomUUID(), "Unknown");
    public static final int MAX_SIZE = 6;
    public static final int MAX_CLAN_NAME_LENGTH = 4;
    public static final int MIN_CLAN_NAME_LENGTH = 2;
    /**
     * Matches only a whole string of 2 to 4 letters, digits, underscores or hyphens: "AB_1"
     * matches, "A" and "ABCDE" do not. The constructor and setName do not apply it.
     */
    public static final Pattern CLAN_NAME_PATTERN = Pattern.compile("^[a-zA-Z0-9_-]{" + MIN_CLAN_NAME_LENGTH + "," + MAX_CLAN_NAME_LENGTH + "}$");

    /**
     * The clan ID.<br>
     */
    @Nonnull
    private UUID clanId;

    /**
     * The owner ID.<br>
     */
    @Nonnull
    private UUID owner;

    /**
     * The members (list of player ids) of this clan.<br>
     */
    @Nonnull
    private final List<UUID> members = new ObjectArrayList<>();

    /**
     * The clan name.<br>
     */
    @Nonnull
    private String name;

    /**
     * @param clanId  the ID of the clan.
     * @param owner   The ID of the owner of the clan.
     * @param name    The name of the clan.
     */
    public AbstractClanData(@Nonnull UUID clanId, @Nonnull UUID owner, @Nonnull String name) {
        this.clanId = clanId;
        this.owner = owner;
        this.name = name;
    }

    public boolean isEmpty() {
        return this == EMPTY_CLAN_DATA;
    }

    @Nonnull
    public UUID getClanId() {
        return this.clanId;
    }

    /**
     * Duplicates are kept, and removeMember drops only the first matching entry.
     */
    public void addMember(@Nonnull UUID member) {
        this.members.add(member);
    }

    public void removeMember(@Nonnull UUID member) {
        this.members.remove(member);
    }

    /**
     * Returns the live list, so changes made through it are what the write methods serialise.
     */
    @Nonnull
    public List<UUID> getMembers() {
        return this.members;
    }

    public void setOwner(@Nonnull UUID owner) {
        this.owner = owner;
    }

    @Nonnull
    public UUID getOwner() {
        return this.owner;
    }

    @Nonnull
    public String getName() {
        return this.name;
    }

    public void setName(@Nonnull String name) {
        this.name = name;
    }

    /**
     * Reads in exactly writeToStream's order: clan ID, owner, name, a member count, then that many
     * UUIDs. A count of zero or less yields no members.
     */
    public static AbstractClanData readFromStream(@Nonnull DataInputStream dataInputStream) throws IOException {
        UUID clanId = Packet.readUUID(dataInputStream);
        UUID owner = Packet.readUUID(dataInputStream);
        String name = Packet.readString(dataInputStream);
        AbstractClanData clanData = new AbstractClanData(clanId, owner, name);
        int membersCount = dataInputStream.readInt();
        for (int i = 0; i < membersCount; i++) {
            clanData.addMember(Packet.readUUID(dataInputStream));
        }
        return clanData;
    }

    public void writeToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.clanId);
        Packet.writeUUID(dataOutputStream, this.owner);
        Packet.writeString(dataOutputStream, this.name);
        dataOutputStream.writeInt(this.members.size());
        for (UUID member : this.members) {
            Packet.writeUUID(dataOutputStream, member);
        }
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
        // Overwrites the ID fields in place. The name keeps its current value if the tag lacks it,
        // and members are appended to what the list already holds rather than replacing it.
        this.clanId = tagCompound.getUUID("clanId");
        this.owner = tagCompound.getUUID("owner");
        this.name = tagCompound.getString("name", this.name);
        int membersCount = tagCompound.getInteger("membersCount");
        for (int i = 0; i < membersCount; i++) {
            this.members.add(tagCompound.getUUID("member" + i));
        }
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
        tagCompound.setUUID("clanId", this.clanId);
        tagCompound.setUUID("owner", this.owner);
        tagCompound.setString("name", this.name);
        // Each member goes under its own indexed key with the count alongside: two members give
        // membersCount 2, member0 and member1.
        tagCompound.setInteger("membersCount", this.members.size());
        for (int i = 0; i < this.members.size(); i++) {
            tagCompound.setUUID("member" + i, this.members.get(i));
        }
    }
}
