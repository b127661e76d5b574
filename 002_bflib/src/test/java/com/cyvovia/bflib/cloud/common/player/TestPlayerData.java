/*
 * Smallest concrete player data for tests: every instance gets a random id, uses the library's
 * base cloud inventory bound to itself, and reports an empty clan, no clan tag and no group.
 */
package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.cloud.common.AbstractClanData;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * The smallest caller subclass: player data with the library's own inventory.
 */
public class TestPlayerData extends AbstractPlayerCloudData<AbstractCloudInventory<TestPlayerData>> {

    public TestPlayerData() {
        super(UUID.randomUUID());
    }

    @Override
    public AbstractClanData getClanData() {
        return AbstractClanData.EMPTY_CLAN_DATA;
    }

    @Nonnull
    @Override
    public Optional<String> getClanTag() {
        return Optional.empty();
    }

    @Nonnull
    @Override
    protected AbstractCloudInventory<TestPlayerData> createInventory() {
        // Passes this player as the inventory's owner, which the generic type requires.
        return new AbstractCloudInventory<>(this);
    }

    @Override
    public Optional<PlayerGroup> getGroup() {
        return Optional.empty();
    }
}
