// Stand-in for Minecraft's Shapes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(List.of(box)); }

    // AND, the one op the code uses: true where the shapes overlap.
    public static boolean m_83157_(VoxelShape a, VoxelShape b, BooleanOp op) {
        for (AABB x : a.boxes) for (AABB y : b.boxes) if (op.apply(true, x.intersects(y))) return true;
        return false;
    }
}
