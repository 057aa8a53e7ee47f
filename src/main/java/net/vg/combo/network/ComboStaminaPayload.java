/*
 * Sends a current and a maximum stamina value as two floats under the combo:stamina type. Nothing
 * here checks that current stays within max.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboStaminaPayload(float current, float max) implements CustomPacketPayload {

    public static final Type<ComboStaminaPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("combo", "stamina"));

    /**
     * Each FLOAT is a fixed four bytes, so every encoded payload is eight bytes. The order
     * current-then-max must match on both ends.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboStaminaPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.FLOAT, ComboStaminaPayload::current,
                    ByteBufCodecs.FLOAT, ComboStaminaPayload::max,
                    ComboStaminaPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
