/*
 * Deferred register for the cover entity type; the mod constructor registers it on the mod bus,
 * and the right-click handler builds new covers from CARPET_COVER.
 */
package com.belrario.carpetanywhere;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class CarpetCoverEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, CarpetAnywhere.MOD_ID);

    public static final DeferredHolder<EntityType<?>, EntityType<CarpetCoverEntity>> CARPET_COVER =
            ENTITY_TYPES.register("carpet_cover", () -> EntityType.Builder.of(CarpetCoverEntity::new, MobCategory.MISC)
                    .sized(1.1F, 1.125F)
                    .clientTrackingRange(8)
                    .updateInterval(20)
                    .fireImmune()
                    .noSummon()
                    .build(CarpetAnywhere.MOD_ID + ":carpet_cover"));

    private CarpetCoverEntityTypes() {
    }
}
