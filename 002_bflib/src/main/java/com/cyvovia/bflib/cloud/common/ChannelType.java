package com.cyvovia.bflib.cloud.common;

/**
 * The kind of module on the other end of a connection to the cloud.
 */
public enum ChannelType {
    CLIENT,
    SERVER
}
