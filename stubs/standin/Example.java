// The README's example: a hopper placed between two chests runs for 40 ticks.
package standin;

import java.util.*;

import com.cyvitro.acceleratedhoppers.AcceleratedHoppers;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public final class Example {
    public static void main(String[] args) {
        Host host = new Host();
        BlockPos below = new BlockPos(0, 64, 0), hopper = below.m_7494_(), above = hopper.m_7494_();
        host.level.setBlock(below, Blocks.CHEST.defaultBlockState());
        host.level.setBlock(above, Blocks.CHEST.defaultBlockState());
        Container source = (Container) host.level.m_7702_(above);
        source.m_6836_(0, new ItemStack(Items.COBBLESTONE, 64));
        source.m_6836_(1, new ItemStack(Items.COBBLESTONE, 64));
        source.m_6836_(2, new ItemStack(Items.DIAMOND, 20));
        ServerPlayer alice = host.join("Alice", 2, 64, 0);
        alice.m_150109_().m_6836_(0, new ItemStack(AcceleratedHoppers.FAST_ITEM.get()));
        System.out.println("Alice places an accelerated hopper on the lower chest: " + ((BlockItem) AcceleratedHoppers.FAST_ITEM.get())
                .m_40576_(new BlockPlaceContext(alice, InteractionHand.MAIN_HAND, below, Direction.UP)));
        host.tick(40);
        System.out.println("After 40 ticks (the hopper's owner: " + host.level.m_7702_(hopper).m_187482_().m_128461_("owner") + "):");
        for (BlockPos pos : List.of(above, hopper, below)) {
            List<String> stacks = new ArrayList<>();
            Container container = (Container) host.level.m_7702_(pos);
            for (int i = 0; i < container.getContainerSize(); i++) if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i).toString());
            System.out.println("  " + ForgeRegistries.BLOCKS.getKey(host.level.getBlockState(pos).m_60734_()).path() + " at y=" + pos.y() + ": " + stacks);
        }
    }
}
