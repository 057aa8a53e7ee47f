/*
 * Declares three custom statistics under the combo namespace in a deferred register and attaches
 * display formatters to them once setup runs. register() must be called before the registry is
 * populated, or the suppliers never resolve and registerFormatters fails when it reads them.
 */
package net.vg.combo.stats;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.StatFormatter;
import net.minecraft.stats.Stats;

public final class ComboStats {

    /**
     * Entries are queued here and only enter Registries.CUSTOM_STAT once register() is called on
     * this deferred register.
     */
    private static final DeferredRegister<Identifier> CUSTOM_STATS = DeferredRegister.create(
            "combo", Registries.CUSTOM_STAT
    );

    public static final RegistrySupplier<Identifier> HITS_LANDED = CUSTOM_STATS.register(
            "hits_landed", () -> Identifier.fromNamespaceAndPath("combo", "hits_landed")
    );

    public static final RegistrySupplier<Identifier> FINISHERS_LANDED = CUSTOM_STATS.register(
            "finishers_landed", () -> Identifier.fromNamespaceAndPath("combo", "finishers_landed")
    );

    public static final RegistrySupplier<Identifier> DAMAGE_DEALT = CUSTOM_STATS.register(
            "damage_dealt", () -> Identifier.fromNamespaceAndPath("combo", "damage_dealt")
    );

    private ComboStats() {}

    /**
     * The formatters are hooked to SETUP, not run inline, because value() needs the entries
     * already registered.
     */
    public static void register() {
        CUSTOM_STATS.register();
        LifecycleEvent.SETUP.register(ComboStats::registerFormatters);
    }

    private static void registerFormatters() {
        // Stats.CUSTOM.get creates or fetches the Stat for each identifier with the DEFAULT
        // formatter, which shows the stored count as a plain number.
        Stats.CUSTOM.get(HITS_LANDED.value(), StatFormatter.DEFAULT);
        Stats.CUSTOM.get(FINISHERS_LANDED.value(), StatFormatter.DEFAULT);
        Stats.CUSTOM.get(DAMAGE_DEALT.value(), StatFormatter.DEFAULT);
    }
}
