package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A simple record that holds a resource location,
 * which follows a similar nature to Minecraft's Resource Location
 * The idea is that it can easily hold modded items from Minecraft mods.
 * @param namespace The namespace of the resource location. Ex Minecraft namespace is "minecraft".
 * @param path The path of the resource location. Ex Minecraft paths begin with names such as "dirt", "dog_tag" etc.
 */
public record CloudResourceLocation(String namespace, String path) implements Comparable<CloudResourceLocation> {

    /**
     * Writes this resource location to the provided byteBuffer.
     * @param byteBuffer The bytebuffer to write to.
     */
    public void writeToByteBuffer(@NotNull ByteBuf byteBuffer) {
        // Namespace is written before path, and readFromByteBuffer reads them in that same order.
        IPacket.writeString(byteBuffer, this.namespace);
        IPacket.writeString(byteBuffer, this.path);
    }

    /**
     * Writes this resource location to the provided fds tag compound.
     * @param tagCompound The tag compound to write to.
     */
    public void writeToTagCompound(@NotNull FDSTagCompound tagCompound) {
        tagCompound.setString("namespace", this.namespace());
        tagCompound.setString("path", this.path());
    }

    /**
     * Reads a cloud resource location from the provided byteBuffer.
     * @param byteBuffer The bytebuffer to read.
     * @return The resource location.
     */
    @NotNull
    public static CloudResourceLocation readFromByteBuffer(@NotNull ByteBuf byteBuffer) {
        String namespace = IPacket.readString(byteBuffer);
        String path = IPacket.readString(byteBuffer);
        return new CloudResourceLocation(namespace, path);
    }

    /**
     * Reads a cloud resource location from the provided tag compound.
     * @param tagCompound The tag compound to read from.
     * @return The resource location.
     */
    @NotNull
    public static CloudResourceLocation readFromTagCompound(@NotNull FDSTagCompound tagCompound) {
        String namespace = tagCompound.getString("namespace");
        String path = tagCompound.getString("path");
        return new CloudResourceLocation(namespace, path);
    }

    @Override
    @NotNull
    public String toString() {
        // Formats as namespace:path, for example "minecraft:dirt".
        return this.namespace + ":" + this.path;
    }

    @Override
    public int compareTo(@NotNull CloudResourceLocation other) {
        // Locations order by namespace first and then by path, so "a:z" sorts before "b:a".
        int namespaceComparison = this.namespace.compareTo(other.namespace);
        return namespaceComparison != 0 ? namespaceComparison : this.path.compareTo(other.path);
    }

    @Override
    public int hashCode() {
        // The hash uses the same two fields equals compares, so equal locations hash alike.
        return Objects.hash(namespace, path);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The record pattern binds the other location's fields, and both must match for equality.
        // A null namespace or path on this instance throws here.
        return o instanceof CloudResourceLocation(String ns, String p)
               && namespace.equals(ns) && path.equals(p);
    }
}
