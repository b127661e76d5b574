package com.cyvovia.bflib.cloud.common.item.equipped;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;
import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.OverridingMethodsMustInvokeSuper;

/**
 * Represents a single slot for an equipped CloudItem of a given type.
 * <p>
 * This class stores a CloudItemType and the UUID of the CloudStack that is equipped, which it serializes.
 */
public class EquippedItem implements IFDSObject<FDSTagCompound> {

    /**
     * The type of item this slot represents (e.g., Melee, Gun).
     * This is used for initialization and serialization.
     */
    @Nonnull
    private final CloudItemType itemType;

    /**
     * The CloudStack UUID of the currently equipped item.
     */
    private UUID cloudStackUUID;

    /**
     * Constructs a new EquippedItem for a specific type.
     *
     * @param itemType The type of item.
     */
    public EquippedItem(@Nonnull CloudItemType itemType) {
        // Fixed for the object's lifetime; its ordinal is what gets written as "cat".
        this.itemType = itemType;
    }

    /**
     * Gets the CloudItemType of this equipped item.
     *
     * @return the item type.
     */
    @Nonnull
    public CloudItemType getItemType() {
        return this.itemType;
    }

    /**
     * Clears the equipped item for a specific category.
     * <p>
     * For most items, this is the same as clearing the single equipped slot.
     * Subclasses that can hold multiple items within the same type (like armor)
     * will override this to clear the item from the specific category provided.
     *
     * @param category The specific category to clear (e.g., the nation tag for armor).
     */
    public void clearCategory(@Nonnull String category) {
        // The category is ignored here. EMPTY_UUID is used rather than null, matching the default
        // readFromFDS uses for a missing "stack".
        this.cloudStackUUID = PacketRegistry.EMPTY_UUID;
    }

    /**
     * Gets the UUID of the equipped CloudItem for a specific category.
     * <p>
     * For most items, this returns the single equipped UUID regardless of the category.
     * Subclasses that support multiple items per category (like armor by nation tag)
     * will override this to return the UUID for the given category.
     *
     * @param category The category to look for (e.g., the nation tag for armor).
     * @return The UUID of the equipped {@link CloudItem}, or null if none is set.
     */
    public UUID getCloudStackUUID(@Nonnull String category) {
        // The category is ignored. Returns null until the first set or read, and EMPTY_UUID after
        // a clear.
        return this.cloudStackUUID;
    }

    /**
     * Sets the item that is equipped in this slot.
     *
     * @param cloudStackUUID The UUID of the CloudStack containing the item.
     * @param type The CloudItem definition.
     */
    @OverridingMethodsMustInvokeSuper
    public void setCloudStackUUID(@Nonnull UUID cloudStackUUID, @Nonnull CloudItem<?> type) {
        // The base class does not use the item definition; subclasses need it to pick their map
        // key.
        this.cloudStackUUID = cloudStackUUID;
    }

    /**
     * Serializes this object's state into an FDS tag compound.
     *
     * @param fds The tag compound to write to.
     */
    @Override
    @OverridingMethodsMustInvokeSuper
    public void writeToFDS(@Nonnull FDSTagCompound fds) {
        // An ordinal is stored, so reordering CloudItemType constants changes how saved "cat"
        // values are read.
        fds.setInteger("cat", this.itemType.ordinal());
        fds.setUUID("stack", this.cloudStackUUID);
    }

    /**
     * Deserializes this object's state from an FDS tag compound.
     *
     * @param fds The tag compound to read from.
     */
    @Override
    @OverridingMethodsMustInvokeSuper
    public void readFromFDS(@Nonnull FDSTagCompound fds) {
        // A missing tag reads back the same as a cleared slot.
        this.cloudStackUUID = fds.getUUID("stack", PacketRegistry.EMPTY_UUID);
    }
}
