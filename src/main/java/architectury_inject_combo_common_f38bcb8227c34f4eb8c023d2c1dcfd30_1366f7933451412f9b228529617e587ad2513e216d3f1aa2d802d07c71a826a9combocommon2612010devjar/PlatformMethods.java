/*
 * Reports which loader platform this build targets, always answering with the fixed name neoforge.
 */
package architectury_inject_combo_common_f38bcb8227c34f4eb8c023d2c1dcfd30_1366f7933451412f9b228529617e587ad2513e216d3f1aa2d802d07c71a826a9combocommon2612010devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
