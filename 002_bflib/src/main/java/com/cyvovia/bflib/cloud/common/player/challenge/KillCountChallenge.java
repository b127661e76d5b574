/*
 * A challenge met by reaching a required total of kills of any kind, counting every "kills" update
 * regardless of its data. The required and current counts are written in that order to a stream,
 * or under named keys to a compound.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.NotNull;

public class KillCountChallenge extends Challenge {

  public static final PacketIdentifier ID = new PacketIdentifier("KillCountChallenge");

  private final int amountRequired;
  private int amount;

  public KillCountChallenge(int amountRequiredIn, int amountIn) {
    this.amountRequired = amountRequiredIn;
    this.amount = amountIn;
  }

  public KillCountChallenge(int amountRequired) {
    this(amountRequired, 0);
  }

  public KillCountChallenge(@Nonnull DataInputStream is) throws IOException {
    // Arguments are evaluated left to right, so the required count is read before the current one,
    // the order writeChallenge uses.
    this(is.readInt(), is.readInt());
  }

  public KillCountChallenge(@Nonnull FDSTagCompound compound) {
    this(compound.getInteger("amountRequired"), compound.getInteger("amount"));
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

  @Override
  public boolean isCompleted() {
    return this.amount >= amountRequired;
  }

  @Override
  public void writeChallenge(@Nonnull DataOutputStream os) throws IOException {
    os.writeInt(this.amountRequired);
    os.writeInt(this.amount);
  }

  @Override
  public void writeChallenge(@NotNull FDSTagCompound compound) {
    compound.setInteger("amountRequired", this.amountRequired);
    compound.setInteger("amount", this.amount);
  }

  @Override
  public void updateChallenge(String id, int amount, FDSTagCompound data) {
    if (!id.equals("kills"))
      return;

    // The data compound is ignored, and the sum may pass the requirement because completion uses
    // >=.
    this.amount += amount;
  }

  @Override
  public int getExpReward() {
    // The reward scales with the requirement: 10 required kills give 200 experience.
    return 20 * this.amountRequired;
  }
}
