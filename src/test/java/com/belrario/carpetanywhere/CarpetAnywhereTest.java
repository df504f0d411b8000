/*
 * Drives the carpet cover mod end to end by posting NeoForge right-click and block-break events
 * against a server level and a player, then reading the level's entities, the player's inventory
 * and the event's cancellation state. ModLoader.load runs once for the class, while under JUnit's
 * default per-method lifecycle each test gets a new level and player. The click helper puts the
 * held stack in slot 0 and posts the event. The lay helper places a host first, then clicks with
 * one red carpet and returns the last cover found. The covers and coversAndDrops helpers filter
 * level.entities to count covers and dropped items.
 */
package com.belrario.carpetanywhere;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CarpetAnywhereTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final BlockState STAIRS = Blocks.OAK_STAIRS.defaultBlockState();

    /**
     * Shared across the loops inside one test, so counts taken there add up from pass to pass.
     */
    private final ServerLevel level = new ServerLevel();
    private final Player player = new Player();

    /**
     * The load test expects the cover type and its renderer to be registered by the time this has
     * run.
     */
    @BeforeAll
    static void loadMod() {
        ModLoader.load();
    }

    private PlayerInteractEvent.RightClickBlock click(BlockPos pos, ItemStack held) {
        this.player.getInventory().items.set(0, held);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this.player, this.level, pos, Direction.UP));
    }

    /**
     * Assumes the click adds a cover: if the mod refuses the host, getLast returns an older cover,
     * or throws NoSuchElementException when there is none.
     */
    private CarpetCoverEntity lay(BlockState host, BlockPos pos) {
        this.level.setBlockAndUpdate(pos, host);
        this.click(pos, new ItemStack(Items.RED_CARPET, 1));
        return this.covers().getLast();
    }

    private List<CarpetCoverEntity> covers() {
        return this.level.entities.stream().filter(CarpetCoverEntity.class::isInstance).map(CarpetCoverEntity.class::cast).toList();
    }

    /**
     * Stream.count yields a long and size an int, so expected values must be written as List.of(0,
     * 1L); List.of(0, 1) would never be equal.
     */
    private List<Object> coversAndDrops() {
        return List.of(this.covers().size(), this.level.entities.stream().filter(ItemEntity.class::isInstance).count());
    }

    /**
     * Only posts the event and never clears the block, so any change to covers comes from
     * listeners of that event.
     */
    private void breakBlock(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this.level, pos, this.level.getBlockState(pos), this.player));
    }

    /**
     * The render test expects an empty list once a cover has lost its carpet or its host.
     */
    private static List<Float> renderTops(CarpetCoverEntity cover) {
        return ModLoader.render(CarpetCoverEntityTypes.CARPET_COVER.get(), cover).topFaceHeights();
    }

    @Test
    void load() {
        assertEquals("carpetanywhere:carpet_cover", BuiltInRegistries.ENTITY_TYPE.getKey(CarpetCoverEntityTypes.CARPET_COVER.get()).toString());
        assertTrue(ModLoader.RENDERERS.renderers.containsKey(CarpetCoverEntityTypes.CARPET_COVER.get()));
    }

    @Test
    void layOnEachHost() {
        this.level.setBlockAndUpdate(POS, STAIRS);
        ItemStack held = new ItemStack(Items.RED_CARPET, 2);
        PlayerInteractEvent.RightClickBlock event = this.click(POS, held);
        CarpetCoverEntity cover = this.covers().getFirst();
        // On the server the handled click is cancelled with CONSUME, which is sidedSuccess for a
        // non-client level, and takes one of the two carpets into the cover's own stack.
        assertEquals(List.of(true, InteractionResult.CONSUME, 1), List.of(event.isCanceled(), event.getCancellationResult(), held.getCount()));
        assertEquals(List.of(CarpetCoverKind.STAIR, POS, 1), List.of(cover.getCoverKind(), cover.getAnchor(), cover.getCarpetStack().getCount()));
        assertEquals(CarpetCoverKind.SLAB, this.lay(Blocks.OAK_SLAB.defaultBlockState(), POS.above()).getCoverKind());
        assertEquals(CarpetCoverKind.UNDER_BLOCK, this.lay(Blocks.RED_BED.defaultBlockState(), POS.below()).getCoverKind());
        // The player is creative from here, so held must stay at 1 after the door click.
        this.player.creative = true;
        BlockPos door = new BlockPos(4, 64, 0);
        this.level.setBlockAndUpdate(door, Blocks.OAK_DOOR.defaultBlockState());
        this.level.setBlockAndUpdate(door.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        // Clicking the upper half still anchors the cover at the lower half, door, with kind
        // DOOR_FLOOR.
        this.click(door.above(), held);
        cover = this.covers().getLast();
        assertEquals(List.of(CarpetCoverKind.DOOR_FLOOR, door, 1), List.of(cover.getCoverKind(), cover.getAnchor(), held.getCount()));
    }

    @Test
    void swap() {
        CarpetCoverEntity cover = this.lay(STAIRS, POS);
        ItemStack white = new ItemStack(Items.WHITE_CARPET, 2);
        // The first white click swaps red for white and uses one white carpet; the second, white
        // onto white, must consume nothing, leaving white at 1, one cover, and the red carpet back
        // in slot 1.
        this.click(POS, white);
        this.click(POS, white);
        assertEquals(List.of(Items.WHITE_CARPET, 1, 1, Items.RED_CARPET),
                List.of(cover.getCarpetStack().getItem(), white.getCount(), this.covers().size(), this.player.getInventory().items.get(1).getItem()));
    }

    @Test
    void takeBack() {
        this.lay(STAIRS, POS);
        // Sneaking with an empty hand removes the cover and puts its red carpet into slot 0.
        this.player.shiftKeyDown = true;
        this.click(POS, ItemStack.EMPTY);
        assertEquals(List.of(0, Items.RED_CARPET), List.of(this.covers().size(), this.player.getInventory().items.get(0).getItem()));
    }

    @Test
    void breakHost() {
        // Runs are drops on in survival, drops off, then drops on in creative; the cover must
        // vanish each time, and since dropped items pile up in the shared level, a steady count of
        // 1 means only the first run dropped anything.
        for (int run = 0; run < 3; run++) {
            this.level.getGameRules().set(GameRules.RULE_DOBLOCKDROPS, run != 1);
            this.player.creative = run == 2;
            this.lay(STAIRS, POS);
            this.breakBlock(POS);
            assertEquals(List.of(0, 1L), this.coversAndDrops());
        }
        // With the bed's default FACING of NORTH the head lies north of the foot at POS; covers on
        // the head and on a door above the foot must all go when only the foot is broken.
        this.level.setBlockAndUpdate(POS, Blocks.RED_BED.defaultBlockState());
        this.lay(Blocks.RED_BED.defaultBlockState().setValue(BedBlock.PART, BedPart.HEAD), POS.relative(Direction.NORTH));
        this.lay(Blocks.OAK_DOOR.defaultBlockState(), POS.above());
        this.breakBlock(POS);
        assertEquals(List.of(), this.covers());
    }

    @Test
    void tickWithoutHost() {
        // Drops are counted across both passes, so only the survival pass may add one.
        for (boolean creative : new boolean[] {false, true}) {
            this.lay(Blocks.LANTERN.defaultBlockState(), POS);
            this.player.creative = creative;
            this.breakBlock(POS.below());
            // The lantern is cleared with no break event at all, so the cover has to go while the
            // level ticks.
            this.level.setBlockAndUpdate(POS, Blocks.AIR.defaultBlockState());
            for (int tick = 0; tick < 10; tick++) {
                this.level.tick();
            }
            assertEquals(List.of(0, 1L), this.coversAndDrops());
        }
    }

    @Test
    void saveAndLoad() {
        CarpetCoverEntity loaded = CarpetCoverEntityTypes.CARPET_COVER.get().create(this.level);
        loaded.load(this.lay(Blocks.OAK_SLAB.defaultBlockState(), POS).saveWithoutId(new CompoundTag()));
        assertEquals(List.of(CarpetCoverKind.SLAB, Items.RED_CARPET), List.of(loaded.getCoverKind(), loaded.getCarpetStack().getItem()));
    }

    @Test
    void render() {
        CarpetCoverEntity slab = this.lay(Blocks.OAK_SLAB.defaultBlockState(), POS);
        CarpetCoverEntity stair = this.lay(STAIRS, POS.above());
        // A slab top at 0.5 plus the 0.0625 carpet gives 0.5625; the stair gives one top per step
        // height, 0.5 and 1.0, each plus 0.0625.
        assertEquals(List.of(List.of(0.5625F), List.of(0.5625F, 1.0625F)), List.of(renderTops(slab), renderTops(stair)));
        stair.setCarpetStack(ItemStack.EMPTY);
        this.level.setBlockAndUpdate(POS, Blocks.AIR.defaultBlockState());
        assertEquals(List.of(List.of(), List.of()), List.of(renderTops(slab), renderTops(stair)));
    }

    @Test
    void acceptedCarpets() {
        // A BlockItem for a carpet block under a new id, accepted with no tag.
        Item rug = BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("test", "rug"), new BlockItem(Blocks.WHITE_CARPET));
        // An unregistered plain item, accepted only through its CARPETS tag.
        Item mat = new Item();
        mat.tags.add(CarpetCoverItems.CARPETS);
        // Stone counts once it has this custom name, while unnamed stone is rejected below.
        ItemStack named = Items.STONE.getDefaultInstance();
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Tapete"));
        for (ItemStack stack : List.of(Items.RED_CARPET.getDefaultInstance(), rug.getDefaultInstance(), mat.getDefaultInstance(), named)) {
            assertTrue(CarpetCoverItems.isAcceptedCarpet(stack));
        }
        // NOT_CARPETS rejects the rug even though its block is a carpet.
        rug.tags.add(CarpetCoverItems.NOT_CARPETS);
        for (ItemStack stack : List.of(rug.getDefaultInstance(), ItemStack.EMPTY, Items.STONE.getDefaultInstance())) {
            assertFalse(CarpetCoverItems.isAcceptedCarpet(stack));
        }
    }

    @Test
    void underBlockHosts() {
        // Of these, only the bed and the lantern count as generic under-block hosts.
        for (Block block : List.of(Blocks.AIR, Blocks.WATER, Blocks.WHITE_CARPET, Blocks.OAK_DOOR, Blocks.OAK_STAIRS, Blocks.OAK_SLAB, Blocks.STONE, Blocks.RED_BED, Blocks.LANTERN)) {
            assertEquals(block == Blocks.RED_BED || block == Blocks.LANTERN, CarpetCoverHosts.isGenericUnderBlockHost(block.defaultBlockState(), this.level, POS));
        }
    }

    @Test
    void rightClickGuards() {
        ItemStack carpet = Items.RED_CARPET.getDefaultInstance();
        // A pre-cancelled click must lay nothing; the empty cover list asserted below checks this.
        PlayerInteractEvent.RightClickBlock cancelled = new PlayerInteractEvent.RightClickBlock(this.player, this.level, POS, Direction.UP);
        cancelled.setCanceled(true);
        this.level.setBlockAndUpdate(POS, STAIRS);
        NeoForge.EVENT_BUS.post(cancelled);
        // A non-carpet item and a spectator both leave the click uncancelled; a player who may not
        // build gets FAIL with the carpet kept.
        assertFalse(this.click(POS, Items.STONE.getDefaultInstance()).isCanceled());
        this.player.spectator = true;
        assertFalse(this.click(POS, carpet).isCanceled());
        this.player.spectator = false;
        this.player.mayBuild = false;
        assertEquals(List.of(InteractionResult.FAIL, List.of(), 1), List.of(this.click(POS, carpet).getCancellationResult(), this.covers(), carpet.getCount()));
        // A client-side level gets SUCCESS, yet no cover entity is spawned there.
        Level client = new Level(true);
        client.setBlockAndUpdate(POS, STAIRS);
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this.player, client, POS, Direction.UP));
        assertEquals(List.of(InteractionResult.SUCCESS, List.of()), List.of(event.getCancellationResult(), client.entities));
    }
}
