package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A stack is identified by its UUID and item ID. The CloudItem itself is looked up from the ID
 * when first needed.
 */
public class CloudItemStack implements IFDSObject<FDSTagCompound> {

    /**
     * An object containing item data.
     */
    private FDSTagCompound metaData = new FDSTagCompound("metadata");

    /**
     * UUID of the cloud item stack.
     */
    private UUID uuid;

    /**
     * ID of the cloud item.
     */
    private int itemID;

    /**
     * The cloud item.
     */
    private CloudItem<?> cloudItem;

    /**
     * Constructor for {@link CloudItemStack}.
     * @param itemID The ID of the cloud item.
     */
    public CloudItemStack(int itemID) {
        // Every stack made this way gets a new random UUID.
        this(UUID.randomUUID(), itemID);
    }

    /**
     * Constructor for {@link CloudItemStack}.
     * @param uuid The UUID of the stack.
     * @param itemID The ID of the cloud item.
     */
    public CloudItemStack(@Nonnull UUID uuid, int itemID) {
        this.uuid = uuid;
        this.itemID = itemID;
    }

    /**
     * Constructor for {@link CloudItemStack}.
     * @param item The cloud item.
     */
    public CloudItemStack(@Nonnull CloudItem<?> item) {
        // The item is not cached here; getCloudItem looks it up by ID later.
        this.uuid = UUID.randomUUID();
        this.itemID = item.getId();
    }

    /**
     * Constructs a new instance of {@link CloudItemStack} from {@link FDSTagCompound} (this is not used to read from the instance!).
     * @param tagCompound The {@link FDSTagCompound} object.
     * @return new instance.
     */
    @Nonnull
    public static CloudItemStack readInstanceFromFDS(@Nonnull FDSTagCompound tagCompound) {
        // The ID is read up front only to construct the stack. readFromFDS then overwrites the ID,
        // UUID and metadata, and a missing "stack" UUID is replaced with another random one.
        final int itemID = tagCompound.getInteger("id");
        final CloudItemStack cloudItemStack = new CloudItemStack(itemID);
        cloudItemStack.readFromFDS(tagCompound);
        return cloudItemStack;
    }

    /**
     * @return a random wear value, the majority of which will lie between 0.55 and 0.85.
     */
    private static float generateWearValue() {
        final ThreadLocalRandom random = ThreadLocalRandom.current();

        // Define the mean and standard deviation for the Gaussian distribution
        final float mean = 0.7f; // The center of the peak (average wear)
        // About 68% of draws fall within one deviation of the mean, between 0.55 and 0.85.
        final float stddev = 0.15f; // The spread (wider distribution for less frequent low/high wear)

        // Generate a value with a Gaussian distribution
        float wear = (float) (mean + random.nextGaussian() * stddev);

        // Clamp the value within [0, 1]
        wear = Math.max(0f, Math.min(1f, wear));

        // Out-of-range draws are clamped, for example a Gaussian of 2.5 gives 0.7 + 0.375 = 1.075,
        // which becomes 1.
        return wear;
    }

    /**
     * @return display name.
     */
    public String getDisplayName() {
        return this.getDisplayName(false);
    }

    /**
     * Gets the display name of the cloud item stack.
     * @return the cloud item display name.
     */
    @Nonnull
    public String getDisplayName(boolean reversed) {
        final CloudItem<? extends CloudItem<?>> cloudItem = getCloudItem();
        // Returns "Unknown" when the stack's ID has no registered item.
        return cloudItem == null ? "Unknown" : cloudItem.getDisplayName(reversed);
    }

    /**
     * Gets the cloud item of the stack.
     * @return the cloud item.
     */
    @Nullable
    public CloudItem<?> getCloudItem() {
        if (this.cloudItem != null) {
            return this.cloudItem;
        } else {
            // Only a found item is cached; a null result is looked up again on the next call.
            return this.cloudItem = CloudItem.getCloudItemFromId(this.itemID);
        }
    }

    /**
     * Gets the UUID of the cloud item stack.
     * @return the UUID.
     */
    @Nonnull
    public UUID getUUID() {
        return this.uuid;
    }

    /**
     * Gets the ID of the cloud item.
     * @return the cloud item ID.
     */
    public int getItemId() {
        return this.itemID;
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
        // These keys must match the ones readFromFDS reads.
        tagCompound.setInteger("id", itemID);
        tagCompound.setUUID("stack", this.uuid);
        tagCompound.setTagCompound("metadata", this.metaData);
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
        this.itemID = tagCompound.getInteger("id");
        // The cached item belongs to the old ID.
        this.cloudItem = null;
        this.uuid = tagCompound.getUUID("stack", UUID.randomUUID());
        // getMetaData replaces a null metaData with an empty compound.
        this.metaData = tagCompound.getTagCompound("metadata");
    }

    /**
     * Write order is UUID, item ID, metadata, and readFromDataInputStream must read them in the
     * same order.
     */
    public void writeToDataOutputStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        dataOutputStream.writeInt(this.itemID);
        this.metaData.writeData(dataOutputStream);
    }

    public static CloudItemStack readFromDataInputStream(@Nonnull DataInputStream dataInputStream) throws IOException {
        final UUID uuid = Packet.readUUID(dataInputStream);
        final int itemID = dataInputStream.readInt();
        final FDSTagCompound metaData = new FDSTagCompound("metadata");
        metaData.readData(dataInputStream);

        final CloudItemStack cloudItemStack = new CloudItemStack(uuid, itemID);
        cloudItemStack.metaData = metaData;

        return cloudItemStack;
    }

    /**
     * Gets the nametag of the cloud item (if it exists).
     * @return the nametag if it exists.
     */
    public Optional<String> getNameTag() {
        final FDSTagCompound metaData = this.getMetaData();
        final String nameTag = metaData.getString("nametag");

        // An empty nametag counts as no nametag.
        return nameTag == null || nameTag.isEmpty() ? Optional.empty() : Optional.of(nameTag);
    }

    /**
     * Sets the nametag of the cloud item.
     * @param nameTag The nametag.
     */
    public void setNameTag(@Nonnull String nameTag) {
        this.getMetaData().setString("nametag", nameTag);
    }

    /**
     * Clears the nametag from this cloud item stack.
     */
    public void clearNameTag() {
        this.getMetaData().removeTag("nametag");
    }

    /**
     * Clears the sticker at the provided index.
     * @param index The sticker index.
     */
    public void clearSticker(int index) {
        // Sticker keys are "sticker" plus the index, so index 2 uses "sticker2".
        this.getMetaData().removeTag("sticker" + index);
    }

    /**
     * Gets whether the stack has a sticker at the provided index.
     * @param index The sticker index.
     * @return {@code true} if the stack has a sticker at the index.
     */
    public boolean hasSticker(int index) {
        // -1 marks an empty slot, so a sticker item with ID -1 is indistinguishable from no
        // sticker.
        return this.getSticker(index) != -1;
    }

    /**
     * Sets a sticker at the provided index.
     * @param index The sticker index.
     * @param cloudItem The cloud item corresponding to the sticker.
     */
    public void setSticker(int index, @Nonnull CloudItem<?> cloudItem) {
        this.getMetaData().setInteger("sticker" + index, cloudItem.getId());
    }

    /**
     * Gets the sticker ID at the provided index. If there is none, an ID of -1 will be returned.
     * @param index The sticker index.
     * @return the sticker ID, or -1 if there isn't one.
     */
    public int getSticker(int index) {
        return this.getMetaData().getInteger("sticker" + index, -1);
    }

    /**
     * Gets the wear percentage of the cloud item stack. If there hasn't been one defined for the stack, one will be generated.
     * @return the wear percentage.
     */
    public float getWearValue() {
        // A generated wear is stored, so later calls return the same value.
        if (!this.getMetaData().hasTag("wear")) {
            this.getMetaData().setFloat("wear", generateWearValue());
        }
        return this.getMetaData().getFloat("wear");
    }

    /**
     * @return The meta data tag compound.
     */
    @Nonnull
    public FDSTagCompound getMetaData() {
        if (metaData == null) this.metaData = new FDSTagCompound("metadata");
        return metaData;
    }

    /**
     * @return A copied instance of this object.
     */
    @Nonnull
    public CloudItemStack copy() {
        final CloudItemStack cloudItemStack = new CloudItemStack(uuid, itemID);
        // The copy keeps the same UUID and so equals the original, but its metadata is a separate
        // copy.
        cloudItemStack.metaData = metaData.copy();
        return cloudItemStack;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof CloudItemStack itemStack) {
            // Both the item ID and the UUID must match.
            return itemStack.itemID == this.itemID && itemStack.uuid.equals(this.uuid);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.itemID, this.uuid);
    }
}
