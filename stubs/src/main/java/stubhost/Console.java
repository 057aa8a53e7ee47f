// Host stand-in: the console that plays the player. Boots the mod through the loader, then
// reads one command a line (see README) and prints what happened.
package stubhost;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.imageio.ImageIO;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoadingContext;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

public final class Console {
    private static final Map<String, Function<Level, Mob>> MOBS = Map.of(
            "monster", Monster::new,
            "iron_golem", IronGolem::new,
            "villager", AbstractVillager::new,
            "animal", level -> new Mob(level, "Animal", 1.4F, 10.0F),
            "wither", WitherBoss::new,
            "dragon", EnderDragon::new);
    private static final Map<String, Item> ITEMS = Map.of(
            "hand", Items.AIR, "sword", Items.IRON_SWORD, "axe", Items.IRON_AXE, "mace", Items.MACE);

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level, "Player");
    public final Minecraft minecraft = Minecraft.getInstance();
    /** The gizmos the last frame drew. */
    public final List<TextGizmo> gizmos = new ArrayList<>();

    public Console() throws Exception {
        Loader.load();
        level.addFreshEntity(player);
        minecraft.level = level;
        minecraft.player = player;
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            try {
                if (!console.execute(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                Log.record("error: " + e);
            }
        }
    }

    /** Runs one player command; false after {@code quit}. */
    public boolean execute(String line) throws IOException {
        String[] words = line.trim().split("\\s+");
        Log.record("> " + line.trim());
        switch (words[0]) {
            case "spawn" -> {
                Mob mob = MOBS.get(words[1]).apply(level);
                mob.moveTo(number(words, 2), number(words, 3), (float) number(words, 4));
                level.addFreshEntity(mob);
                Log.record("spawned " + mob);
            }
            case "tp" -> player.moveTo(number(words, 1), number(words, 2), (float) number(words, 3));
            case "hold" -> player.setMainHandItem(new ItemStack(ITEMS.get(words[1])));
            case "attack" -> player.attack(entity(words[1]));
            case "hit" -> ((Mob) entity(words[1])).doHurtTarget(player);
            case "aggro" -> ((Mob) entity(words[1])).setTarget(on(words[2]) ? player : null);
            case "sneak" -> player.setShiftKeyDown(on(words[1]));
            case "sprint" -> player.setSprinting(on(words[1]));
            case "block" -> {
                if (on(words[1])) {
                    player.startUsingItem();
                } else {
                    player.stopUsingItem();
                }
            }
            case "move" -> player.setLastClientMoveIntent(new Vec3(number(words, 1), 0.0, number(words, 2)));
            case "key" -> KeyMappingRegistry.MAPPINGS.stream().filter(key -> key.getName().endsWith("." + words[1]))
                    .findFirst().orElseThrow().click();
            case "tick" -> {
                for (int i = 0; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    tick();
                }
                Log.record("time " + level.getGameTime() + (player.isBlocking() ? ", shield active" : ""));
            }
            case "frame" -> frame();
            case "hud" -> ImageIO.write(frame(), "png", new File(words[1]));
            case "see" -> Log.record("visibility " + player.getVisibilityPercent(entity(words[1])));
            case "status" -> status();
            case "config" -> {
                IConfigScreenFactory factory = ModLoadingContext.get().getExtensionPoint(IConfigScreenFactory.class).orElseThrow();
                minecraft.setScreen(factory.createScreen(Loader.MODS.values().iterator().next(),
                        new Screen(Component.literal("Mods"))));
                for (OptionInstance<?> option : ((OptionsSubScreen) minecraft.screen).list.options) {
                    Log.record("  " + option.getMessage() + "  -- " + option.getTooltip());
                }
            }
            case "set" -> set(((OptionsSubScreen) minecraft.screen).list.options.stream()
                    .filter(option -> option.key().endsWith("." + words[1]) || option.key().equals(words[1]))
                    .findFirst().orElseThrow(), words[2]);
            case "close" -> minecraft.screen.onClose();
            case "respawn" -> {
                // Revives the same player object at full health, whereas Minecraft builds a new
                // ServerPlayer on respawn and hands that one to respawn listeners.
                player.setHealth(20.0F);
                PlayerEvent.PLAYER_RESPAWN.listeners().forEach(listener -> listener.respawn(player, false, Entity.RemovalReason.KILLED));
                Log.record("respawned " + player);
            }
            case "quit" -> {
                PlayerEvent.PLAYER_QUIT.listeners().forEach(listener -> listener.accept(player));
                Log.record("quit " + player);
                return false;
            }
            default -> Log.record("unknown command " + words[0]);
        }
        return true;
    }

    /** One game tick: the client's (its queued work, then CLIENT_POST), then the server's. */
    public void tick() {
        // Client and server run one after the other on this one thread, so a packet queued during
        // a tick is handled at the next runQueued for its side, whereas Minecraft's integrated
        // server ticks on its own thread.
        NetworkManager.runQueued(NetworkManager.Side.S2C);
        ClientTickEvent.CLIENT_POST.listeners().forEach(listener -> listener.accept(minecraft));
        level.advanceTime();
        NetworkManager.runQueued(NetworkManager.Side.C2S);
        List.copyOf(level.getAllEntities()).forEach(Entity::tick);
        TickEvent.PLAYER_POST.listeners().forEach(listener -> listener.accept(player));
    }

    /** One frame: the level stage event (printing the gizmos drawn), then the HUD layers on an image. */
    public BufferedImage frame() {
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterLevel());
        gizmos.clear();
        gizmos.addAll(Gizmos.DRAWN);
        Gizmos.DRAWN.clear();
        gizmos.forEach(gizmo -> Log.record(gizmo.toString()));
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image);
        // A flat fill takes the place of the rendered world on a fixed 320 by 240 image, then each
        // registered layer draws over it in the map's order with the same delta tracker every
        // frame.
        graphics.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF5A7A44);
        Loader.GUI_LAYERS.values().forEach(layer -> layer.accept(graphics, DeltaTracker.ONE));
        Log.record("frame: " + gizmos.size() + " gizmos, HUD layers " + Loader.GUI_LAYERS.keySet());
        return image;
    }

    private void status() {
        for (Entity entity : level.getAllEntities()) {
            StringBuilder line = new StringBuilder(entity + " at " + new Vec3(entity.getX(), entity.getY(), entity.getZ())
                    + " velocity " + entity.getDeltaMovement());
            if (entity instanceof LivingEntity living) {
                line.append(String.format(" health %.2f", living.getHealth())).append(" effects ").append(living.getActiveEffects().values());
            }
            Log.record(line.toString());
        }
        Log.record("player: invulnerable " + player.isInvulnerable() + ", sneaking " + player.isDiscrete()
                + ", sprinting " + player.isSprinting() + ", blocking " + player.isBlocking() + ", stats " + player.getStats());
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(OptionInstance<T> option, String text) {
        Object current = option.get();
        Object value = current instanceof Boolean ? Boolean.valueOf(text)
                : current instanceof Integer ? (Object) Integer.valueOf(text) : Double.valueOf(text);
        option.set((T) value);
        Log.record("  " + option.getMessage());
    }

    private Entity entity(String id) {
        Entity entity = level.getEntity(Integer.parseInt(id));
        if (entity == null) {
            throw new IllegalArgumentException("no entity " + id);
        }
        return entity;
    }

    private static double number(String[] words, int index) {
        return words.length > index ? Double.parseDouble(words[index]) : 0.0;
    }

    private static boolean on(String word) {
        return word.equals("on");
    }
}
