package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.cloud.common.CloudRegistry;
import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * A stack of items from the cloud.
 */
public class CloudItemStack {
    /**
     * A stack's identity is its uuid. equals compares only the uuid, so two stacks of the same
     * item with different uuids are different stacks.
     */
    @NotNull
    private UUID uuid;
    private int itemID;
    private double mint;
    @NotNull
    private FDSTagCompound metaData;

    /**
     * The cloud item corresponding to this cosmetic item stack.
     */
    @Nullable
    private CloudItem<?> cloudItem;

    public CloudItemStack(int itemID) {
        this(UUID.randomUUID(), itemID);
    }

    public CloudItemStack(@NotNull ByteBuf byteBuffer) throws IOException {
        this.metaData = new FDSTagCompound("metadata");
        this.read(byteBuffer);
    }

    public CloudItemStack(@NotNull UUID uuid, int itemID) {
        this.metaData = new FDSTagCompound("metadata");
        this.uuid = uuid;
        this.itemID = itemID;
        // Each new stack rolls its own mint, unlike the constructor that takes an explicit mint.
        this.mint = mintStack(ThreadLocalRandom.current());
    }

    public CloudItemStack(@NotNull UUID uuid, int itemID, double mint) {
        this.metaData = new FDSTagCompound("metadata");
        this.uuid = uuid;
        this.itemID = itemID;
        this.mint = mint;
    }

    public CloudItemStack(@NotNull CloudItem<?> cloudItem) {
        this.metaData = new FDSTagCompound("metadata");
        this.uuid = UUID.randomUUID();
        this.itemID = cloudItem.getId();
        // The cloudItem field is left unset here and is resolved lazily by getCloudItem.
        this.mint = mintStack(ThreadLocalRandom.current());
    }

    /**
     * Gets the display name of this cosmetic item stack.
     * This is typically composed as [name] [suffix].
     * An example would look like: Magnum Dogtag.
     */
    @NotNull
    public String getDisplayName(@NotNull CloudRegistry cloudRegistry) {
        return this.getDisplayName(cloudRegistry, false);
    }

    /**
     * Gets the display name of this cosmetic item stack.
     * This is typically composed as [name] [suffix].
     * An example would look like: Magnum Dogtag.
     */
    @NotNull
    public String getDisplayName(@NotNull CloudRegistry cloudRegistry, boolean reversed) {
        CloudItem<? extends CloudItem<?>> cloudItem = this.getCloudItem(cloudRegistry);
        return cloudItem == null ? "Unknown" : cloudItem.getDisplayName(reversed);
    }

    /**
     * Obtains the cloud item associated to this stack.
     * If it isn't registered,
     * this will return null.
     * @param cloudRegistry The cloud registry linked to the item.
     */
    @Nullable
    public CloudItem<?> getCloudItem(@NotNull CloudRegistry cloudRegistry) {
        // Only a non-null lookup is cached. If the id is unregistered, each call asks the registry
        // again and "Unknown" is shown in the meantime.
        if (this.cloudItem != null) {
            return this.cloudItem;
        }
        this.cloudItem = cloudRegistry.getItem(this.itemID);
        return this.cloudItem;
    }

    /**
     * Gets the item uuid of this cosmetic stack.
     */
    @NotNull
    public UUID getUUID() {
        return this.uuid;
    }

    /**
     * Gets the itemID of this cosmetic stack.
     */
    public int getItemId() {
        return this.itemID;
    }

    /**
     * Writes this stack to the provided fds tagcompound.
     * @param tagCompound The tagcompound
     */
    public void writeToFDS(@NotNull FDSTagCompound tagCompound) {
        tagCompound.setInteger("id", this.itemID);
        tagCompound.setUUID("stack", this.uuid);
        tagCompound.setDouble("mint", this.mint);
        tagCompound.setTagCompound("metadata", metaData);
    }

    /**
     * Reads this stack from the provided fds tag compound.
     * @param tagCompound The tagcompound to read from.
     */
    public void readFromFDS(@NotNull FDSTagCompound tagCompound) {
        this.itemID = tagCompound.getInteger("id");
        // The cached item belongs to the old id.
        this.cloudItem = null;
        // A missing "stack" uuid yields a fresh random one, so such a stack gets a new identity on
        // every load.
        this.uuid = tagCompound.getUUID("stack", UUID.randomUUID());
        this.mint = tagCompound.getDouble("mint");
        this.metaData = tagCompound.getTagCompound("metadata");
    }

    /**
     * Reads this cosmetic stack data from the provided byteBuffer.
     * @param byteBuffer The bytebuffer to read the data from.
     * @throws IOException if anything fails.
     */
    public void read(@NotNull ByteBuf byteBuffer) throws IOException {
        // Fields are read in the same order write emits them: int id, uuid, double mint, then
        // metadata. Changing either method alone breaks the wire format.
        this.itemID = byteBuffer.readInt();
        this.cloudItem = null;
        this.uuid = IPacket.readUUID(byteBuffer);
        this.mint = byteBuffer.readDouble();
        this.metaData = new FDSTagCompound("metadata");
        this.metaData.readData(byteBuffer);
    }

    /**
     * Writes this cosmetic stack data to the provided ByteBuf.
     * @param byteBuffer The ByteBuf to write the data to.
     * @throws IOException if anything fails.
     */
    public void write(@NotNull ByteBuf byteBuffer) throws IOException {
        // The order must stay in step with read.
        byteBuffer.writeInt(this.itemID);
        IPacket.writeUUID(byteBuffer, this.uuid);
        byteBuffer.writeDouble(this.mint);
        this.metaData.writeData(byteBuffer);
    }

    /**
     * Obtains the name tag from this item stack.
     */
    @Nonnull
    public Optional<String> getNameTag() {
        FDSTagCompound metaData = this.getMetaData();
        String nameTag = metaData.getString("nametag");
        // An empty name tag counts as no name tag.
        if (nameTag != null && !nameTag.isEmpty()) {
            return Optional.of(nameTag);
        }
        return Optional.empty();
    }

    /**
     * Sets the name tag, or the extra name appended to the item.
     * It is stored in the "nametag" tag of the item's metadata.
     * @param nameTag The name tag to use.
     */
    public void setNameTag(@NotNull String nameTag) {
        this.getMetaData().setString("nametag", nameTag);
    }

    /**
     * Clears the name tag, or the extra name appended to the item.
     * This is useful for removing the nametag.
     */
    public void clearNameTag() {
        this.getMetaData().removeTag("nametag");
    }

    /**
     * Clears the sticker at the designated id.
     * @param index The index of the sticker.
     */
    public void clearSticker(int index) {
        // Stickers are stored under keys "sticker" plus the index, so index 0 is "sticker0".
        // Negative indices are not rejected.
        this.getMetaData().removeTag("sticker" + index);
    }

    /**
     * Gets if this cosmetic stack metadata contains a sticker at the designated index.
     * @param index The index of the sticker.
     * @return True if it contains a sticker.
     */
    public boolean hasSticker(int index) {
        // -1 is the "not present" sentinel, so a sticker item with id -1 would read as absent.
        return this.getSticker(index) != -1;
    }

    /**
     * Sets the sticker at the designated index.
     * @param index The index of the sticker.
     * @param sticker The sticker item to insert.
     */
    public void setSticker(int index, @NotNull CloudItem<?> sticker) {
        this.getMetaData().setInteger("sticker" + index, sticker.getId());
    }

    /**
     * Obtains the sticker at the index.
     * @param index The index of sticker.
     * @return The item ID of this sticker, or -1 if not found.
     */
    public int getSticker(int index) {
        return this.getMetaData().getInteger("sticker" + index, -1);
    }

    /**
     * Returns the percentage of mint this cosmetic has.
     */
    public double getMint() {
        return this.mint;
    }

    /**
     * Randomly generates a new stack of mint from the provided random.
     * @param random The runtime-generated rng.
     * @return A random percentage of mint.
     */
    public static double mintStack(@Nonnull Random random) {
        // The square root of a uniform value in [0, 1) stays in [0, 1) but skews toward 1. A roll
        // of 0.25 gives 0.5, so only a quarter of stacks fall below 0.5 mint.
        return Math.sqrt(random.nextDouble());
    }

    /**
     * Obtains the meta data associated with this stack.
     * @return Meta data.
     */
    @NotNull
    public FDSTagCompound getMetaData() {
        // Recreates an empty compound when the field is null, so callers always get a compound to
        // read or write.
        if (this.metaData == null) {
            this.metaData = new FDSTagCompound("metadata");
        }

        return this.metaData;
    }

    /**
     * Creates a unique copy from this cloud item stack.
     */
    @NotNull
    public CloudItemStack copy() {
        // This constructor rolls a fresh mint, which the next line overwrites so the copy keeps
        // the original value. The copy also keeps the uuid, so equals treats it as the same stack.
        CloudItemStack cloudItemStack = new CloudItemStack(this.uuid, this.itemID);
        cloudItemStack.mint = this.mint;
        cloudItemStack.metaData = this.metaData.copy();
        return cloudItemStack;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof CloudItemStack itemStack) {
            return itemStack.uuid.equals(this.uuid);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    public void setMint(double mint) {
        this.mint = mint;
    }
}
