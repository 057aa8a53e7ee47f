/*
 * Defines a field-less network payload, identified as combo:backstab, whose arrival is itself the
 * whole message.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboBackstabPayload() implements CustomPacketPayload {
    public static final Type<ComboBackstabPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("combo", "backstab")
    );
    /**
     * A unit codec writes no bytes and decodes to this one instance, which works because all
     * instances of an empty record are equal.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboBackstabPayload> STREAM_CODEC =
            StreamCodec.unit(new ComboBackstabPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
