// Stand-in for Minecraft's Level, its own world border; no light, sound or network.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public final boolean isClientSide;
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final GameRules gameRules = new GameRules();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() {
        return this.isClientSide;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Stored with no neighbour updates, block entity changes or client sync, unlike Minecraft.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        this.blocks.put(pos, state);
    }

    public boolean isInWorldBounds(BlockPos pos) {
        // Height is fixed to -64 through 319, whereas Minecraft takes the limits from the level's
        // dimension.
        return pos.getY() >= -64 && pos.getY() < 320 && Math.max(Math.abs(pos.getX() + 0.5D), Math.abs(pos.getZ() + 0.5D)) < 30000000.0D;
    }

    public Level getWorldBorder() {
        return this;
    }

    public boolean isWithinBounds(BlockPos pos) {
        return Math.max(Math.abs(pos.getX() + 0.5D), Math.abs(pos.getZ() + 0.5D)) < 29999984.0D;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return this.isWithinBounds(pos);
    }

    /**
     * Does nothing here; Minecraft plays or broadcasts the sound.
     */
    public void playSound(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
    }

    public GameRules getGameRules() {
        return this.gameRules;
    }

    public boolean addFreshEntity(Entity entity) {
        return this.entities.add(entity);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return this.entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity)).toList();
    }

    public void tick() {
        for (Entity entity : List.copyOf(this.entities)) {
            if (!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
    }
}
