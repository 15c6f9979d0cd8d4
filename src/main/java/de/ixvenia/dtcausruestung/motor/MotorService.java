/*
 * Runs the server side of a fuelled chainsaw. Throttle and refuel requests open a per-player
 * Session keyed by UUID. Each server tick then either finishes or cancels a timed refuel or, while
 * the throttle is held, performs a cut every cutTicks ticks. Each cut spends fuel and damages the
 * living entity in the line of sight first, otherwise the targeted block, trying the Core rules,
 * then BlockHpBridge, then a vanilla-style progress counter. The thread-local CUT flag is set only
 * while a cut deals damage or breaks a block; the damage and knockback handlers and
 * breakingAllowed read it. throttle, refuel and the attack and left-click handlers do nothing when
 * survivalOwnsChainsaw is true.
 */
package de.ixvenia.dtcausruestung.motor;

import de.ixvenia.dtcausruestung.DtcAusruestung;
import de.ixvenia.dtcausruestung.content.WastelandCatalog;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jspecify.annotations.Nullable;

public final class MotorService {
    /**
     * Items in this tag count as fuel when a refuel starts, and completeRefuel checks the tag
     * again when the refuel finishes.
     */
    public static final TagKey<Item> MOTOR_FUEL = TagKey.create(Registries.ITEM, DtcAusruestung.id("motor_fuel"));

    /**
     * Scales the def's entity damage; e.g. entityDamage 10 at tier 1 with plain numbers gives 10 *
     * 0.2 * 1.0 = 2 per cut.
     */
    private static final double ENTITY_SCALE = 0.2D;
    private static final Identifier TOOL_TIER = Identifier.fromNamespaceAndPath("b7_core", "tool_tier");
    private static final Identifier BOOK_TEMPO = Identifier.fromNamespaceAndPath("b7_survival", "special_book_field_tempo");
    /**
     * Block damage multiplier per tool tier, indexed by tier - 1; tier() clamps to 1..6, so the
     * index stays within these six entries.
     */
    private static final double[] BLOCK_TIER = {1.0D, 1.14D, 1.28D, 1.42D, 1.58D, 1.74D};
    /**
     * Holds a Session only for players who are throttling or refuelling; tick drops entries whose
     * player is offline or that do neither.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();
    /**
     * Each set to TRUE is paired with a reset in a finally block, so an exception thrown during a
     * cut cannot leave the flag on.
     */
    private static final ThreadLocal<Boolean> CUT = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * Looked up once, on the first tier() call; tierResolved records that the lookup happened even
     * when it found nothing.
     */
    private static @Nullable DataComponentType<?> tierType;
    private static boolean tierResolved;
    /**
     * Null until the first survivalOwnsChainsaw call, then cached.
     */
    private static Boolean survivalOwns;
    /**
     * Once set it is never reset here, so a single failure of the Core rules switches both block
     * and entity damage to the plain numbers.
     */
    private static boolean coreRulesBroken;

    private MotorService() {}

    /**
     * The attack and left-click handlers run at HIGH priority so they can cancel before normal
     * listeners; drops runs at HIGHEST.
     */
    public static void install(IEventBus bus) {
        bus.addListener(MotorService::tick);
        bus.addListener(MotorService::loggedOut);
        bus.addListener(MotorService::startTracking);
        bus.addListener(EventPriority.HIGH, MotorService::attackEntity);
        bus.addListener(EventPriority.HIGH, MotorService::leftClickBlock);
        bus.addListener(MotorService::incoming);
        bus.addListener(MotorService::knockBack);
        bus.addListener(EventPriority.HIGHEST, MotorService::drops);
    }

    /**
     * Asks once, by reflection, whether another loaded class reports a kind for
     * "b7_gear:chainsaw". The answer is set to false before the try, so a missing class or method,
     * or any failure, leaves it false.
     */
    public static boolean survivalOwnsChainsaw() {
        if (survivalOwns == null) {
            survivalOwns = Boolean.FALSE;
            try {
                Class<?> tools = Class.forName("com.dtc.survival.motor.MotorTools");
                survivalOwns = tools.getMethod("kind", String.class).invoke(null, "b7_gear:chainsaw") != null;
            } catch (LinkageError | ReflectiveOperationException ignored) {
            } catch (RuntimeException ignored) {
            }
        }
        return survivalOwns;
    }

    /**
     * Lets other code tell whether a block break or damage on this thread comes from a chainsaw
     * cut.
     */
    public static boolean breakingAllowed() {
        return CUT.get();
    }

    /**
     * Releasing the key, holding something else or being dead stops cutting and clears crack
     * progress. Pressing starts the cut schedule unless a refuel is running or the throttle is
     * already on.
     */
    public static void throttle(ServerPlayer player, boolean pressed) {
        if (survivalOwnsChainsaw()) {
            return;
        }
        var stack = player.getMainHandItem();
        var saw = ChainsawItem.of(stack);
        var session = SESSIONS.get(player.getUUID());
        if (!pressed || saw == null || !usable(player)) {
            if (session != null && session.throttle) {
                session.throttle = false;
                clearProgress(player, session);
                show(player, session, MotorNetwork.State.IDLE, 0);
            }
            return;
        }
        if (session == null) {
            session = new Session();
            SESSIONS.put(player.getUUID(), session);
        }
        // refuelEnd >= 0 marks a running refuel, which the throttle cannot interrupt.
        if (session.refuelEnd >= 0L || session.throttle) {
            return;
        }
        if (ChainsawItem.fuel(stack) <= 0 && !player.hasInfiniteMaterials()) {
            show(player, session, MotorNetwork.State.EMPTY, 0);
            // Resetting shownState makes the next state be sent whatever it is. The session
            // created above has its throttle off, so the next tick discards it.
            session.shownState = -1;
            return;
        }
        session.throttle = true;
        session.slot = player.getInventory().getSelectedSlot();
        // The first cut is due at once, because tick cuts as soon as the game time reaches
        // nextCut.
        session.nextCut = player.level().getGameTime();
        session.contact = MotorContact.NONE;
        show(player, session, MotorNetwork.State.CUTTING, 0);
    }

    /**
     * Starts a timed refuel that tick completes after refuelTicks, provided the saw stays in the
     * same hotbar slot. Any running throttle is stopped first.
     */
    public static void refuel(ServerPlayer player) {
        if (survivalOwnsChainsaw()) {
            return;
        }
        var stack = player.getMainHandItem();
        var saw = ChainsawItem.of(stack);
        if (saw == null || !usable(player)) {
            return;
        }
        var session = SESSIONS.computeIfAbsent(player.getUUID(), ignored -> new Session());
        if (session.refuelEnd >= 0L) {
            return;
        }
        if (ChainsawItem.fuel(stack) >= saw.def().tank()) {
            player.sendOverlayMessage(Component.translatable("motor.b7_gear.tank_full"));
            return;
        }
        var fuel = findFuel(player);
        if (fuel < 0) {
            player.sendOverlayMessage(Component.translatable("motor.b7_gear.no_fuel"));
            return;
        }
        session.throttle = false;
        clearProgress(player, session);
        session.slot = player.getInventory().getSelectedSlot();
        // Only the slot is stored; completeRefuel reads it again and checks it, because the
        // inventory can change during the wait.
        session.refuelSlot = fuel;
        session.refuelEnd = player.level().getGameTime() + saw.def().refuelTicks();
        show(player, session, MotorNetwork.State.REFUELLING, saw.def().refuelTicks());
    }

    private static int findFuel(ServerPlayer player) {
        return GearGasolineFuel.find(player, MOTOR_FUEL);
    }

    /**
     * Walks all sessions once per server tick and removes entries through the iterator while
     * walking.
     */
    private static void tick(ServerTickEvent.Post event) {
        if (SESSIONS.isEmpty()) {
            return;
        }
        var server = event.getServer();
        var sessions = SESSIONS.entrySet().iterator();
        while (sessions.hasNext()) {
            var next = sessions.next();
            var session = next.getValue();
            var player = server.getPlayerList().getPlayer(next.getKey());
            if (player == null) {
                sessions.remove();
                continue;
            }
            var stack = player.getMainHandItem();
            var saw = ChainsawItem.of(stack);
            // Switching to another hotbar slot counts as letting go, even when that slot also
            // holds a saw.
            boolean held = saw != null && usable(player) && player.getInventory().getSelectedSlot() == session.slot;
            long now = player.level().getGameTime();

            if (session.refuelEnd >= 0L) {
                if (!held) {
                    session.refuelEnd = -1L;
                    player.sendOverlayMessage(Component.translatable("motor.b7_gear.refuel_cancelled"));
                    show(player, session, MotorNetwork.State.IDLE, 0);
                } else if (now >= session.refuelEnd) {
                    // completeRefuel resets refuelEnd, so the session, now neither refuelling nor
                    // throttling, is removed on the following tick.
                    completeRefuel(player, session, stack, saw);
                }
                continue;
            }
            if (!session.throttle) {
                sessions.remove();
                continue;
            }
            // The session is kept here; the next tick removes it through the !throttle branch.
            if (!held) {
                session.throttle = false;
                clearProgress(player, session);
                show(player, session, MotorNetwork.State.IDLE, 0);
                continue;
            }
            if (ChainsawItem.fuel(stack) <= 0 && !player.hasInfiniteMaterials()) {
                session.throttle = false;
                clearProgress(player, session);
                show(player, session, MotorNetwork.State.EMPTY, 0);
                continue;
            }
            if (now < session.nextCut) {
                continue;
            }
            // When the tick is on time, base stays at the fractional nextCut so a fractional
            // interval averages out; when it is more than a tick late, the schedule counts from
            // now. Example: cutTicks 4 with boost 0.5 gives 4 / 1.5 ≈ 2.67, so cuts fall due at
            // 102.67, 105.33 and 108 and run on ticks 103, 106 and 108.
            double base = now - session.nextCut < 1.0D ? session.nextCut : now;
            double interval = Math.max(1, saw.def().cutTicks());
            session.nextCut = base + interval;
            double boost = cut(player, session, stack, saw.def());
            if (boost > 0.0D) {
                session.nextCut = base + interval / (1.0D + boost);
            }
        }
    }

    /**
     * Uses the fuel slot chosen at refuel time, or searches again if that slot no longer holds
     * accepted fuel. The display always returns to IDLE, even when no fuel is found.
     */
    private static void completeRefuel(ServerPlayer player, Session session, ItemStack stack, ChainsawItem saw) {
        session.refuelEnd = -1L;
        var inventory = player.getInventory();
        var fuel = session.refuelSlot >= 0 && session.refuelSlot < inventory.getContainerSize()
                ? inventory.getItem(session.refuelSlot) : ItemStack.EMPTY;
        if (!FuelDrain.accepts(fuel, MOTOR_FUEL)) {
            int fallback = findFuel(player);
            fuel = fallback >= 0 ? inventory.getItem(fallback) : ItemStack.EMPTY;
        }
        if (fuel.isEmpty()) {
            player.sendOverlayMessage(Component.translatable("motor.b7_gear.no_fuel"));
        } else {
            if (!player.hasInfiniteMaterials()) {
                GearGasolineFuel.shrinkLegacyOnly(fuel, 1);
            }
            GearGasolineFuel.finish(stack, saw.def().tank(), player, fuel);
        }
        show(player, session, MotorNetwork.State.IDLE, 0);
    }

    /**
     * Performs one cut and returns the tempo boost for the next interval, which is nonzero only
     * after a successful entity hit. Fuel drops by one on every cut, even when nothing is touched;
     * durability drops by one only when something was contacted.
     */
    private static double cut(ServerPlayer player, Session session, ItemStack stack, WastelandCatalog.MotorDef def) {
        var level = player.level();
        if (!player.hasInfiniteMaterials()) {
            ChainsawItem.setFuel(stack, ChainsawItem.fuel(stack) - 1);
        }
        double boost = 0.0D;
        var contact = MotorContact.NONE;
        // A living entity in reach is cut instead of any block behind it.
        var target = target(player, def.entityReach());

        if (target != null) {
            clearProgress(player, session);
            contact = MotorContact.FLESH;
            // e.g. entityDamage 10 at tier 3 with plain numbers gives 10 * 0.2 * 1.2 = 2.4.
            float amount = (float) (def.entityDamage() * ENTITY_SCALE * entityTier(stack));
            boolean hit;
            // With CUT set, incoming shortens the post-hit invulnerability to one tick and
            // knockBack cancels the push, so cuts a few ticks apart keep landing.
            CUT.set(Boolean.TRUE);
            try {
                hit = SawHeadLoss.hurt(target, level, player.damageSources().playerAttack(player), amount);
            } finally {
                CUT.set(Boolean.FALSE);
            }
            if (hit) {
                player.setLastHurtMob(target);
                boost = bookTempo(player);
            }
        } else {
            var hit = player.pick(def.blockReach(), 1.0F, false);
            if (hit instanceof BlockHitResult block && hit.getType() == HitResult.Type.BLOCK) {
                var pos = block.getBlockPos();
                var state = level.getBlockState(pos);
                if (!state.isAir()) {
                    contact = cutBlock(player, session, level, pos, state, stack, def);
                } else {
                    clearProgress(player, session);
                }
            } else {
                clearProgress(player, session);
            }
        }

        if (contact != MotorContact.NONE && !player.hasInfiniteMaterials()) {
            stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
        }
        // show re-sends CUTTING on every call anyway, so this only decides when a new contact kind
        // is broadcast.
        if (contact != session.contact) {
            session.contact = contact;
            show(player, session, MotorNetwork.State.CUTTING, 0);
        }
        return boost;
    }

    /**
     * Returns the nearest matching living entity along the view ray within reach, or null when
     * none is hit or a block is closer than that entity. The search box is the swept view inflated
     * by one block; armor stands and entities sharing the player's vehicle are excluded.
     */
    private static @Nullable LivingEntity target(ServerPlayer player, double reach) {
        var eye = player.getEyePosition();
        var look = player.getViewVector(1.0F);
        var hit = ProjectileUtil.getEntityHitResult(player, eye, eye.add(look.scale(reach)),
                player.getBoundingBox().expandTowards(look.scale(reach)).inflate(1.0D),
                entity -> entity instanceof LivingEntity living
                        && living.isAlive()
                        && !entity.isSpectator()
                        && entity.isPickable()
                        && !(entity instanceof ArmorStand)
                        && !player.isPassengerOfSameVehicle(entity),
                reach * reach
        );
        if (hit == null) {
            return null;
        }
        var block = player.pick(reach, 1.0F, false);
        if (block.getType() == HitResult.Type.BLOCK
                && block.getLocation().distanceToSqr(eye) < hit.getLocation().distanceToSqr(eye)) {
            return null;
        }
        return hit.getEntity() instanceof LivingEntity entity ? entity : null;
    }

    /**
     * Tries the Core rules first, then BlockHpBridge with the plain tier numbers, and last a
     * per-session progress counter that breaks the block the way mining does. Returns the contact
     * kind, or NONE when nothing was done.
     */
    private static MotorContact cutBlock(ServerPlayer player, Session session, ServerLevel level, BlockPos pos,
                                         BlockState state, ItemStack stack, WastelandCatalog.MotorDef def) {
        if (player.blockActionRestricted(level, pos, player.gameMode.getGameModeForPlayer())) {
            clearProgress(player, session);
            return MotorContact.NONE;
        }

        CoreSawRules.BlockCut core = null;
        // A Core rules failure sets coreRulesBroken, so later calls skip straight to the plain
        // numbers and the warning is logged at most once.
        if (BlockHpBridge.available() && !coreRulesBroken) {
            try {
                core = CoreSawRules.block(level, pos, state, player, stack, def.blockDamage());
            } catch (LinkageError | RuntimeException failure) {
                coreRulesBroken = true;
                DtcAusruestung.LOGGER.warn(
                        "Block 7 Core rules not usable for the chainsaw ({}), using the plain numbers",
                        failure.toString());
            }
        }
        if (core != null) {
            clearProgress(player, session);
            if (!core.managed()) {
                return cutUnmanaged(player, level, pos, state);
            }
            // Written as !(raw > 0) so that NaN is rejected along with zero and negative values;
            // infinity is rejected separately.
            if (!(core.raw() > 0.0D) || !Double.isFinite(core.raw())) {
                return MotorContact.NONE;
            }
            // Registers an ore-bonus cut for the duration of the bridge call; SawHarvest.end in
            // the finally block clears it even if damage throws.
            var harvest = SawHarvest.begin(level, player, pos, state, stack, core.harvestPercent());
            BlockHpBridge.Result damage;
            CUT.set(Boolean.TRUE);
            try {
                damage = BlockHpBridge.damage(level, pos, core.raw(), player);
            } finally {
                CUT.set(Boolean.FALSE);
                SawHarvest.end(harvest);
            }
            if (damage == BlockHpBridge.Result.DAMAGED || damage == BlockHpBridge.Result.DESTROYED) {
                level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, state),
                        pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, 4, 0.18D, 0.18D, 0.18D, 0.05D);
                return core.contact();
            }
            if (damage == BlockHpBridge.Result.REJECTED) {
                return MotorContact.NONE;
            }
            // Any other result falls through to the plain numbers below.
        }

        var contact = MotorContact.of(state);
        int tier = tier(stack);
        // e.g. blockDamage 5 at tier 3 gives 5 * 1.28 = 6.4, multiplied by the contact's
        // efficiency.
        double amount = def.blockDamage() * BLOCK_TIER[tier - 1] * contact.efficiency();
        BlockHpBridge.Result result;
        CUT.set(Boolean.TRUE);
        try {
            result = BlockHpBridge.damage(level, pos, amount, player);
        } finally {
            CUT.set(Boolean.FALSE);
        }
        // Any answer other than UNAVAILABLE means the bridge handled the block, so the local
        // progress is dropped.
        if (result != BlockHpBridge.Result.UNAVAILABLE) {
            clearProgress(player, session);
            return result == BlockHpBridge.Result.REJECTED ? MotorContact.NONE : contact;
        }

        float speed = state.getDestroySpeed(level, pos);
        // A negative destroy speed marks an unbreakable block.
        if (speed < 0.0F) {
            return MotorContact.NONE;
        }
        // Progress belongs to one position; aiming at a different block restarts it and removes
        // the old crack overlay.
        if (!pos.equals(session.progressPos)) {
            clearProgress(player, session);
            session.progressPos = pos.immutable();
        }
        // e.g. hardness 2 needs 60, so cuts of 6.4 break the block on the tenth cut (6.4 * 10 =
        // 64).
        double need = Math.max(1.0D, speed * 30.0D);
        session.progress += amount;
        if (session.progress >= need) {
            clearProgress(player, session);
            CUT.set(Boolean.TRUE);
            try {
                player.gameMode.destroyBlock(pos);
            } finally {
                CUT.set(Boolean.FALSE);
            }
        } else {
            // The crack stage follows the fraction done, capped at 9; e.g. 38.4 of 60 gives stage
            // 6.
            level.destroyBlockProgress(player.getId(), pos, Math.min(9, (int) (session.progress / need * 10.0D)));
        }
        return contact;
    }

    private static MotorContact cutUnmanaged(ServerPlayer player, ServerLevel level, BlockPos pos, BlockState state) {
        // Only blocks that break instantly and may be interacted with are cut here.
        if (state.getDestroySpeed(level, pos) != 0.0F || !level.mayInteract(player, pos)) {
            return MotorContact.NONE;
        }
        CUT.set(Boolean.TRUE);
        boolean destroyed;
        try {
            destroyed = player.gameMode.destroyBlock(pos);
        } finally {
            CUT.set(Boolean.FALSE);
        }
        // A successful break here is always reported as WOOD contact, whatever the block was.
        return destroyed ? MotorContact.WOOD : MotorContact.NONE;
    }

    /**
     * The plain multiplier is 1.0 at tier 1 and rises by 0.1 per tier to 1.5 at tier 6. The Core
     * rules may replace it, and any failure falls back to the plain value.
     */
    private static double entityTier(ItemStack stack) {
        double plain = 1.0D + 0.1D * (tier(stack) - 1);
        if (BlockHpBridge.available() && !coreRulesBroken) {
            try {
                return CoreSawRules.entityTier(stack, plain);
            } catch (LinkageError | RuntimeException failure) {
                coreRulesBroken = true;
                DtcAusruestung.LOGGER.warn(
                        "Block 7 Core rules not usable for the chainsaw ({}), using the plain numbers",
                        failure.toString());
            }
        }
        return plain;
    }

    /**
     * Only a finite ADD_MULTIPLIED_BASE modifier counts. Its amount is clamped to 0..1, so the
     * next cut interval is divided by at most 2.
     */
    private static double bookTempo(ServerPlayer player) {
        AttributeInstance attribute = player.getAttribute(Attributes.ATTACK_SPEED);
        var modifier = attribute == null ? null : attribute.getModifier(BOOK_TEMPO);
        if (modifier == null || modifier.operation() != AttributeModifier.Operation.ADD_MULTIPLIED_BASE
                || !Double.isFinite(modifier.amount())) {
            return 0.0D;
        }
        return Math.max(0.0D, Math.min(1.0D, modifier.amount()));
    }

    private static void drops(BlockDropsEvent event) {
        SawHarvest.drops(event);
    }

    /**
     * Stage -1 removes the crack overlay that other players see for this player's id.
     */
    private static void clearProgress(ServerPlayer player, Session session) {
        if (session.progressPos != null) {
            player.level().destroyBlockProgress(player.getId(), session.progressPos, -1);
            session.progressPos = null;
        }
        session.progress = 0.0D;
    }

    /**
     * If the component type is not registered, every stack counts as tier 1; registered values
     * outside 1..6 are clamped.
     */
    private static int tier(ItemStack stack) {
        if (!tierResolved) {
            tierResolved = true;
            tierType = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(TOOL_TIER);
        }
        if (tierType != null && stack.get(tierType) instanceof Integer tier) {
            return Math.max(1, Math.min(6, tier));
        }
        return 1;
    }

    private static boolean usable(ServerPlayer player) {
        return player.isAlive() && !player.isSpectator() && !player.isRemoved();
    }

    /**
     * Sends only when the state changes, except CUTTING and EMPTY, which are always sent so that
     * contact changes and repeated empty-tank presses reach the clients.
     */
    private static void show(ServerPlayer player, Session session, int state, int refuelTicks) {
        if (state != session.shownState || state == MotorNetwork.State.CUTTING || state == MotorNetwork.State.EMPTY) {
            session.shownState = state;
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(player,
                    new MotorNetwork.State(player.getId(), state, refuelTicks, session.contact.ordinal()));
        }
    }

    /**
     * A player who starts seeing a saw user is sent that user's current state directly, including
     * the ticks left on a running refuel.
     */
    private static void startTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer viewer) {
            var session = SESSIONS.get(target.getUUID());
            if (session != null) {
                int state = session.refuelEnd >= 0L ? MotorNetwork.State.REFUELLING
                        : session.throttle ? MotorNetwork.State.CUTTING : MotorNetwork.State.IDLE;
                long remaining = session.refuelEnd >= 0L ? Math.max(0L, session.refuelEnd - target.level().getGameTime()) : 0L;
                PacketDistributor.sendToPlayer(viewer,
                        new MotorNetwork.State(target.getId(), state, (int) remaining, session.contact.ordinal()));
            }
        }
    }

    /**
     * Drops the session and removes any crack overlay when the player leaves.
     */
    private static void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        var session = SESSIONS.remove(event.getEntity().getUUID());
        if (session != null && event.getEntity() instanceof ServerPlayer player) {
            clearProgress(player, session);
        }
    }

    /**
     * Ordinary melee with the saw on a living target is cancelled, so entity damage comes only
     * from cuts.
     */
    private static void attackEntity(AttackEntityEvent event) {
        if (!survivalOwnsChainsaw()
                && ChainsawItem.of(event.getEntity().getMainHandItem()) != null
                && event.getTarget() instanceof LivingEntity) {
            event.setCanceled(true);
        }
    }

    private static void leftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        if (!survivalOwnsChainsaw() && ChainsawItem.of(event.getEntity().getMainHandItem()) != null) {
            HeavyMiningInteraction.cancelOrdinaryLeftClick(event, true);
        }
    }

    /**
     * Only damage dealt inside a cut is affected; other hits keep their normal invulnerability
     * time.
     */
    private static void incoming(LivingIncomingDamageEvent event) {
        if (CUT.get()) {
            event.getContainer().setPostAttackInvulnerabilityTicks(1);
        }
    }

    private static void knockBack(LivingKnockBackEvent event) {
        if (CUT.get()) {
            event.setCanceled(true);
        }
    }

    /**
     * slot is the hotbar slot held when the throttle or refuel began. nextCut is a fractional game
     * time. A refuelEnd or shownState of -1 means no refuel or nothing sent yet. progressPos and
     * progress form the fallback crack counter.
     */
    private static final class Session {
        boolean throttle;
        int slot = -1;
        double nextCut;
        long refuelEnd = -1L;
        int refuelSlot = -1;
        int shownState = -1;
        MotorContact contact = MotorContact.NONE;
        @Nullable BlockPos progressPos;
        double progress;
    }

}
