/*
 * Using the item plays a throw sound, and on the server it also spawns a ThrownExplosive aimed
 * along the player's view that carries a one-item copy of the held stack. The id given at
 * construction picks whether that entity is registered as the molotov or the pipe bomb type. The
 * held stack is then reduced by one on both client and server, and the call always reports
 * success.
 */
package de.ixvenia.dtcausruestung.item;

import de.ixvenia.dtcausruestung.entity.ThrownExplosive;
import de.ixvenia.dtcausruestung.registry.ModEntities;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A throwable weapon (molotov or pipe bomb): using it throws the matching ThrownExplosive.
 */
public class ThrowableWeaponItem extends Item {

    /**
     * Only the exact string "molotov" selects the molotov entity type. Any other value, null
     * included, falls through to the pipe bomb.
     */
    private final String id;

    public ThrowableWeaponItem(Properties properties, String id) {
        super(properties);
        this.id = id;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // A null player means no listener is excluded, so the user hears it too. Pitch is 0.4
        // divided by a value between 0.8 and 1.2; for example, nextFloat 0.5 gives 0.4 / 1.0 =
        // 0.4.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SPLASH_POTION_THROW,
                SoundSource.PLAYERS, 0.5F, 0.4F / (level.getRandom().nextFloat() * 0.4F + 0.8F));
        if (level instanceof ServerLevel serverLevel) {
            // The item id picks the entity type; both share ThrownExplosive.
            EntityType<ThrownExplosive> type = "molotov".equals(this.id)
                    ? ModEntities.MOLOTOV.get() : ModEntities.PIPE_BOMB.get();
            // The copy is taken before consume shrinks the stack, so the entity keeps its one item
            // even when the held stack becomes empty.
            ThrownExplosive thrown = new ThrownExplosive(type, player, serverLevel, stack.copyWithCount(1));
            // No extra roll is added. Launch speed is 1.2 and inaccuracy is 1.0.
            thrown.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.2F, 1.0F);
            serverLevel.addFreshEntity(thrown);
        }
        // consume leaves the stack alone for a player with infinite materials.
        stack.consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
