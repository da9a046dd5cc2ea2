// Host stand-in: see README.
package net.minecraft.world.entity.decoration.painting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Hangs in front of the wall from its block: the cells it covers run along the wall from there,
 * and up, an even size giving its extra cell to the positive side, and it is 1/16 block thick
 * against the wall.
 */
public final class Painting {
    private static final double THICKNESS = 1.0 / 16.0;
    private final Level level;
    private final BlockPos pos;
    private final Direction direction;
    private final Holder<PaintingVariant> variant;

    public Painting(Level level, BlockPos pos, Direction direction, Holder<PaintingVariant> variant) {
        this.level = level;
        this.pos = pos;
        this.direction = direction;
        this.variant = variant;
    }

    public BlockPos getPos() {
        return pos;
    }

    public Direction getDirection() {
        return direction;
    }

    public Holder<PaintingVariant> getVariant() {
        return variant;
    }

    /**
     * Every wall block behind it is solid, its own cells are free, and no painting in the level
     * overlaps it.
     */
    public boolean survives() {
        Direction wall = direction.getOpposite();
        for (BlockPos cell : cells()) {
            if (level.solidBlocks.contains(cell) || !level.solidBlocks.contains(cell.relative(wall))) {
                return false;
            }
        }
        AABB box = getBoundingBox();
        return level.paintings.stream().noneMatch(other -> other.getBoundingBox().intersects(box));
    }

    public AABB getBoundingBox() {
        List<BlockPos> cells = cells();
        BlockPos min = cells.getFirst();
        BlockPos max = cells.getLast();
        double x1 = min.getX();
        double z1 = min.getZ();
        double x2 = max.getX() + 1;
        double z2 = max.getZ() + 1;
        switch (direction) {
            case NORTH -> z1 = z2 - THICKNESS;
            case SOUTH -> z2 = z1 + THICKNESS;
            case WEST -> x1 = x2 - THICKNESS;
            case EAST -> x2 = x1 + THICKNESS;
            default -> {
            }
        }
        return new AABB(x1, min.getY(), z1, x2, max.getY() + 1, z2);
    }

    /**
     * From the lowest to the highest corner.
     */
    private List<BlockPos> cells() {
        int width = variant.value().width();
        int height = variant.value().height();
        Direction along = direction.getAxis() == Direction.Axis.Z ? Direction.EAST : Direction.SOUTH;
        List<BlockPos> cells = new ArrayList<>();
        for (int i = -(width - 1) / 2; i <= width / 2; i++) {
            for (int j = -(height - 1) / 2; j <= height / 2; j++) {
                cells.add(new BlockPos(pos.getX() + i * along.getStepX(), pos.getY() + j, pos.getZ() + i * along.getStepZ()));
            }
        }
        return cells;
    }
}
