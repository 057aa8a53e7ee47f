/*
 * Carries a combo stage, the ticks left and a finisher flag under the combo:combo_sync type. The
 * fields are written in declaration order and rebuilt through the record constructor.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboSyncPayload(int stage, int remainingTicks, boolean finisher)
        implements CustomPacketPayload {

    public static final Type<ComboSyncPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("combo", "combo_sync"));

    /**
     * Stage and remainingTicks use VAR_INT, so values under 128 take one byte each. The BOOL adds
     * one more, making a typical packet three bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboSyncPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ComboSyncPayload::stage,
                    ByteBufCodecs.VAR_INT, ComboSyncPayload::remainingTicks,
                    ByteBufCodecs.BOOL, ComboSyncPayload::finisher,
                    ComboSyncPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
