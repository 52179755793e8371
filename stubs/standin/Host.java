// Host's part: what Forge and the game do around the mod.
package standin;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.impl.KnowledgeImpl;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.*;
import snownee.jade.api.*;
import snownee.jade.impl.WailaRegistration;

public final class Host {
    // What each creative tab was offered.
    public static final Map<ResourceLocation, List<Item>> TABS = new HashMap<>();
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    public final Level client = new Level(true);
    public Minecraft minecraft;

    // Loads the mod once, and starts a server with a client.
    public Host() {
        load();
        level.client = client;
    }

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            List<Class<?>> classes = modClasses();
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null) continue;
                MutableComponent.load(resource("assets/" + mod.value() + "/lang/en_us.json").openStream());
                type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS, ForgeRegistries.BLOCK_ENTITY_TYPES, ForgeRegistries.MENU_TYPES))
                modBus.post(new RegisterEvent(registry));
            for (ResourceLocation tab : CreativeModeTabs.ALL) {
                BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
                modBus.post(event);
                TABS.put(tab, event.entries);
            }
            modBus.post(new FMLClientSetupEvent());
            for (Class<?> type : classes)
                if (type.isAnnotationPresent(WailaPlugin.class)) WailaRegistration.INSTANCE.load((IWailaPlugin) type.getConstructor().newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // As Forge scans: the classes by META-INF/mods.toml that name Forge's or Jade's annotations.
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of(resource("META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String bytes = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1), name = root.relativize(file).toString();
                if (bytes.contains("Lnet/minecraftforge/fml/common/Mod") || bytes.contains("Lsnownee/jade/api/WailaPlugin;"))
                    classes.add(Class.forName(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'), false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }

    private static URL resource(String name) { return Host.class.getClassLoader().getResource(name); }

    // Forge applies the mixin configuration the manifest names.
    private static String mixinConfig() throws IOException {
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) return configs;
            }
        }
        throw new IllegalStateException("no manifest names MixinConfigs");
    }

    // Runs a Callable class with the mod's mixins applied; only JDK types cross the loaders.
    public static Object withMixins(String task) throws Exception {
        return ((Callable<?>) MixinService.loader(mixinConfig()).loadClass(task).getConstructor().newInstance()).call();
    }

    // A player joins with ProjectE's knowledge; the first is also the client's player.
    public ServerPlayer join(String name, double x, double y, double z) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
        ServerPlayer player = new ServerPlayer(server, profile);
        player.setPos(x, y, z);
        player.attach(PECapabilities.KNOWLEDGE_CAPABILITY, new KnowledgeImpl());
        if (minecraft == null) {
            Player local = new Player(client, profile);
            local.setPos(x, y, z);
            minecraft = new Minecraft(local, player);
        }
        server.m_6846_().placeNewPlayer(player);
        return player;
    }

    public void tick(int ticks) { for (int i = 0; i < ticks; i++) server.tick(); }
}
