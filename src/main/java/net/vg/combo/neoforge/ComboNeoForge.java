/*
 * Wires the Combo mod into NeoForge: common setup runs at construction, and on the client it adds
 * a config screen, deferred client initialization and a HUD layer drawn over the game.
 */
package net.vg.combo.neoforge;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.vg.combo.Combo;
import net.vg.combo.client.ComboConfigScreen;
import net.vg.combo.client.ComboHud;

@Mod("combo")
public final class ComboNeoForge {
    public ComboNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        Combo.init();

        // Client-only hooks are registered behind this check, so a dedicated server never touches
        // the screen or HUD classes.
        if (FMLEnvironment.getDist().isClient()) {
            ModLoadingContext.get().registerExtensionPoint(
                    IConfigScreenFactory.class,
                    () -> (container, parent) -> new ComboConfigScreen(parent)
            );

            modEventBus.addListener(this::clientSetup);
            modEventBus.addListener(this::registerGuiLayers);
        }
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers client initialization to the main thread rather than the parallel
        // setup dispatch.
        event.enqueueWork(Combo::initClient);
    }

    private void registerGuiLayers(RegisterGuiLayersEvent event) {
        // Registering above all layers draws the combo HUD after, and therefore over, every other
        // GUI layer.
        event.registerAboveAll(
                Identifier.fromNamespaceAndPath("combo", "combo_hud"),
                ComboHud::render
        );
    }
}
