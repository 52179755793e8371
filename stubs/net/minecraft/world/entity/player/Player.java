// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    public Component actionBar;

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId(), 0.6, 1.8);
        this.profile = profile;
    }

    public Inventory m_150109_() { return inventory; }
    public GameProfile m_36316_() { return profile; }

    // No off hand in the stand-in.
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_8020_(inventory.selected) : ItemStack.f_41583_;
    }

    /**
     * Chat messages, with onActionBar false, are dropped here.
     */
    public void m_5661_(Component message, boolean onActionBar) { if (onActionBar) actionBar = message; }
}
