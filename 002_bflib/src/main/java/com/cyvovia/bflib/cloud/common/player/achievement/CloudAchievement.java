package com.cyvovia.bflib.cloud.common.player.achievement;

import javax.annotation.Nonnull;

/**
 * An achievement, registered in {@link CloudAchievements#ACHIEVEMENTS} under its id when built.
 */
public class CloudAchievement {

    private final int id;
    @Nonnull
    private final String title;
    @Nonnull
    private final String description;
    private boolean hasReward = true;

    public CloudAchievement(int id, @Nonnull String title, @Nonnull String description) {
        this.id = id;
        this.title = title;
        this.description = description;
        CloudAchievements.ACHIEVEMENTS.put(id, this);
    }

    public int getId() {
        return this.id;
    }

    @Nonnull
    public String getTitle() {
        return this.title;
    }

    @Nonnull
    public String getDescription() {
        return this.description;
    }

    /**
     * Marks this achievement as giving no reward.
     *
     * @return this achievement.
     */
    @Nonnull
    public CloudAchievement disableReward() {
        this.hasReward = false;
        return this;
    }

    public boolean hasReward() {
        return this.hasReward;
    }
}
