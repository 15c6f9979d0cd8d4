/*
 * Gives special arrows their ammo effect by looking up an ammo definition from the arrow's pickup
 * item stack and checking its effect string. An "explode" arrow has its impact cancelled, is
 * removed, and becomes a 2.2 explosion at the hit point that leaves blocks intact. A "pierce"
 * arrow adds a modifier so that armor absorbs only 40% of what it normally would. Both handlers go
 * through ammo, which gives null for anything that is not an arrow, so other projectiles and melee
 * hits pass through untouched.
 */
package de.ixvenia.dtcausruestung.event;

import de.ixvenia.dtcausruestung.content.WastelandCatalog;
import de.ixvenia.dtcausruestung.item.WastelandArrowItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.arrow.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Munitions-Effekte von Spezialpfeilen über die Herkunft des Pfeils:
 * Sprengpfeil-Detonation beim Aufprall, Durchschlags-Pfeil ignoriert Rüstung.
 */
public final class ArrowEvents {

    private ArrowEvents() {
    }

    /** Was vom Rüstungsschutz noch übrig bleibt. */
    private static final float ARMOR_LEFT = 0.4F;

    /** Sprengkraft des Sprengpfeils, ohne Blockschaden. */
    private static final float BLAST_RADIUS = 2.2F;

    public static void install(IEventBus gameBus) {
        gameBus.addListener(ArrowEvents::impact);
        gameBus.addListener(ArrowEvents::incoming);
    }

    /** Munitionsart eines Pfeils, sonst null. */
    private static WastelandCatalog.AmmoDef ammo(Object projectileEntity) {
        // The pattern match also rejects null, and both callers treat a null result as plain ammo.
        return projectileEntity instanceof AbstractArrow arrow
                ? WastelandArrowItem.of(arrow.getPickupItemStackOrigin())
                : null;
    }

    private static void impact(ProjectileImpactEvent event) {
        // The check runs only on the server and skips arrows that were already removed, so one
        // arrow cannot explode twice.
        if (!(event.getProjectile() instanceof AbstractArrow arrow) || arrow.isRemoved()
                || !(arrow.level() instanceof ServerLevel level)) {
            return;
        }
        WastelandCatalog.AmmoDef ammo = ammo(arrow);
        if (ammo == null || !"explode".equals(ammo.effect())) {
            return;
        }
        // The hit location is read before the arrow is discarded and is used as the blast centre,
        // rather than the arrow's own position.
        Vec3 at = event.getRayTraceResult().getLocation();
        // Cancelling the impact stops the arrow's own hit handling, so it neither sticks in place
        // nor deals its normal hit damage.
        event.setCanceled(true); // keine weiteren Effekt-Durchläufe
        arrow.discard();
        // The arrow is the explosion source, with no fire, and the NONE interaction leaves blocks
        // unharmed.
        level.explode(arrow, at.x, at.y, at.z, BLAST_RADIUS, false,
                Level.ExplosionInteraction.NONE);
    }

    private static void incoming(LivingIncomingDamageEvent event) {
        // For arrow damage the direct entity is the arrow itself. It may also be null, and ammo
        // then returns null.
        Entity projectile = event.getSource().getDirectEntity();
        WastelandCatalog.AmmoDef ammo = ammo(projectile);
        if (ammo == null || !"pierce".equals(ammo.effect())) {
            return;
        }
        // This multiplies armor's damage reduction rather than the damage. For example, if armor
        // would absorb 5, only 2 is absorbed, so the target takes 3 more.
        event.getContainer().addModifier(DamageContainer.Reduction.ARMOR,
                (container, damage) -> damage * ARMOR_LEFT);
    }
}
