package com.cyvovia.bflib.fds;

import com.cyvovia.bflib.fds.tag.FDSArrayList;
import com.cyvovia.bflib.fds.tag.FDSBoolean;
import com.cyvovia.bflib.fds.tag.FDSByte;
import com.cyvovia.bflib.fds.tag.FDSDouble;
import com.cyvovia.bflib.fds.tag.FDSFloat;
import com.cyvovia.bflib.fds.tag.FDSInteger;
import com.cyvovia.bflib.fds.tag.FDSLong;
import com.cyvovia.bflib.fds.tag.FDSPosition;
import com.cyvovia.bflib.fds.tag.FDSString;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;
import com.cyvovia.bflib.fds.tag.FDSUUID;

import it.unimi.dsi.fastutil.bytes.Byte2ObjectMap;
import it.unimi.dsi.fastutil.bytes.Byte2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ByteMap;
import it.unimi.dsi.fastutil.objects.Object2ByteOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import javax.annotation.Nonnull;

/**
 * Utility class for working with FDS data types.
 */
public class FDSDataTypes {

    /**
     * registerFDSType keeps these four maps in step: byte to class and back, and class to enum and
     * back.
     */
    private static final Byte2ObjectMap<Class<?>> FDS_MAP_FROM_BYTE = new Byte2ObjectOpenHashMap<>();
    private static final Object2ByteMap<Class<?>> FDS_MAP_TO_BYTE = new Object2ByteOpenHashMap<>();
    private static final Object2ObjectMap<Class<?>, FDSType> FDS_MAP_TO_ENUM = new Object2ObjectOpenHashMap<>();
    private static final Object2ObjectMap<FDSType, Class<?>> FDS_MAP_FROM_ENUM = new Object2ObjectOpenHashMap<>();

    /**
     * Registers an FDS type with its corresponding classes and value.
     *
     * @param byteValue the byte value representing the FDS type
     * @param aClass the class associated with the FDS type
     * @param typeEnum the enum representing the FDS type
     */
    public static void registerFDSType(byte byteValue, @Nonnull Class<?> aClass, @Nonnull FDSType typeEnum) {
        // Each put replaces any earlier mapping for that key, but the reverse entry of a replaced
        // value stays. Each byte, class and enum should therefore be registered only once.
        FDS_MAP_FROM_BYTE.put(byteValue, aClass);
        FDS_MAP_TO_BYTE.put(aClass, byteValue);
        FDS_MAP_TO_ENUM.put(aClass, typeEnum);
        FDS_MAP_FROM_ENUM.put(typeEnum, aClass);
    }

    /**
     * Retrieves the FDS base class for a given byte value.
     *
     * @param byteValue the byte value representing the FDS type
     * @return the associated FDS class
     * @throws IllegalArgumentException if the provided byte value is invalid
     */
    public static Class<?> getFDSBaseFromByte(byte byteValue) {
        // Checking first makes an unknown byte throw instead of returning the map's default null.
        if (!FDS_MAP_FROM_BYTE.containsKey(byteValue))
            throw new IllegalArgumentException("Invalid FDS type byte: " + byteValue);

        return FDS_MAP_FROM_BYTE.get(byteValue);
    }

    /**
     * Retrieves the byte value corresponding to the given FDS class.
     *
     * @param aClass the class associated with the FDS type
     * @return the byte value representing the FDS type
     * @throws IllegalArgumentException if the provided FDS class is invalid
     */
    public static byte getByteFromFDSType(@Nonnull Class<?> aClass) {
        if (!FDS_MAP_TO_BYTE.containsKey(aClass))
            throw new IllegalArgumentException("Invalid FDS type class: " + aClass);

        // Without the containsKey check, an absent class would return the map's default byte, 0,
        // which could be mistaken for a type byte.
        return FDS_MAP_TO_BYTE.getByte(aClass);
    }

    /**
     * Retrieves the FDS enum type corresponding to the given FDS class.
     *
     * @param aClass the class associated with the FDS type
     * @return the FDS enum type
     * @throws IllegalArgumentException if the provided FDS class is invalid
     */
    public static FDSType getEnumFromFDSType(@Nonnull Class<?> aClass) {
        if (!FDS_MAP_TO_ENUM.containsKey(aClass))
            throw new IllegalArgumentException("Invalid FDS type class: " + aClass);

        return FDS_MAP_TO_ENUM.get(aClass);
    }

    /**
     * Retrieves the FDS base class for a given FDS enum type.
     *
     * @param typeEnum the FDS enum type
     * @return the associated FDS class
     * @throws IllegalArgumentException if the provided FDS enum is invalid
     */
    public static Class<?> getFDSBaseFromEnum(@Nonnull FDSType typeEnum) {
        if (!FDS_MAP_FROM_ENUM.containsKey(typeEnum))
            throw new IllegalArgumentException("Invalid FDS type enum: " + typeEnum);

        return FDS_MAP_FROM_ENUM.get(typeEnum);
    }

    /**
     * Enumerates the possible FDS types.
     */
    public enum FDSType {
        INTEGER,
        STRING,
        TAG_COMPOUND,
        BOOLEAN,
        ARRAY_LIST,
        DOUBLE,
        FLOAT,
        UUID,
        POSITION,
        BYTE,
        LONG,
    }

    static {
        // Static initializers run in textual order, so the map fields above already exist when
        // these calls run. Codes run from 0x01 to 0x0B, and 0x00 is unregistered and throws.
        // Changing an assigned code changes which class an already produced byte resolves to.
        registerFDSType((byte) 0x01, FDSInteger.class, FDSType.INTEGER);
        registerFDSType((byte) 0x02, FDSString.class, FDSType.STRING);
        registerFDSType((byte) 0x03, FDSTagCompound.class, FDSType.TAG_COMPOUND);
        registerFDSType((byte) 0x04, FDSBoolean.class, FDSType.BOOLEAN);
        registerFDSType((byte) 0x05, FDSArrayList.class, FDSType.ARRAY_LIST);
        registerFDSType((byte) 0x06, FDSDouble.class, FDSType.DOUBLE);
        registerFDSType((byte) 0x07, FDSFloat.class, FDSType.FLOAT);
        registerFDSType((byte) 0x08, FDSUUID.class, FDSType.UUID);
        registerFDSType((byte) 0x09, FDSPosition.class, FDSType.POSITION);
        registerFDSType((byte) 0x0A, FDSByte.class, FDSType.BYTE);
        registerFDSType((byte) 0x0B, FDSLong.class, FDSType.LONG);
    }
}
