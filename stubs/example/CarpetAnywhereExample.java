// The host's part: loads the mod and plays a survival player in a small server level.
package example;

import com.belrario.carpetanywhere.CarpetCoverEntity;
import com.belrario.carpetanywhere.CarpetCoverEntityTypes;
import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class CarpetAnywhereExample {
    private static final ServerLevel LEVEL = new ServerLevel();
    private static final Player PLAYER = new Player();

    private CarpetAnywhereExample() {
    }

    public static void main(String[] args) {
        ModLoader.load();
        EntityType<CarpetCoverEntity> type = CarpetCoverEntityTypes.CARPET_COVER.get();
        BlockPos stair = new BlockPos(0, 64, 0);
        BlockPos slab = new BlockPos(2, 64, 0);
        BlockPos door = new BlockPos(4, 64, 0);
        BlockPos bed = new BlockPos(6, 64, 0);
        BlockPos head = bed.relative(Direction.NORTH);
        BlockPos lantern = new BlockPos(8, 64, 0);
        LEVEL.setBlockAndUpdate(stair, Blocks.OAK_STAIRS.defaultBlockState());
        LEVEL.setBlockAndUpdate(slab, Blocks.OAK_SLAB.defaultBlockState());
        LEVEL.setBlockAndUpdate(door, Blocks.OAK_DOOR.defaultBlockState());
        LEVEL.setBlockAndUpdate(door.above(), Blocks.OAK_DOOR.defaultBlockState().setValue(DoorBlock.HALF, DoubleBlockHalf.UPPER));
        LEVEL.setBlockAndUpdate(bed, Blocks.RED_BED.defaultBlockState());
        LEVEL.setBlockAndUpdate(head, Blocks.RED_BED.defaultBlockState().setValue(BedBlock.PART, BedPart.HEAD));
        LEVEL.setBlockAndUpdate(lantern, Blocks.LANTERN.defaultBlockState());
        LEVEL.setBlockAndUpdate(lantern.below(), Blocks.STONE.defaultBlockState());
        PLAYER.getInventory().items.set(0, new ItemStack(Items.RED_CARPET, 16));
        PLAYER.getInventory().items.set(1, new ItemStack(Items.WHITE_CARPET, 4));

        for (BlockPos pos : new BlockPos[] {stair, slab, door.above(), bed, lantern}) {
            rightClick("lay at " + pos, pos, 0);
        }
        rightClick("swap the stair's for a white one", stair, 1);
        PLAYER.shiftKeyDown = true;
        rightClick("sneak with an empty hand at the slab", slab, 2);
        NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(LEVEL, head, LEVEL.getBlockState(head), PLAYER));
        report("break the bed's head");
        LEVEL.setBlockAndUpdate(lantern, Blocks.AIR.defaultBlockState());
        for (int tick = 0; tick < 10; tick++) {
            LEVEL.tick();
        }
        report("lantern gone without a break event, 10 ticks");

        CarpetCoverEntity loaded = type.create(LEVEL);
        loaded.load(LEVEL.entities.getFirst().saveWithoutId(new CompoundTag()));
        System.out.println("saved and loaded: " + loaded.getCoverKind() + " " + loaded.getCarpetStack());
        rightClick("lay at the slab again", slab, 0);
        for (CarpetCoverEntity cover : new CarpetCoverEntity[] {(CarpetCoverEntity) LEVEL.entities.getFirst(), (CarpetCoverEntity) LEVEL.entities.getLast()}) {
            BufferBuilder buffer = ModLoader.render(type, cover);
            System.out.println("render " + cover.getCoverKind() + ": " + buffer.vertices.size() / 4 + " quads, tops at " + buffer.topFaceHeights());
        }
    }

    private static void rightClick(String step, BlockPos pos, int slot) {
        PLAYER.getInventory().selected = slot;
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(PLAYER, LEVEL, pos, Direction.UP));
        report(step + ": " + (event.isCanceled() ? "cancelled, " : "") + event.getCancellationResult());
    }

    private static void report(String step) {
        System.out.println(step);
        LEVEL.entities.forEach(entity -> System.out.println(entity instanceof CarpetCoverEntity cover
                ? "  cover " + cover.getAnchor() + " " + cover.getCoverKind() + " " + cover.getCarpetStack()
                : "  dropped " + ((ItemEntity) entity).getItem()));
        System.out.println("  player " + PLAYER.getInventory().items.stream().filter(stack -> !stack.isEmpty()).toList());
    }
}
