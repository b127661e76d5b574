package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.cloud.common.player.achievement.CloudAchievement;

import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * @param <T> Represents an extending CloudItem class.
 */
public class ActivatedCloudItem<T extends ActivatedCloudItem<T>> extends CloudItem<T> {
    // The achievement required to activate the item.
    @Nullable
    private CloudAchievement activationAchievement;

    /**
     * Constructor for {@link ActivatedCloudItem}.
     *
     * @param id       The unique ID representing this item.
     * @param name     The name of the cloud item.
     * @param mcItemID The Minecraft item ID used as the base for the cloud item.
     */
    public ActivatedCloudItem(int id, @Nonnull String name, @Nonnull String mcItemID) {
        // The superclass constructor registers the item and throws if its ID is already taken.
        super(id, name, mcItemID);
    }

    /**
     * Sets the activation achievement for the activated cloud item.
     * @param achievement The achievement to set.
     * @return The ActivatedCloudItem instance with achievement set.
     */
    public T setAchievement(@Nonnull CloudAchievement achievement) {
        this.activationAchievement = achievement;
        // This unchecked cast holds only when a subclass declares itself as T, which lets chained
        // setters keep the subclass type.
        return (T) this;
    }

    /**
     * Gets the activation achievement for the activated cloud item (if it exists).
     * @return The achievement as an Optional.
     */
    @Nonnull
    public Optional<CloudAchievement> getActivationAchievement() {
        // This is empty until setAchievement is called, and a later call replaces the earlier
        // achievement.
        return Optional.ofNullable(this.activationAchievement);
    }
}
