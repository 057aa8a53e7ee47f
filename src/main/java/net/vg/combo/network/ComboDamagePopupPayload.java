/*
 * Carries an entity id, a damage amount and a finisher flag over the connection under the
 * combo:damage_popup type. The codec writes the three fields in order and rebuilds the record
 * through its canonical constructor.
 */
package net.vg.combo.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ComboDamagePopupPayload(int entityId, float damage, boolean finisher)
        implements CustomPacketPayload {

    public static final Type<ComboDamagePopupPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("combo", "damage_popup"));

    /**
     * The field order here is the byte order on the wire, so both ends must agree on it. VAR_INT
     * keeps small ids short: id 300 takes two bytes instead of four.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ComboDamagePopupPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, ComboDamagePopupPayload::entityId,
                    ByteBufCodecs.FLOAT, ComboDamagePopupPayload::damage,
                    ByteBufCodecs.BOOL, ComboDamagePopupPayload::finisher,
                    ComboDamagePopupPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
