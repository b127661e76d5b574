/*
 * A challenge met by a set number of kills with one named item: only "kills" updates whose data
 * carries that exact item string add progress. Item, required count and current count are written
 * in that order to a stream and under matching keys to a compound.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

public class ItemKillChallenge extends Challenge {

  public static final PacketIdentifier ID = new PacketIdentifier("ItemKillChallenge");

  private final String item;
  private final int amountRequired;
  private int amount;

  public ItemKillChallenge(@Nonnull String itemIn, int amountRequiredIn, int amountIn) {
    this.item = itemIn;
    this.amountRequired = amountRequiredIn;
    this.amount = amountIn;
  }

  public ItemKillChallenge(@Nonnull String item, int amountRequired) {
    this(item, amountRequired, 0);
  }

  public ItemKillChallenge(@Nonnull DataInputStream is) throws IOException {
    // Java evaluates arguments left to right, so the fields are read in the order writeChallenge
    // wrote them: item, required count, then current count.
    this(Packet.readString(is), is.readInt(), is.readInt());
  }

  public ItemKillChallenge(@Nonnull FDSTagCompound compound) {
    this(compound.getString("item"), compound.getInteger("amountRequired"), compound.getInteger("amount"));
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getAmount() {
    return this.amount;
  }

  public int getAmountRequired() {
    return this.amountRequired;
  }

  public String getItem() {
    return this.item;
  }

  @Override
  public boolean isCompleted() {
    return this.amount >= amountRequired;
  }

  @Override
  public void writeChallenge(@Nonnull DataOutputStream os) throws IOException {
    Packet.writeString(os, this.item);
    os.writeInt(this.amountRequired);
    os.writeInt(this.amount);
  }

  @Override
  public void writeChallenge(@NotNull FDSTagCompound compound) {
    compound.setString("item", this.item);
    compound.setInteger("amountRequired", this.amountRequired);
    compound.setInteger("amount", this.amount);
  }

  @Override
  public void updateChallenge(String id, int amount, FDSTagCompound data) {
    if (!id.equals("kills"))
      return;

    // A missing "item" key yields null and the update is skipped; matching is exact and
    // case-sensitive.
    String item = data.getString("item", null);
    if (item == null || !item.equals(this.item))
      return;

    // Progress is not capped: with 5 required, 4 plus an update of 3 gives 7, and isCompleted
    // reports true.
    this.amount += amount;
  }

  @Override
  public int getExpReward() {
    // The reward depends only on the requirement: 25 required kills give 500 experience, whatever
    // the progress.
    return 20 * this.amountRequired;
  }
}
