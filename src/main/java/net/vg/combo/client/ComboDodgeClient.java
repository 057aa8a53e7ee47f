/*
 * Polls the dodge key binding, bound to V by default, and sends an empty dodge request to the
 * server for each buffered press. The while loop drains every click queued since the last call, so
 * two quick presses produce two requests.
 */
package net.vg.combo.client;

import dev.architectury.networking.NetworkManager;

import net.minecraft.client.KeyMapping;
import net.vg.combo.network.ComboDodgeRequestPayload;
import org.lwjgl.glfw.GLFW;

public final class ComboDodgeClient {

    public static final KeyMapping KEY_BINDING = new KeyMapping(
            "key.combo.dodge",
            GLFW.GLFW_KEY_V,
            KeyMapping.Category.GAMEPLAY
    );

    private ComboDodgeClient() {
    }

    public static void tick() {
        while (KEY_BINDING.consumeClick()) {
            NetworkManager.sendToServer(new ComboDodgeRequestPayload());
        }
    }
}
