/*
 * Adds a synchronized charm transformation to every player and exposes it through the
 * BeeTransformationAccess methods. The value is stored as an integer id in the player's synched
 * entity data, so a change made on the server reaches clients. Each tick the id is compared with a
 * locally cached copy, and the player's dimensions are refreshed when it differs; this also covers
 * clients that receive the change through sync rather than through the setter. While
 * gugs$supportsAnimalCharmFlight reports true, starting fall flying is refused.
 */
package com.selbetra.gugs.mixin;

import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public abstract class PlayerMixin implements BeeTransformationAccess {
    @Unique
    private static final EntityDataAccessor<Integer> GUGS_CHARM_TRANSFORMATION =
            SynchedEntityData.defineId(Player.class, EntityDataSerializers.INT);

    /**
     * Id for which dimensions were last refreshed. It is kept per instance and never synced, and
     * the tick hook compares it with the tracked value to detect changes.
     */
    @Unique
    private int gugs$lastCharmTransformationId;

    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void gugs$defineCharmTransformationData(SynchedEntityData.Builder builder, CallbackInfo callbackInfo) {
        // Registering the NONE id as the default means a freshly created player starts
        // untransformed.
        builder.define(GUGS_CHARM_TRANSFORMATION, CharmTransformation.NONE.getId());
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void gugs$refreshCharmTransformationDimensions(CallbackInfo callbackInfo) {
        Player player = (Player) (Object) this;
        int transformationId = player.getEntityData().get(GUGS_CHARM_TRANSFORMATION);
        // An unchanged id skips the refresh, so the size recalculation runs only on the first tick
        // after a change.
        if (transformationId == this.gugs$lastCharmTransformationId) {
            return;
        }

        this.gugs$lastCharmTransformationId = transformationId;
        player.refreshDimensions();
    }

    @Inject(method = "tryToStartFallFlying", at = @At("HEAD"), cancellable = true)
    private void gugs$preventFlyingCharmFallFlying(CallbackInfoReturnable<Boolean> callbackInfo) {
        if (this.gugs$supportsAnimalCharmFlight()) {
            // Returning false cancels the attempt, so the fall-flying state is never entered while
            // charm flight is available.
            callbackInfo.setReturnValue(false);
        }
    }

    @Override
    public CharmTransformation gugs$getCharmTransformation() {
        Player player = (Player) (Object) this;
        return CharmTransformation.byId(player.getEntityData().get(GUGS_CHARM_TRANSFORMATION));
    }

    @Override
    public void gugs$setCharmTransformation(CharmTransformation transformation) {
        Player player = (Player) (Object) this;
        // A null argument is stored as NONE, so the tracked data always holds a real
        // transformation id.
        CharmTransformation safeTransformation = transformation == null ? CharmTransformation.NONE : transformation;
        int transformationId = safeTransformation.getId();

        // Writing the same id again is skipped, which avoids a needless resync and size refresh.
        if (player.getEntityData().get(GUGS_CHARM_TRANSFORMATION) == transformationId) {
            return;
        }

        player.getEntityData().set(GUGS_CHARM_TRANSFORMATION, transformationId);
        // Updating the cache here stops the next tick from refreshing dimensions a second time for
        // the same change.
        this.gugs$lastCharmTransformationId = transformationId;
        player.refreshDimensions();
    }
}
