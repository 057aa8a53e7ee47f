// Stand-in for Minecraft's Options: the game options an options screen belongs to.
package net.minecraft.client;

public final class Options {
}
