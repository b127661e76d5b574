/*
 * Maps each challenge type's identifier hash to its class and back, so challenges can be sent as
 * an int tag followed by their own fields, or rebuilt from JSON text. The static block registers
 * three built-in types when the class loads, and registerChallenge fills both maps together.
 * writeChallenge writes the hash and then hands the buffer to the challenge. readChallenge and
 * parseChallenge look the hash up and call a public constructor by reflection, taking ByteBuf or
 * FDSTagCompound respectively, so every registered class needs both constructors.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;
import com.google.gson.JsonParser;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectMaps;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMaps;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Registry of all available {@link Challenge}'s, mapping identifier hashes to challenge classes for writing and reading.
 */
public class ChallengeRegistry
{
    @NotNull
    private static final Logger LOGGER = LogManager.getLogger("Challenge");

    /**
     * Lookup used when reading or parsing; the synchronized wrapper makes single calls
     * thread-safe, but not sequences of calls.
     */
    @NotNull
    private static final Int2ObjectMap<Class<? extends Challenge>> CHALLENGE_HASH_TO_CLASS_MAP =
            Int2ObjectMaps.synchronize(new Int2ObjectOpenHashMap<>());

    /**
     * Reverse lookup used when writing, so a challenge's class must be registered before it can be
     * sent.
     */
    @NotNull
    private static final Object2ObjectMap<Class<? extends Challenge>, PacketIdentifier> CHALLENGE_CLASS_TO_IDENTIFIER_MAP =
            Object2ObjectMaps.synchronize(new Object2ObjectOpenHashMap<>());

    /**
     * Runs on first use of the class, so the three built-in types are present before any lookup.
     */
    static
    {
        registerChallenge( KillCountChallenge.ID, KillCountChallenge.class );
        registerChallenge( ItemKillChallenge.ID, ItemKillChallenge.class );
        registerChallenge( WeaponTypeKillChallenge.ID, WeaponTypeKillChallenge.class );
    }

    public static void registerChallenge( @NotNull PacketIdentifier identifier, @NotNull Class<? extends Challenge> challengeClass )
    {
        int hash = identifier.hash();

        // Registering the same class again under the same hash passes this check and simply
        // overwrites both entries; only a different class under an existing hash throws.
        if ( CHALLENGE_HASH_TO_CLASS_MAP.containsKey( hash ) )
        {
            Class<? extends Challenge> existing = CHALLENGE_HASH_TO_CLASS_MAP.get( hash );

            if ( !existing.equals( challengeClass ) )
            {
                LOGGER.error( "[Packet] Collision detected! Hash '{}' is already assigned to '{}' and cannot be reassigned to '{}'.",
                        hash, existing.getName(), challengeClass.getName() );
                throw new IllegalStateException( "Hash collision detected for packet identifier: " + identifier );
            }
        }

        LOGGER.info( "[Packet] Registering packet mapping for '{}' with Hash '{}'",
                challengeClass.getName(), hash );

        CHALLENGE_HASH_TO_CLASS_MAP.put( hash, challengeClass );
        CHALLENGE_CLASS_TO_IDENTIFIER_MAP.put( challengeClass, identifier );
    }

    /**
     * Returns null for an unknown type or when reflection fails, but a malformed JSON string
     * throws from Gson instead.
     */
    @Nullable
    public static Challenge parseChallenge( int type, @NotNull String data )
    {
        Class<? extends Challenge> challengeClass = CHALLENGE_HASH_TO_CLASS_MAP.get( type );

        if ( challengeClass == null )
        {
            LOGGER.error( "Failed to find challenge class for type '{}'", type );
            return null;
        }

        // The JSON tree is loaded into a fresh compound that is passed whole to the challenge's
        // tag constructor.
        FDSTagCompound tagCompound = new FDSTagCompound( "data" );
        tagCompound.fromJson( JsonParser.parseString( data ) );

        try
        {
            // getConstructor finds only public constructors, and any exception thrown inside the
            // constructor arrives wrapped in InvocationTargetException.
            Constructor<? extends Challenge> constructor = challengeClass.getConstructor( FDSTagCompound.class );

            return constructor.newInstance( tagCompound );
        }
        catch ( NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e )
        {
            LOGGER.error( "Failed to parse challenge for class {} ({}).", challengeClass.getName(), type, e );
            return null;
        }
    }

    public static int getChallengeId( @NotNull Class<? extends Challenge> challengeClass )
    {
        // The class must be registered; otherwise the lookup yields null and calling hash() on it
        // throws NullPointerException.
        return CHALLENGE_CLASS_TO_IDENTIFIER_MAP.get( challengeClass ).hash();
    }

    public static void writeChallenge( @NotNull Challenge challenge, @NotNull ByteBuf byteBuffer ) throws IOException
    {
        PacketIdentifier identifier = CHALLENGE_CLASS_TO_IDENTIFIER_MAP.get( challenge.getClass() );

        if ( identifier == null )
            throw new IOException( "Unrecognized packet class " + challenge.getClass().getName() );

        // Wire layout is a 4-byte hash followed by the challenge's own fields, which is exactly
        // what readChallenge consumes.
        byteBuffer.writeInt( identifier.hash() );

        challenge.writeChallenge( byteBuffer );
    }

    @Nullable
    public static Challenge readChallenge( @NotNull ByteBuf byteBuf ) throws IOException
    {
        try
        {
            int challengeHash = byteBuf.readInt();
            Class<? extends Challenge> challengeClass = CHALLENGE_HASH_TO_CLASS_MAP.get( challengeHash );

            if ( challengeClass == null )
            {
                // A plain IOException matches neither catch below, so an unknown hash reaches the
                // caller instead of returning null.
                throw new IOException( "Unrecognized packet hash " + challengeHash );
            }

            Constructor<? extends Challenge> constructor = challengeClass.getConstructor( ByteBuf.class );
            return constructor.newInstance( byteBuf );
        }
        catch ( NoSuchMethodException | InstantiationException |
                IllegalAccessException | InvocationTargetException e )
        {
            LOGGER.error( "Failed to instantiate challenge.", e );
            return null;
        }
        catch ( SocketTimeoutException | SocketException e )
        {
            LOGGER.error( "Failed to read challenge because connection was closed abruptly." );
            return null;
        }
    }
}
