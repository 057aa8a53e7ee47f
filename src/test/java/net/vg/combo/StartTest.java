/*
 * Checks that booting the mod through the loader registers every part it needs, and that its
 * mixins take effect. The first half inspects registries and event lists: the config file on disk,
 * the three custom stats, listener counts on the common and client events, the dodge key, the HUD
 * layer and the config screen factory. The second half lands one charged sword hit. It follows
 * that hit from the server's stat counter, through the sync payload, to the client's combo state.
 */
package net.vg.combo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.vg.combo.client.ComboClientState;
import org.junit.jupiter.api.Test;
import stubhost.Loader;

class StartTest extends ModTest {
    StartTest() throws Exception {
    }

    @Test
    void theLoaderStartsTheModWithEveryPartRegistered() throws Exception {
        assertTrue(Files.exists(Path.of("config", "comboconfig")));
        // Each stat is checked in both places it must appear: the custom-stat registry and the
        // custom stat type's own map.
        for (String stat : new String[] {"hits_landed", "finishers_landed", "damage_dealt"}) {
            Identifier id = Identifier.fromNamespaceAndPath("combo", stat);
            assertNotNull(Registries.CUSTOM_STAT.getValue(id));
            assertTrue(Stats.CUSTOM.stats().containsKey(id));
        }
        assertEquals(1, TickEvent.PLAYER_POST.listeners().size());
        assertEquals(4, PlayerEvent.PLAYER_QUIT.listeners().size());
        assertEquals(1, PlayerEvent.PLAYER_RESPAWN.listeners().size());
        assertEquals("key.combo.dodge", KeyMappingRegistry.MAPPINGS.get(0).getName());
        assertEquals(1, ClientTickEvent.CLIENT_POST.listeners().size());
        assertTrue(Loader.GUI_LAYERS.containsKey(Identifier.fromNamespaceAndPath("combo", "combo_hud")));
        assertTrue(ModLoadingContext.get().getExtensionPoint(IConfigScreenFactory.class).isPresent());

        // The mixins are applied: a charged hit through Player.attack advances the combo,
        // and its payloads reach the client's receivers.
        LivingEntity monster = spawn("monster 0 2");
        run("hold sword");
        attack(monster, 20);
        // The tick after the hit lets the queued payloads arrive before the client's state is
        // read.
        run("tick");
        assertEquals(1, stat("hits_landed"));
        assertTrue(printed("s2c combo:combo_sync ComboSyncPayload[stage=1"));
        assertEquals(1, ComboClientState.stage());
    }
}
