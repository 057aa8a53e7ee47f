/*
 * Holds the last stamina values passed to update so other code can read them. max starts at 1.0
 * rather than 0, so a current/max ratio is defined before the first update.
 */
package net.vg.combo.client;

public final class ComboStaminaClient {

    private static volatile float current;
    private static volatile float max = 1.0f;

    private ComboStaminaClient() {
    }

    public static void update(float current, float max) {
        ComboStaminaClient.current = current;
        ComboStaminaClient.max = max;
    }

    public static float current() {
        return current;
    }

    public static float max() {
        return max;
    }
}
