/*
 * Exercises the accelerated hopper mod in a world loaded by Host: registration, moving items,
 * ownership, menus and screen, EMC selling, saving and the mixins. JUnit builds a new instance for
 * each test, so the field initialisers give every test a fresh level, two joined players and
 * Alice's hopper placed through the same placement path a player uses. Tests advance time only
 * with host.tick, so each count they assert is the result after a known number of ticks. Small
 * helpers read state back: count sums stack sizes, loose lists dropped items, and emc reads a
 * player's knowledge capability.
 */
package com.cyvitro.acceleratedhoppers;

import static com.cyvitro.acceleratedhoppers.AcceleratedHoppers.FAST_ITEM;
import static net.minecraft.core.Direction.DOWN;
import static net.minecraft.core.Direction.EAST;
import static net.minecraft.core.Direction.NORTH;
import static net.minecraft.core.Direction.UP;
import static net.minecraft.core.Direction.WEST;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.item.Items.COBBLESTONE;
import static net.minecraft.world.item.Items.DIAMOND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import moze_intel.projecte.api.ItemInfo;
import moze_intel.projecte.api.capabilities.PECapabilities;
import moze_intel.projecte.emc.nbt.NBTManager;
import moze_intel.projecte.gameObjs.container.TransmutationContainer;
import moze_intel.projecte.impl.KnowledgeImpl;
import moze_intel.projecte.utils.EMCHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HopperBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import snownee.jade.impl.WailaRegistration;
import standin.Host;

/** Each test runs in a new world, loaded through the host, with Alice's hopper at AT and Bob beside it. */
class AcceleratedHoppersTest {
    /**
     * The hopper's top face is at y 66; items at 66.2 rest on it and an entity at 65.7 is inside
     * it, which the pickup test relies on. Both players stand at y 64 and z 2.5, close to the
     * hopper, with Bob one block east of Alice.
     */
    static final BlockPos AT = new BlockPos(0, 65, 0);
    final Host host = new Host();
    final ServerLevel level = host.level;
    final ServerPlayer alice = host.join("Alice", 0.5, 64, 2.5);
    final ServerPlayer bob = host.join("Bob", 1.5, 64, 2.5);
    /**
     * Field initialisers run in declaration order, so both players have joined before the hopper
     * is placed, and state, block and inventory are read only after it exists; moving this line
     * below them would read an empty position.
     */
    final AcceleratedHopperEntity hopper = hopper(alice, AT);
    final BlockState state = level.getBlockState(AT);
    /**
     * Read back from the level, so the tests check the block that placement actually produced.
     */
    final AcceleratedHopperBlock block = (AcceleratedHopperBlock) state.m_60734_();
    final Inventory inventory = alice.m_150109_();

    /** The player places the item at pos, clicking the given face of the block behind it. */
    InteractionResult place(ServerPlayer player, ItemStack item, BlockPos pos, Direction face) {
        player.m_150109_().m_6836_(0, item);
        // The clicked block is the neighbour of pos opposite the face: with face UP and pos AT,
        // the click lands on the block at y 64 and the new block goes to AT.
        return ((BlockItem) item.m_41720_()).m_40576_(new BlockPlaceContext(player, MAIN_HAND, pos.m_121945_(face.m_122424_()), face));
    }

    /**
     * Returns whatever block entity sits at pos after the attempt, so the result is only
     * meaningful where the test expects placement to succeed.
     */
    AcceleratedHopperEntity hopper(ServerPlayer owner, BlockPos pos) {
        place(owner, hopperItem(), pos, UP);
        return (AcceleratedHopperEntity) level.m_7702_(pos);
    }

    /**
     * Stacks fill slots from 0 in argument order; passing an empty stack first, as the transfer
     * test does, leaves slot 0 empty and puts the next stack in slot 1.
     */
    Container chest(BlockPos pos, ItemStack... stacks) {
        level.setBlock(pos, Blocks.CHEST.defaultBlockState());
        Container chest = (Container) level.m_7702_(pos);
        for (int i = 0; i < stacks.length; i++) chest.m_6836_(i, stacks[i]);
        return chest;
    }

    List<ItemEntity> loose() {
        // The box spans 99 blocks each way around the origin and y 0 to 99, so it covers AT and
        // every other spot where these tests place blocks.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(-99, 0, -99, 99, 99, 99));
    }

    static ItemStack diamonds(int count) {
        return new ItemStack(DIAMOND, count);
    }

    static ItemStack hopperItem() {
        return new ItemStack(FAST_ITEM.get());
    }

    static ItemStack bound(Player owner) {
        ItemStack stack = hopperItem();
        stack.getOrCreateTagElement("BlockEntityTag").m_128359_("ownerUUID", owner.m_20148_().toString());
        return stack;
    }

    static String message(Player player) {
        // The cast means this works only when the last action-bar message was a MutableComponent;
        // a different component type fails the cast, and no message at all fails with a null.
        return ((MutableComponent) player.actionBar).key;
    }

    /**
     * Sums stack sizes over every slot regardless of item kind, so 64 cobblestone and 20 diamonds
     * count as 84.
     */
    static int count(Container container) {
        int n = 0;
        for (int i = 0; i < container.getContainerSize(); i++) n += container.m_8020_(i).m_41613_();
        return n;
    }

    static KnowledgeImpl knowledge(ServerPlayer player) {
        // A player without the capability gives null here, and emc then fails on it;
        // longValueExact also throws if the balance does not fit in a long.
        return (KnowledgeImpl) player.getCapability(PECapabilities.KNOWLEDGE_CAPABILITY).orElse(null);
    }

    static long emc(ServerPlayer player) {
        return knowledge(player).getEmc().longValueExact();
    }

    // Loading and transfer
    @Test
    void loadingRegistersAllAndOffersTheItemInTheRedstoneTabOnly() {
        ResourceLocation id = new ResourceLocation(AcceleratedHoppers.ID, "accelerated_hopper");
        assertEquals(List.of(block, FAST_ITEM.get(), AcceleratedHoppers.FAST_TILE.get(), AcceleratedHoppers.FILTER_MENU.get()),
                List.of(ForgeRegistries.BLOCKS.getValue(id), ForgeRegistries.ITEMS.getValue(id), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id),
                        ForgeRegistries.MENU_TYPES.getValue(new ResourceLocation(AcceleratedHoppers.ID, "blacklist"))));
        // The item must appear in exactly one tab list, and the building blocks list must stay
        // empty.
        assertEquals(List.of(FAST_ITEM.get()), Host.TABS.get(CreativeModeTabs.f_257028_));
        assertEquals(List.of(), Host.TABS.get(CreativeModeTabs.BUILDING_BLOCKS));
    }

    @Test
    void wholeStacksMoveDownFillingExistingStacksFirstOnTheServerOnly() {
        // Above holds 64 + 64 + 20 = 148 items, and one tick moves all 148 into the hopper as
        // whole stacks. On the second tick below's slot 1 grows from 10 to 64 first, taking 54
        // cobblestone, and the rest follows, so below ends at 148 + 10 = 158.
        Container above = chest(AT.m_7494_(), new ItemStack(COBBLESTONE, 64), new ItemStack(COBBLESTONE, 64), diamonds(20));
        Container below = chest(AT.m_121945_(DOWN), ItemStack.f_41583_, new ItemStack(COBBLESTONE, 10));
        host.tick(1);
        assertEquals(List.of(0, 148), List.of(count(above), count(hopper)));
        host.tick(1);
        assertEquals(List.of(64, 158), List.of(below.m_8020_(1).m_41613_(), count(below)));
        // A null ticker for the client level means only the server copy ever moves items.
        assertNull(block.m_142354_(host.client, state, AcceleratedHoppers.FAST_TILE.get()));
    }

    @Test
    void whatNothingTakesWaitsInPendingUntilThereIsRoom() {
        // Five cobblestone stacks fill all five storage slots, so the pending diamonds have
        // nowhere to go and stay at 5 through five ticks.
        for (int i = 0; i < 5; i++) hopper.m_6836_(i, new ItemStack(COBBLESTONE, 64));
        hopper.fastState().pending.add(diamonds(5));
        host.tick(5);
        assertEquals(5, hopper.fastState().pending.getFirst().m_41613_());
        // Emptying slot 2 gives the five pending diamonds a place to go; one tick moves them there
        // and leaves pending empty.
        hopper.m_6836_(2, ItemStack.f_41583_);
        host.tick(1);
        assertEquals(List.of(0, 5), List.of(hopper.fastState().pending.size(), hopper.m_8020_(2).m_41613_()));
    }

    @Test
    void anIdleOrDisabledHopperWaitsUntilANeighbourChanges() {
        Container above = chest(AT.m_7494_());
        // A tick with the chest above still empty leaves the hopper idle, so the diamonds added
        // next are not pulled on the following tick.
        host.tick(1);
        above.m_6836_(0, diamonds(20));
        host.tick(1);
        // While the hopper is disabled, even a neighbour change must not wake it, which is why the
        // count is still 0 after nine more ticks.
        level.setBlock(AT, state.setValue(HopperBlock.f_54022_, false));
        level.setBlock(AT.m_121945_(EAST), Blocks.STONE.defaultBlockState());
        host.tick(9);
        assertEquals(0, count(hopper));
        // Re-enabling it and changing the east neighbour back wakes it, and a single tick pulls
        // all 20 diamonds.
        level.setBlock(AT, state);
        level.setBlock(AT.m_121945_(EAST), Blocks.AIR.defaultBlockState());
        host.tick(1);
        assertEquals(20, count(hopper));
    }

    @Test
    void itPullsEightLooseItemsATickAndTakesAnItemFallingIn() {
        // Ten single cobblestone entities resting on top: one tick takes 8 and leaves 2 loose.
        for (int i = 0; i < 10; i++) level.addFreshEntity(new ItemEntity(level, 0.5, 66.2, 0.5, new ItemStack(COBBLESTONE)));
        host.tick(1);
        assertEquals(List.of(8, 2), List.of(count(hopper), loose().size()));
        // Calling the block's entity-inside handler directly adds the 3 diamonds at once, with no
        // tick, giving 8 + 3 = 11.
        block.m_7892_(state, level, AT, new ItemEntity(level, 0.5, 65.7, 0.5, diamonds(3)));
        assertEquals(11, count(hopper));
    }

    // Ownership
    IItemHandler handler(AcceleratedHopperEntity entity, Direction side) {
        return entity.getCapability(ForgeCapabilities.ITEM_HANDLER, side).orElse(null);
    }

    int taken(AcceleratedHopperEntity entity, Direction side) {
        // A simulated extraction of one item from slot 0, so nothing moves; the result is 1 when
        // that side may take items and 0 when it may not.
        return handler(entity, side).extractItem(0, 1, true).m_41613_();
    }

    @Test
    void placingMakesThePlacerOrTheStacksOwnerTheOwner() {
        // The owner is stored as the placer's UUID string plus their name.
        assertEquals(List.of(alice.m_20148_().toString(), "Alice"), List.of(hopper.getOwner().getUUID(), hopper.getOwner().getName()));
        BlockPos next = new BlockPos(3, 65, 3);
        ItemStack bobs = bound(bob);
        bobs.getOrCreateTagElement("BlockEntityTag").m_128359_("owner", "Bobby");
        // The stack is bound to Bob, so Alice is refused and told so on the action bar.
        assertEquals(InteractionResult.FAIL, place(alice, bobs, next, UP));
        assertEquals("accelerated_hoppers.denied", message(alice));
        place(bob, bobs, next, UP);
        // When Bob places it, the owner name comes from the stack's tag, Bobby, not from his
        // player name, Bob.
        assertEquals("Bobby", ((AcceleratedHopperEntity) level.m_7702_(next)).getOwner().getName());
    }

    @Test
    void onlyTheOwnerOpensMinesHarvestsOrBreaksTheHopper() {
        assertEquals(InteractionResult.FAIL, block.m_6227_(state, level, AT, bob, MAIN_HAND, null));
        assertEquals("accelerated_hoppers.denied", message(bob));
        block.m_6227_(state, level, AT, alice, MAIN_HAND, null);
        assertTrue(bob.containerMenu == null && alice.containerMenu instanceof HopperMenu);
        // The first value is zero for Bob and positive for Alice.
        assertTrue(block.m_5880_(state, bob, level, AT) == 0 && block.m_5880_(state, alice, level, AT) > 0);
        assertFalse(block.canHarvestBlock(state, level, AT, bob) || bob.destroyBlock(AT));
        // An owner id that does not parse as a UUID locks everyone out, Alice included; setting it
        // back to her real UUID lets her break the block again.
        hopper.setOwner("not-a-uuid", "Alice");
        assertFalse(alice.destroyBlock(AT));
        hopper.setOwner(alice.m_20148_().toString(), "Alice");
        assertTrue(alice.destroyBlock(AT));
    }

    @Test
    void onlyASameOwnerHopperOnThatSideMayExtractButAnyoneMayInsert() {
        hopper.m_6836_(0, diamonds(5));
        hopper(alice, AT.m_121945_(DOWN));
        hopper(bob, AT.m_121945_(WEST));
        chest(AT.m_121945_(EAST));
        // Only the DOWN side has a hopper of the same owner below, so only it may take the
        // diamond.
        assertEquals(1, taken(hopper, DOWN));
        // WEST is Bob's hopper, EAST a chest, NORTH nothing and null no side; all four must get 0.
        for (Direction side : new Direction[] {WEST, EAST, NORTH, null}) assertEquals(0, taken(hopper, side));
        // Inserting is allowed from Bob's side; an empty remainder means the cobblestone went in.
        assertTrue(handler(hopper, WEST).insertItem(1, new ItemStack(COBBLESTONE), false).m_41619_());
        hopper.setOwner("", "");
        // With the owner cleared, even Alice's own hopper below gets nothing.
        assertEquals(0, taken(hopper, DOWN));
        // At x equal to Level.RADIUS the east side is the neighbour beyond that coordinate, and
        // extraction there must give 0.
        AcceleratedHopperEntity edge = hopper(alice, new BlockPos(Level.RADIUS, 65, 0));
        edge.m_6836_(0, diamonds(1));
        assertEquals(0, taken(edge, EAST));
    }

    @Test
    void aSameOwnerHopperBelowPullsItemsDown() {
        // The upper hopper is placed against a west face, not on top of the block below, and its
        // seven diamonds still reach Alice's lower hopper within two ticks.
        place(alice, hopperItem(), AT.m_7494_(), WEST);
        ((Container) level.m_7702_(AT.m_7494_())).m_6836_(0, diamonds(7));
        host.tick(2);
        assertEquals(7, count(hopper));
    }

    @Test
    void theBoundItemShowsItsOwnerAndItsOwnerUnbindsIt() {
        ItemStack stack = bound(alice);
        CompoundTag data = stack.getOrCreateTagElement("BlockEntityTag");
        data.m_128359_("owner", "Alice");
        data.m_128359_("ownerValidated", "1");
        OwnedHopperItem item = (OwnedHopperItem) stack.m_41720_();
        List<Component> tooltip = new ArrayList<>();
        // The tooltip list is shared by both calls, so it collects four lines in the end: two for
        // the bound stack and two after unbinding.
        item.m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
        bob.m_150109_().m_6836_(0, stack);
        assertEquals(InteractionResult.FAIL, item.m_7203_(level, bob, MAIN_HAND).result());
        assertEquals("accelerated_hoppers.denied", message(bob));
        alice.m_150109_().m_6836_(0, stack);
        item.m_7203_(level, alice, MAIN_HAND);
        // Unbinding removes the whole tag, not just the owner keys, which is why getTag is null.
        assertTrue(stack.getTag() == null && message(alice).equals("accelerated_hoppers.unbound"));
        // A second use finds nothing to unbind and passes.
        assertEquals(InteractionResult.PASS, item.m_7203_(level, alice, MAIN_HAND).result());
        item.m_7373_(stack, level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of("Owner: Alice", "Use it in the air to unbind it.", "Owner: nobody", "Use it in the air to unbind it."),
                tooltip.stream().map(Component::getString).toList());
    }

    @Test
    void jadeShowsTheOwnerOrNobody() {
        assertEquals("Owner: Alice", WailaRegistration.INSTANCE.lookAt(level, AT).get(0).getString());
        hopper.setOwner("not-a-uuid", "Alice");
        // An owner id that does not parse shows as nobody even though the stored name is still
        // Alice.
        assertEquals("Owner: nobody", WailaRegistration.INSTANCE.lookAt(level, AT).get(0).getString());
    }

    // Menus and screen
    HopperMenu open(boolean filters) {
        // Opens through the mod's own entry point and returns whatever menu Alice ends up with;
        // filters picks the filter view.
        HopperMenu.open(alice, hopper, filters);
        return (HopperMenu) alice.containerMenu;
    }

    @Test
    void theStorageViewShiftClicksBothWaysWhileItIsValid() {
        HopperMenu menu = open(false);
        hopper.m_6836_(0, diamonds(10));
        // Menu slots 0 to 4 are the hopper and 5 to 40 the player's 36 slots; the ten diamonds
        // land in inventory slot 8.
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(10, inventory.m_8020_(8).m_41613_());
        // Index 5 + 35 = 40 is the last player slot, the one that just received the diamonds, so
        // shift-clicking it returns all ten.
        menu.m_150399_(5 + 35, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(10, hopper.m_8020_(0).m_41613_());
        // Nine blocks away the menu no longer acts, so the shift-click leaves the diamonds in the
        // hopper.
        alice.setPos(9.5, 65, 0.5);
        menu.m_150399_(0, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(10, hopper.m_8020_(0).m_41613_());
        alice.setPos(0.5, 64, 2.5);
        // Only the owner keeps the menu valid, and replacing the block with stone ends it for her
        // too.
        assertTrue(menu.m_6875_(alice) && !menu.m_6875_(bob));
        level.setBlock(AT, Blocks.STONE.defaultBlockState());
        assertFalse(menu.m_6875_(alice));
    }

    @Test
    void theFilterViewSetsGhostIconsAndMovesNoItem() {
        // Button 0 swaps to the filter view; the last lines press it again to return to storage.
        open(false).m_6366_(alice, 0);
        HopperMenu menu = (HopperMenu) alice.containerMenu;
        ItemStack held = diamonds(5);
        held.getOrCreateTagElement("Any");
        menu.setCarried(held);
        // A click with button 1 while holding five tagged diamonds sets a ghost icon of one
        // tagless diamond and leaves the carried stack at 5.
        menu.m_150399_(3, 1, ClickType.PICKUP, alice);
        ItemStack icon = menu.f_38839_.get(3).m_7993_();
        assertTrue(icon.m_41720_() == DIAMOND && icon.m_41613_() == 1 && icon.getTag() == null && held.m_41613_() == 5);
        menu.setCarried(ItemStack.f_41583_);
        // An empty-handed click clears filter 3 and leaves nothing carried.
        menu.m_150399_(3, 0, ClickType.PICKUP, alice);
        assertTrue(hopper.fastState().filters.get(3).m_41619_() && menu.m_142621_().m_41619_());
        inventory.m_6836_(2, new ItemStack(COBBLESTONE, 9));
        // Swapping with hotbar slot 2 copies cobblestone into filter 4, and the nine cobblestone
        // stay in the inventory.
        menu.m_150399_(4, 2, ClickType.SWAP, alice);
        inventory.m_6836_(9, diamonds(4));
        // In the filter view the 36 filter slots come first, so menu index 36 is the first player
        // slot, holding inventory slot 9; shift-clicking it sets filter 0 to diamond and keeps all
        // four diamonds.
        menu.m_150399_(36, 0, ClickType.QUICK_MOVE, alice);
        assertEquals(List.of(DIAMOND, COBBLESTONE), List.of(hopper.fastState().filters.get(0).m_41720_(), hopper.fastState().filters.get(4).m_41720_()));
        assertEquals(List.of(9, 4), List.of(inventory.m_8020_(2).m_41613_(), inventory.m_8020_(9).m_41613_()));
        menu.m_6366_(alice, 0);
        assertFalse(((HopperMenu) alice.containerMenu).filters);
    }

    @Test
    void theClientBuildsItsMenuFromTheSentPosition() {
        open(true);
        HopperMenu client = (HopperMenu) host.minecraft.player.containerMenu;
        assertTrue(client.filters && host.minecraft.screen instanceof HopperScreen);
        // The client menu must hold the very block entity the client level has at the sent
        // position.
        assertSame(host.client.m_7702_(AT), client.hopper);
        host.client.setBlock(AT, Blocks.AIR.defaultBlockState());
        open(false);
        client = (HopperMenu) host.minecraft.player.containerMenu;
        // With no block entity on the client the menu still builds, with a null hopper and the
        // full 5 + 36 storage slots.
        assertTrue(client.hopper == null && client.f_38839_.size() == 5 + 36);
    }

    @Test
    void theScreenDrawsItsPanelAndItsButtonSwapsTheView() throws Exception {
        open(false);
        HopperScreen screen = (HopperScreen) host.minecraft.screen;
        // The panel is 176 by 133, centred in the 320 by 240 screen, so left is 72 and top is 53.
        int left = (320 - 176) / 2, top = (240 - 133) / 2;
        GuiGraphics graphics = new GuiGraphics(320, 240);
        screen.m_88315_(graphics, 0, 0, 0);
        // Saves the drawing for inspection; this needs a writable target directory or the test
        // fails.
        ImageIO.write(graphics.image, "png", new File("target/screen.png"));
        // A point 10 pixels above the panel is still painted grey, so something is drawn above the
        // panel's top edge.
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(left + 10, top - 10));
        for (Slot slot : host.minecraft.player.containerMenu.f_38839_)
            assertEquals(0xFF373737, graphics.image.getRGB(left + slot.f_40220_ - 1, top + slot.f_40221_ - 1));
        // A point 10 pixels above the panel counts as inside it and one 21 pixels above counts as
        // outside.
        assertTrue(!screen.m_7467_(left + 10, top - 10, left, top, 0) && screen.m_7467_(left + 10, top - 21, left, top, 0));
        Button toggle = screen.buttons.get(0);
        assertEquals("Blacklist", toggle.message.getString());
        // Clicking one pixel inside the button swaps to the filter view, and the new screen's
        // button reads Back.
        screen.mouseClicked(toggle.x + 1, toggle.y + 1, 0);
        assertTrue(((HopperMenu) alice.containerMenu).filters);
        assertEquals("Back", host.minecraft.screen.buttons.get(0).message.getString());
        host.minecraft.screen.m_88315_(graphics, 0, 0, 0);
        // In the filter view y 200 is still grey, below the storage panel's bottom at 53 + 133 =
        // 186, so that view draws a taller panel.
        assertEquals(0xFFC6C6C6, graphics.image.getRGB(left + 5, 200));
    }

    // Recycler: diamonds are filtered and worth 100 EMC, hopper items 1000.
    void sellDiamonds() {
        EMCHelper.VALUES.put(DIAMOND, 100L);
        EMCHelper.VALUES.put(FAST_ITEM.get(), 1000L);
        // Filter slot 0 is set to diamonds, so diamonds are what gets sold.
        hopper.fastState().filter(0, diamonds(1));
    }

    @Test
    void filteredItemsAreSoldOnArrivalEachTickOnOpeningAndOnAFilterChange() {
        sellDiamonds();
        // rawSetItem places nine diamonds without selling them, so they wait for the next tick.
        hopper.rawSetItem(0, diamonds(9));
        // Both removal calls give back empty stacks even though slot 0 holds nine diamonds.
        assertTrue(hopper.m_7407_(0, 1).m_41619_() && hopper.m_8016_(0).m_41619_());
        hopper.m_6836_(1, diamonds(80));
        // Eighty diamonds are sold as they arrive: 80 × 100 = 6400, and the slot stays empty.
        assertTrue(hopper.m_8020_(1).m_41619_() && emc(alice) == 6400);
        hopper.fastState().pending.add(diamonds(2));
        host.tick(1);
        // One tick sells the nine in slot 0 and the two pending, 6400 + 900 + 200 = 7500, with a
        // single sync for the tick.
        assertEquals(List.of(6400L + 900 + 200, 1), List.of(emc(alice), knowledge(alice).syncs));
        hopper.rawSetItem(0, diamonds(1));
        block.m_6227_(state, level, AT, alice, MAIN_HAND, null);
        // Opening the hopper sells the one raw diamond: 7500 + 100 = 7600.
        assertEquals(7600, emc(alice));
        hopper.rawSetItem(0, hopperItem());
        HopperMenu filters = new HopperMenu(1, alice.m_150109_(), hopper, true);
        filters.setCarried(hopperItem());
        // Placing a hopper item into filter slot 1 sells the raw hopper item in slot 0 at once:
        // 7600 + 1000 = 8600.
        filters.m_150399_(1, 0, ClickType.PICKUP, alice);
        assertEquals(8600, emc(alice));
    }

    @Test
    void nothingIsSoldThatIsAnotherOwnersOrWithoutAnOwnerOrOnTheClient() {
        sellDiamonds();
        hopper.fastState().filter(1, hopperItem());
        // Even though hopper items are filtered, a stack bound to Bob is not sold and stays in
        // slot 1.
        hopper.m_6836_(1, bound(bob));
        AcceleratedHopperEntity copy = (AcceleratedHopperEntity) host.client.m_7702_(AT);
        copy.fastState().filter(0, diamonds(1));
        // The client copy keeps its three filtered diamonds.
        copy.m_6836_(0, diamonds(3));
        assertEquals(3, count(copy));
        // An owner id that is not a UUID means the three diamonds are kept.
        hopper.setOwner("nobody", "");
        hopper.m_6836_(0, diamonds(3));
        host.tick(1);
        // The hopper holds 3 diamonds and Bob's item, 4 in all, and neither player gained EMC.
        assertEquals(List.of(3 + 1, 0L), List.of(count(hopper), emc(alice) + emc(bob)));
    }

    @Test
    void aLeftOrStoppedPlayerIsNotSyncedAndAnOfflineOwnerIsPaidOnceAtTheNextLogin() {
        sellDiamonds();
        hopper.m_6836_(0, diamonds(3));
        // Once Alice has left, her 300 EMC is credited on the tick but never synced.
        host.server.m_6846_().remove(alice);
        host.tick(1);
        hopper.setOwner(bob.m_20148_().toString(), "Bob");
        hopper.m_6836_(0, diamonds(1));
        // With the server stopped, Bob still gets 100 but no sync.
        host.server.stop();
        host.tick(1);
        assertEquals(List.of(300L, 0, 100L, 0), List.of(emc(alice), knowledge(alice).syncs, emc(bob), knowledge(bob).syncs));
        // Carol's id is derived from her name, so it must match the id her later join produces for
        // her to be paid.
        hopper.setOwner(UUID.nameUUIDFromBytes("Carol".getBytes()).toString(), "Carol");
        hopper.m_6836_(0, diamonds(4));
        // Both deposits are sold while she is offline, 400 + 600 = 1000, and that total is paid on
        // her first join only; the second join gets 0.
        hopper.m_6836_(0, diamonds(6));
        host.server.stop();
        assertEquals(1000, emc(host.join("Carol", 0, 64, 0)));
        assertEquals(0, emc(host.join("Carol", 0, 64, 0)));
    }

    // Saving and removal
    AcceleratedHopperEntity loaded(CompoundTag tag) {
        // A detached entity with no level, so loading reads only the tag.
        AcceleratedHopperEntity entity = new AcceleratedHopperEntity(AT, state);
        entity.m_142466_(tag);
        return entity;
    }

    @Test
    void ownerPendingAndFiltersSurviveSavingButNotTheCooldown() {
        hopper.fastState().pending.add(diamonds(5));
        ItemStack odd = new ItemStack(COBBLESTONE, 3);
        odd.getOrCreateTagElement("Any");
        hopper.fastState().filters.set(35, odd);
        CompoundTag saved = hopper.m_187482_();
        // The cooldown is overwritten in the saved tag to show that loading ignores it; saving
        // again writes "0".
        saved.m_128359_("TransferCooldown", "8");
        AcceleratedHopperEntity loaded = loaded(saved);
        assertEquals(List.of("Alice", 5), List.of(loaded.getOwner().getName(), loaded.fastState().pending.getFirst().m_41613_()));
        ItemStack filter = loaded.fastState().filters.get(35);
        // Filter 35 is kept as a single tagless cobblestone, yet it still matches the tagged stack
        // of three, so matching ignores the tag.
        assertTrue(filter.m_41613_() == 1 && filter.getTag() == null && loaded.fastState().matches(odd));
        assertEquals("0", loaded.m_187482_().m_128461_("TransferCooldown"));
        // The clearing call empties pending as well as the slots.
        loaded.m_6211_();
        assertTrue(loaded.fastState().pending.isEmpty());
    }

    @Test
    void theClientCopyTakesTheOwnerAndFiltersFromTheUpdate() {
        AcceleratedHopperEntity copy = (AcceleratedHopperEntity) host.client.m_7702_(AT);
        assertEquals("Alice", copy.getOwner().getName());
        hopper.fastState().filter(2, diamonds(1));
        hopper.setOwner(bob.m_20148_().toString(), "Bob");
        // The client copy follows owner and filter changes with no tick in between.
        assertTrue(copy.getOwner().getName().equals("Bob") && copy.fastState().matches(diamonds(1)));
    }

    @Test
    void replacingDropsPendingAndSlotsButAStateChangeKeepsThem() {
        hopper.fastState().pending.add(diamonds(5));
        hopper.m_6836_(0, new ItemStack(COBBLESTONE, 7));
        // Changing only the facing keeps the five pending diamonds and seven cobblestone, so
        // nothing drops.
        level.setBlock(AT, state.setValue(HopperBlock.f_54021_, EAST));
        assertTrue(loose().isEmpty());
        level.setBlock(AT, Blocks.STONE.defaultBlockState());
        // Replacing the block drops them all: 5 + 7 = 12 items.
        assertEquals(12, loose().stream().mapToInt(item -> item.m_32055_().m_41613_()).sum());
    }

    @Test
    void miningDropsTheItemBoundToTheOwnerWhichPlacesBackOwned() {
        alice.destroyBlock(AT);
        ItemStack drop = loose().get(0).m_32055_();
        BlockPos elsewhere = new BlockPos(5, 65, 5);
        // The dropped item carries Alice's ownership, so placing it elsewhere gives a hopper she
        // owns.
        place(alice, drop, elsewhere, UP);
        assertEquals("Alice", ((AcceleratedHopperEntity) level.m_7702_(elsewhere)).getOwner().getName());
    }

    @Test
    void theMixinsGuardTheTransmutationTableAndStripHopperItemData() throws Exception {
        // The values follow the order of seen in Transmutation.call. The last one is false because
        // a tagged diamond's persistent info still differs from an untagged one.
        assertEquals(List.of(false, true, true, true, true, true, true, true, true, true, false), Host.withMixins(Transmutation.class.getName()));
    }

    /** Runs in the class loader where the mod's mixins are applied. */
    public static final class Transmutation implements Callable<List<Object>> {
        @Override
        public List<Object> call() {
            // Builds a whole fresh world inside the mixin class loader, since all the setup lives
            // in the field initialisers.
            AcceleratedHoppersTest world = new AcceleratedHoppersTest();
            // A value of 64 makes hopper items sellable, so the consume slot's EMC check alone
            // would accept all three stacks.
            EMCHelper.VALUES.put(FAST_ITEM.get(), 64L);
            ItemStack bobs = bound(world.bob), alices = bound(world.alice), plain = hopperItem();
            Inventory inventory = world.alice.m_150109_();
            TransmutationContainer table = new TransmutationContainer(1, inventory);
            Slot consume = table.f_38839_.get(0);
            List<Object> seen = new ArrayList<>(List.of(consume.m_5857_(bobs), consume.m_5857_(alices), consume.m_5857_(plain)));
            consume.m_5852_(bobs);
            // Setting Bob's stack into Alice's table must leave the slot empty.
            seen.add(consume.m_7993_().m_41619_());
            consume.m_5852_(alices);
            seen.add(consume.m_7993_() == alices);
            consume.m_5852_(ItemStack.f_41583_);
            inventory.m_6836_(9, bobs);
            // Menu index 36 is inventory slot 9, after the 1 + 26 table slots, so 27 + 9 = 36.
            // Shift-clicking Bob's stack must move nothing and leave the same stack object in
            // place.
            seen.add(table.m_7648_(world.alice, 36).m_41619_() && inventory.m_8020_(9) == bobs);
            inventory.m_6836_(9, plain);
            // A plain hopper item moves one item into the consume slot.
            seen.add(table.m_7648_(world.alice, 36).m_41613_() == 1 && consume.m_7993_().m_41720_() == FAST_ITEM.get());
            ItemStack created = ItemInfo.fromItem(FAST_ITEM.get(), bobs.getTag()).createStack();
            // A hopper item built from Bob's tag comes out with no tag, so ownership cannot be
            // copied that way.
            seen.add(created.getTag() == null && created.m_41613_() == 1);
            ItemInfo diamond = ItemInfo.fromItem(DIAMOND, bobs.getTag());
            seen.add(bobs.getTag().equals(diamond.createStack().getTag()));
            seen.add(NBTManager.getPersistentInfo(ItemInfo.fromItem(FAST_ITEM.get(), bobs.getTag()))
                    .equals(NBTManager.getPersistentInfo(ItemInfo.fromItem(FAST_ITEM.get(), alices.getTag()))));
            // Differs from the hopper case because only hopper items are stripped, so this entry
            // is false.
            seen.add(NBTManager.getPersistentInfo(diamond).equals(NBTManager.getPersistentInfo(ItemInfo.fromItem(DIAMOND, null))));
            return seen;
        }
    }
}
