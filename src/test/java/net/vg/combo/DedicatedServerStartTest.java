/*
 * Starts the mod as a dedicated server and checks that only its common parts come up. The player
 * tick listener is registered, but the config screen, the HUD layers and the client tick listener
 * are not.
 */
package net.vg.combo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.TickEvent;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import stubhost.Loader;

/** Job 1 on a dedicated server (its own test process): the mod starts without its client parts. */
class DedicatedServerStartTest {
    @Test
    void aDedicatedServerStartsTheModWithoutTheConfigScreenOrTheHud() throws Exception {
        // Set before Loader.load so that the load runs as a dedicated server.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        Loader.load();
        assertEquals(1, TickEvent.PLAYER_POST.listeners().size());
        assertTrue(ModLoadingContext.get().getExtensionPoint(IConfigScreenFactory.class).isEmpty());
        assertTrue(Loader.GUI_LAYERS.isEmpty());
        assertTrue(ClientTickEvent.CLIENT_POST.listeners().isEmpty());
    }
}
