// Stand-in for Minecraft's OptionsList: the options an options screen shows.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.OptionInstance;

public final class OptionsList {
    public final List<OptionInstance<?>> options = new ArrayList<>();

    public void addSmall(OptionInstance<?>... added) {
        // Only records the options; Minecraft's OptionsList builds widget rows, two options to a
        // row.
        options.addAll(Arrays.asList(added));
    }
}
