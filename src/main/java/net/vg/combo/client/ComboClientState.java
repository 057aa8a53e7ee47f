/*
 * Keeps the combo display state sent by the server and runs it down on the client: update
 * overwrites all three values from a packet, and tick, called once per client tick, decrements
 * remainingTicks and clears stage and finisher once it has reached zero.
 */
package net.vg.combo.client;

public final class ComboClientState {
    private static final int FINISHER_FLASH_TICKS = 15;
    private static volatile int stage;
    private static volatile int remainingTicks;
    private static volatile boolean finisher;

    private ComboClientState() {
    }

    public static void update(int stage, int remainingTicks, boolean finisher) {
        ComboClientState.stage = stage;
        // A finisher gets a fixed 15-tick flash instead of the server's count.
        ComboClientState.remainingTicks = finisher ? FINISHER_FLASH_TICKS : remainingTicks;
        ComboClientState.finisher = finisher;
    }

    public static void tick() {
        // With no active stage nothing counts down, so remainingTicks stays frozen.
        if (stage <= 0) {
            return;
        }
        // Clearing happens one tick past zero: after update(2, 2, false), ticks give 1, then 0,
        // then stage 0 on the third tick.
        if (remainingTicks <= 0) {
            stage = 0;
            finisher = false;
        } else {
            remainingTicks--;
        }
    }

    public static int stage() {
        return stage;
    }

    public static int remainingTicks() {
        return remainingTicks;
    }

    public static boolean finisher() {
        return finisher;
    }
}
