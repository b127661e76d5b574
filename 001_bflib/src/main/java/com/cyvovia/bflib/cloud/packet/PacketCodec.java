/*
 * Builds the Netty pieces for a length-prefixed packet protocol. Factory methods create a frame
 * decoder that strips a length header and a matching prepender that adds one, while two handlers
 * convert between framed ByteBufs and IPacket objects through PacketRegistry. Inbound, the frame
 * decoder must run before PacketDecoder so each buffer it sees holds one packet body. Outbound,
 * PacketEncoder must run before the prepender so the serialized bytes get their header. Both sides
 * must use the same length field size.
 */
package com.cyvovia.bflib.cloud.packet;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelOutboundHandlerAdapter;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * Netty codec for encoding and decoding packets.
 */
public final class PacketCodec {
    @NotNull
    private static final Logger LOGGER = LogManager.getLogger("PacketCodec");

    public static final int DEFAULT_MAX_PACKET_SIZE = 1024 * 1024; // 1 MB
    public static final int DEFAULT_LENGTH_FIELD_SIZE = 4;

    private PacketCodec() {
        throw new UnsupportedOperationException("Utility class");
    }

    /**
     * Create a frame decoder for length-prefixed packets.
     */
    @NotNull
    public static LengthFieldBasedFrameDecoder createFrameDecoder(int maxPacketSize, int lengthFieldSize) {
        // The length field sits at offset 0, its value counts only the body (adjustment 0), and
        // the header is stripped. For example, a 4-byte header of 10 followed by 10 bytes yields a
        // 10-byte frame, and a frame longer than maxPacketSize fails with TooLongFrameException.
        return new LengthFieldBasedFrameDecoder(
                maxPacketSize,
                0,
                lengthFieldSize,
                0,
                lengthFieldSize
        );
    }

    /**
     * Create a frame decoder with default settings.
     */
    @NotNull
    public static LengthFieldBasedFrameDecoder createFrameDecoder() {
        return createFrameDecoder(DEFAULT_MAX_PACKET_SIZE, DEFAULT_LENGTH_FIELD_SIZE);
    }

    /**
     * Create a frame encoder for length-prefixed packets.
     */
    @NotNull
    public static LengthFieldPrepender createFrameEncoder(int lengthFieldSize) {
        return new LengthFieldPrepender(lengthFieldSize);
    }

    /**
     * Create a frame encoder with default settings.
     */
    @NotNull
    public static LengthFieldPrepender createFrameEncoder() {
        return createFrameEncoder(DEFAULT_LENGTH_FIELD_SIZE);
    }

    /**
     * Handler that reads packets from ByteBuf.
     *
     * Fires incoming packets to the next handler in the pipeline.
     */
    public static class PacketDecoder extends ChannelInboundHandlerAdapter {

        @Override
        public void channelRead(@NotNull ChannelHandlerContext ctx, Object msg) {
            // The cast relies on the frame decoder upstream delivering ByteBufs, so any other
            // message type throws ClassCastException.
            ByteBuf buf = (ByteBuf) msg;
            try {
                IPacket packet = PacketRegistry.readPacket(buf);
                if (packet != null) {
                    ctx.fireChannelRead(packet);
                } else {
                    LOGGER.warn("Failed to decode packet with {} bytes", buf.readableBytes());
                }
            } finally {
                // This handler owns the frame and releases it whether decoding succeeds, returns
                // null or throws, so the packet cannot keep using buf afterwards.
                buf.release();
            }
        }
    }

    /**
     * Handler that writes packets to ByteBuf.
     *
     * Converts IPacket instances to ByteBuf.
     */
    public static class PacketEncoder extends ChannelOutboundHandlerAdapter {

        @Override
        public void write(@NotNull ChannelHandlerContext ctx, Object msg, @NotNull ChannelPromise promise) {
            if (msg instanceof IPacket packet) {
                // On success, ownership of this buffer passes to ctx.write and the handlers after
                // it.
                ByteBuf buf = ctx.alloc().buffer();
                try {
                    PacketRegistry.writePacket(packet, buf);
                    ctx.write(buf, promise);
                } catch (Exception e) {
                    LOGGER.error("Failed to encode packet", e);
                    // The buffer never entered the pipeline, so it is released here, and failing
                    // the promise reports the error to the caller's write future.
                    buf.release();
                    promise.setFailure(e);
                }
            } else {
                // Messages that are not packets, such as ByteBufs, pass through unchanged.
                ctx.write(msg, promise);
            }
        }
    }
}
