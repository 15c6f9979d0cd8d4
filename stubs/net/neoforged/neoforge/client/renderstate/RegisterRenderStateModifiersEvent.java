// Stand-in for NeoForge's RegisterRenderStateModifiersEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.client.renderstate;

import java.util.ArrayList;
import java.util.List;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterRenderStateModifiersEvent extends Event implements IModBusEvent {
    public final List<AvatarRenderStateModifier> avatarModifiers = new ArrayList<>();
    public void registerAvatarEntityModifier(AvatarRenderStateModifier modifier) { avatarModifiers.add(modifier); }
}
