// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.gson.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour {
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(Properties properties) { super(properties); }
    public final BlockState defaultBlockState() { return defaultState; }
    protected final void registerDefaultState(BlockState state) { defaultState = state; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) { }

    // No tools: any player harvests any block.
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) { return true; }

    public void dropResources(Level level, BlockPos pos, BlockEntity entity) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        // Drops one item per entry of each pool, ignoring rolls, conditions and every function but
        // copy_nbt; the game runs the table through its loot system.
        InputStream json = Block.class.getClassLoader().getResourceAsStream(
                "data/" + id.namespace() + "/loot_tables/blocks/" + id.path() + ".json");
        if (json == null) return;
        JsonObject table = new JsonParser().parse(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement pool : table.getAsJsonArray("pools")) {
            for (JsonElement element : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = element.getAsJsonObject();
                ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(entry.get("name").getAsString())));
                if (entry.has("functions")) {
                    for (JsonElement function : entry.getAsJsonArray("functions")) copyNbt(function.getAsJsonObject(), entity, stack);
                }
                Containers.m_18992_(level, pos.x(), pos.y(), pos.z(), stack);
            }
        }
    }

    private static void copyNbt(JsonObject function, BlockEntity entity, ItemStack stack) {
        if (entity == null || !function.get("function").getAsString().equals("minecraft:copy_nbt")) return;
        CompoundTag data = entity.m_187482_();
        for (JsonElement element : function.getAsJsonArray("ops")) {
            JsonObject op = element.getAsJsonObject();
            String target = op.get("target").getAsString();
            int dot = target.lastIndexOf('.');
            // Copies values as strings; the game's copy_nbt keeps tag types and follows full NBT
            // paths.
            stack.getOrCreateTagElement(target.substring(0, dot))
                    .m_128359_(target.substring(dot + 1), data.m_128461_(op.get("source").getAsString()));
        }
    }
}
