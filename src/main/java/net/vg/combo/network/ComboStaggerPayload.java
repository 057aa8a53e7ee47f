/*
 * Pairs an entity id with a duration in ticks under the combo:stagger type. The composite codec
 * writes both as variable-length ints and reads them back in the same order.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboStaggerPayload(int entityId, int durationTicks) implements CustomPacketPayload {

    public static final Type<ComboStaggerPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("combo", "stagger"));

    /**
     * With VAR_INT, a 20-tick duration costs one byte. A negative duration or id would cost five,
     * so non-negative values keep packets small.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboStaggerPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ComboStaggerPayload::entityId,
                    ByteBufCodecs.VAR_INT, ComboStaggerPayload::durationTicks,
                    ComboStaggerPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
