// Stand-in for the loaders' part: starts the mod as Fabric Loader or NeoForge would, on the
// stand-in client, then plays the mod's keys. Not part of the mod.
package example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

public final class LoaderExample {
    /** The class that NeoForge would find by its @Mod annotation. */
    private static final String NEOFORGE_MOD_CLASS = "com.ralraren.neoforge.RalraRenNeoForge";

    public final Minecraft client;
    /** The loader's end-of-tick event. */
    private final Runnable endOfTick;

    private LoaderExample(Minecraft client, Runnable endOfTick) {
        this.client = client;
        this.endOfTick = endOfTick;
    }

    /**
     * Makes the client, in gameDirectory, with a player in a world, then starts the mod through
     * the loader's path: "fabric" or "neoforge". Once per JVM: the mod's keys are static.
     */
    public static LoaderExample boot(String loader, File gameDirectory) throws Exception {
        Minecraft client = new Minecraft(gameDirectory);
        client.player = new LocalPlayer();
        client.gameMode = new MultiPlayerGameMode();

        // NeoForge finds @Mod classes by scanning. This stub instead loads one fixed class name
        // and posts key registration right after construction.
        if (loader.equals("neoforge")) {
            Class<?> modClass = Class.forName(NEOFORGE_MOD_CLASS);
            if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalStateException(NEOFORGE_MOD_CLASS + " is not a @Mod");
            IEventBus modEventBus = BusBuilder.builder().build();
            modClass.getConstructor(IEventBus.class, Dist.class).newInstance(modEventBus, Dist.CLIENT);
            modEventBus.post(new RegisterKeyMappingsEvent());
            return new LoaderExample(client, () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
        }

        JsonObject entrypoints;
        try (Reader reader = new InputStreamReader(LoaderExample.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Fabric Loader also accepts entrypoint objects with an adapter. This stub reads only
        // plain class-name strings, and only from the main and client lists.
        for (var main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (var clientEntrypoint : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(clientEntrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        return new LoaderExample(client, () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client));
    }

    /** One client tick, then the loader's end-of-tick event. */
    public void tick() {
        client.tick();
        endOfTick.run();
    }

    /** A key press, then the tick that handles it. */
    public void press(int key) {
        KeyMapping.click(key);
        tick();
    }

    private void show(String step) {
        LocalPlayer player = client.player;
        System.out.println(step + ": hand holds " + player.getMainHandItem() + ", offhand holds " + player.getOffhandItem());
    }

    /** Args: fabric (the default) or neoforge. */
    public static void main(String[] args) throws Exception {
        String loader = args.length > 0 ? args[0] : "fabric";
        LoaderExample game = boot(loader, new File("target/run/" + loader));

        Inventory inventory = game.client.player.getInventory();
        inventory.setItem(0, new ItemStack(new Item("item.minecraft.iron_sword", ItemTags.SWORDS), 1));
        inventory.setItem(1, new ItemStack(new Item("item.minecraft.bread").with(DataComponents.FOOD), 3));
        inventory.setItem(9, new ItemStack(new Item("item.minecraft.iron_axe", ItemTags.AXES), 1));
        inventory.setItem(10, new ItemStack(new Item("item.minecraft.golden_carrot").with(DataComponents.FOOD), 2));
        inventory.setItem(11, new ItemStack(new Item("item.minecraft.poisonous_potato").with(DataComponents.FOOD), 4));
        inventory.setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.SHIELD, 1));
        game.show("Started on " + loader);

        for (int key : new int[] {GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_V,
                GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_G}) {
            game.press(key);
            game.show("Pressed " + (char) key);
        }

        game.client.player.startUsingItem(InteractionHand.OFF_HAND);
        int ticks = 0;
        while (game.client.player.getOffhandItem().getItem() != Items.SHIELD && ticks < 100) {
            game.tick();
            ticks++;
        }
        game.show("Ate from the offhand for " + ticks + " ticks");
    }
}
