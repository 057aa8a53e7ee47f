/*
 * Declares an empty payload, identified as combo:dodge_request, where receiving the packet is the
 * request itself.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboDodgeRequestPayload() implements CustomPacketPayload {

    public static final Type<ComboDodgeRequestPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("combo", "dodge_request"));

    /**
     * No fields means nothing is written, and every decode returns this shared instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboDodgeRequestPayload> STREAM_CODEC =
            StreamCodec.unit(new ComboDodgeRequestPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
