// Host stand-in: what the stand-in world does, one line each, printed and kept for the tests.
package stubhost;

import java.util.ArrayList;
import java.util.List;

public final class Log {
    public static final List<String> LINES = new ArrayList<>();

    private Log() {
    }

    public static void record(String line) {
        LINES.add(line);
        System.out.println(line);
    }
}
