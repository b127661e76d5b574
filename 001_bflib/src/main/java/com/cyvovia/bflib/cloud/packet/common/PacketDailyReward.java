/*
 * Defines a packet holding a daily streak count and a list of reward types. The streak is encoded
 * as a four-byte int, followed by the list in RewardRegistry's list format. The ByteBuf
 * constructor decodes the fields in the same order that writePacketToBuffer encodes them.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.reward.RewardRegistry;
import com.cyvovia.bflib.cloud.common.reward.RewardType;
import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.objects.ObjectList;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Carries a daily reward streak and its rewards.
 *
 * @param streak  The daily streak.
 * @param rewards The rewards.
 */
public record PacketDailyReward(
        int streak,
        @NotNull ObjectList<RewardType> rewards) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketDailyReward");

    /**
     * Java evaluates constructor arguments left to right, so the streak int is consumed before the
     * reward list, matching the write order.
     */
    public PacketDailyReward(@NotNull ByteBuf byteBuffer) throws IOException {
        this(
                byteBuffer.readInt(),
                RewardRegistry.readRewardTypeList(byteBuffer)
        );
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        byteBuffer.writeInt(this.streak);
        RewardRegistry.writeRewardTypeList(byteBuffer, this.rewards);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
