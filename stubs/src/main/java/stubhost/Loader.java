// Host stand-in: the mod loader. Reads each META-INF/neoforge.mods.toml on the class path,
// constructs the mod's @Mod class with a mod event bus and a container, registers its
// @EventBusSubscriber classes on the game bus, then runs setup: Architectury's SETUP,
// FMLClientSetupEvent (with its enqueued work) and RegisterGuiLayersEvent.
package stubhost;

import dev.architectury.event.events.common.LifecycleEvent;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Loader {
    public static final Map<Identifier, BiConsumer<GuiGraphicsExtractor, DeltaTracker>> GUI_LAYERS = new LinkedHashMap<>();
    public static final Map<String, ModContainer> MODS = new LinkedHashMap<>();
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private Loader() {
    }

    /** Loads every mod once per process. */
    public static synchronized void load() throws Exception {
        if (!MODS.isEmpty()) {
            return;
        }
        Component.loadLanguage("minecraft");
        IEventBus modBus = new IEventBus();
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            Matcher matcher = MOD_ID.matcher(Agent.read(toml));
            if (!matcher.find()) {
                continue;
            }
            ModContainer container = new ModContainer(matcher.group(1));
            MODS.put(container.getModId(), container);
            Component.loadLanguage(container.getModId());
            Path root = Path.of(toml.toURI()).getParent().getParent();
            for (ClassNode type : classes(root)) {
                for (AnnotationNode annotation : type.visibleAnnotations == null ? List.<AnnotationNode>of() : type.visibleAnnotations) {
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                        Class<?> loaded = Class.forName(type.name.replace('/', '.'));
                        // Only the (IEventBus, ModContainer) constructor is looked up; NeoForge
                        // also accepts other parameter combinations, such as one with a Dist or
                        // none at all.
                        loaded.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                        Log.record("loaded mod " + container.getModId() + " (" + loaded.getSimpleName() + ")");
                    } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) {
                        // The annotation's side filter is not read, so subscribers for any Dist
                        // are registered; NeoForge skips those whose value excludes the running
                        // side.
                        NeoForge.EVENT_BUS.register(Class.forName(type.name.replace('/', '.')));
                    }
                }
            }
        }
        LifecycleEvent.SETUP.listeners().forEach(Runnable::run);
        modBus.post(new FMLClientSetupEvent()).runEnqueuedWork();
        modBus.post(new RegisterGuiLayersEvent(GUI_LAYERS));
    }

    private static List<ClassNode> classes(Path root) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(file -> file.toString().endsWith(".class")).map(file -> {
                try {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    return node;
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }).toList();
        }
    }
}
