package net.vg.combo.combat;

/**
 * Mutable per-player state for the combo counter.
 */
final class ComboState {

    /** Current combo stage. */
    int stage;

    /** Game time of the last confirmed combo hit. */
    long lastConfirmedTick;

    /**
     * Game time until which the parry finisher armed by a successful parry stays available
     * (see {@link ComboCombat#armParryFinisher}).
     */
    long parryFinisherExpiresTick;
}
