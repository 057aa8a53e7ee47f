// Stand-in for Architectury's Platform: the game's folders; the game folder is the
// working directory, as for a launched game.
package dev.architectury.platform;

import java.nio.file.Path;

public final class Platform {
    private Platform() {
    }

    public static Path getConfigFolder() {
        return Path.of("config");
    }
}
