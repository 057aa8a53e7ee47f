// Stand-in for FML's FMLEnvironment: the physical side this process runs as. The host is a
// client with an integrated server; a test may set the side a dedicated server would have.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }

    public static Dist getDist() {
        return dist;
    }
}
