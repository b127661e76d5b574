/*
 * Keeps two concurrent maps in step: hash to challenge class for decoding, and class to
 * PacketIdentifier for encoding. A challenge is written as its identifier's int hash followed by
 * its own fields. Reading takes the hash, finds the class and calls its public DataInputStream or
 * FDSTagCompound constructor by reflection. Failures are logged and yield null.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChallengeRegistry {

  public static final Logger LOGGER = LogManager.getLogger("Challenge");

  private static final Map<Integer, Class<? extends Challenge>> CHALLENGE_HASH_TO_CLASS_MAP = new ConcurrentHashMap<>();
  private static final Map<Class<? extends Challenge>, PacketIdentifier> CHALLENGE_CLASS_TO_IDENTIFIER_MAP = new ConcurrentHashMap<>();

  public static void registerChallenge(@Nonnull PacketIdentifier id, @Nonnull Class<? extends Challenge> clazz) {
    int hash = id.hash();

    // Registering the same class again under the same hash passes this check and overwrites both
    // entries. A different class on a hash already in use throws IllegalStateException before
    // either map changes.
    if (CHALLENGE_HASH_TO_CLASS_MAP.containsKey(hash)) {
      Class<? extends Challenge> existing = CHALLENGE_HASH_TO_CLASS_MAP.get(hash);
      if (!existing.equals(clazz)) {
        LOGGER.error("[Packet] Collision detected! Hash '{}' is already assigned to '{}' and cannot be reassigned to '{}'.", hash, existing.getName(), clazz.getName());
        throw new IllegalStateException("Hash collision detected for packet identifier: " + id);
      }
    }
    LOGGER.info("[Packet] Registering packet mapping for '{}' with Hash '{}'", clazz.getName(), hash);
    CHALLENGE_HASH_TO_CLASS_MAP.put(hash, clazz);
    // If one class is registered under two identifiers, this map keeps only the newer one, so
    // writes use the newer hash while both hashes still decode to the class.
    CHALLENGE_CLASS_TO_IDENTIFIER_MAP.put(clazz, id);
  }

  @Nullable
  public static Challenge parseChallenge(int id, @Nonnull String jsonString) {
    Class<? extends Challenge> clazz = CHALLENGE_HASH_TO_CLASS_MAP.get(id);

    if (clazz == null) {
      LOGGER.error("Failed to find challenge class for type '{}'", id);
      return null;
    }

    FDSTagCompound tagCompound = new FDSTagCompound("data");
    // The JSON text becomes a compound named "data", which the subclass's public FDSTagCompound
    // constructor reads. A parse error from JsonParser is not caught here and reaches the caller.
    tagCompound.fromJson(JsonParser.parseString(jsonString));

    try {
      return clazz.getConstructor(FDSTagCompound.class).newInstance(tagCompound);
    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException |
             InvocationTargetException e) {
      LOGGER.error("Failed to parse challenge for class {} ({}).", clazz.getName(), id, e);
    }

    return null;
  }

  public static int getChallengeId(@Nonnull Class<? extends Challenge> clazz) {
    return CHALLENGE_CLASS_TO_IDENTIFIER_MAP.get(clazz).hash();
  }

  public static void writeChallenge(@Nonnull Challenge challenge, @Nonnull DataOutputStream os) {
    try {
      PacketIdentifier id = CHALLENGE_CLASS_TO_IDENTIFIER_MAP.get(challenge.getClass());

      if (id == null) {
        throw new IOException("Unrecognized packet class " + challenge.getClass().getName());
      }

      // The hash goes first so readChallenge can pick the class before the subclass's own fields
      // follow.
      os.writeInt(id.hash());
      challenge.writeChallenge(os);
    } catch (IOException e) {
      LOGGER.error("Failed to write challenge data to stream.", e);
    }
  }

  @Nullable
  public static Challenge readChallenge(@Nonnull DataInputStream is) {
    try {
      int hash = is.readInt();
      Class<? extends Challenge> clazz = CHALLENGE_HASH_TO_CLASS_MAP.get(hash);

      if (clazz == null) {
        throw new IOException("Unrecognized packet hash " + hash);
      }

      return clazz.getConstructor(DataInputStream.class).newInstance(is);
    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException |
             InvocationTargetException e) {
      LOGGER.error("Failed to instantiate challenge.", e);
      return null;
    } catch (SocketTimeoutException | SocketException e) {
      LOGGER.error("Failed to read challenge because connection was closed abruptly.");
      return null;
    } catch (IOException e) {
      LOGGER.error("Failed to read challenge data from stream.", e);
      return null;
    }
  }

  static {
    // This block comes after the map fields, so static initialization has already created both
    // maps when these calls run.
    registerChallenge(KillCountChallenge.ID, KillCountChallenge.class);
    registerChallenge(ItemKillChallenge.ID, ItemKillChallenge.class);
  }
}
