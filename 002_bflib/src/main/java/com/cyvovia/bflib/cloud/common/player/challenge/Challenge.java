/*
 * Abstract player challenge with progress updates, a completion test, an experience reward, and
 * output to a stream or a tag compound.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public abstract class Challenge {

  public Challenge() {
  }

  /**
   * Subclasses need public constructors with this signature and the compound one, because
   * ChallengeRegistry finds them with getConstructor, which sees public constructors only.
   */
  Challenge(@Nonnull DataInputStream is) throws IOException {
  }

  Challenge(@Nonnull FDSTagCompound compound) {
  }

  public abstract boolean isCompleted();

  public abstract void writeChallenge(@Nonnull DataOutputStream os) throws IOException;

  public abstract void writeChallenge(@Nonnull FDSTagCompound compound);

  public abstract void updateChallenge(String id, int amount, FDSTagCompound data);

  public abstract int getExpReward();
}
