package de.ixvenia.dtcausruestung.port201;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Sammel-Register fuer Attachment-Typen eines Namespaces: bindet jedem Typ
 * seine Id und merkt sich alle Eintraege.
 */
public final class AttachmentRegister {

    private final String namespace;
    private final List<AttachmentType<?>> entries = new ArrayList<>();

    public AttachmentRegister(String namespace) {
        this.namespace = namespace;
    }

    /** Fabrik: Register fuer den Modid des Aufrufers. */
    public static AttachmentRegister create(String modId) {
        return new AttachmentRegister(modId);
    }

    /**
     * Registriert einen Attachment-Typ unter eine relative Id (Namespace = Modid)
     * und gibt das Typ-Objekt zurueck.
     */
    public <T> AttachmentType<T> register(String path, Supplier<AttachmentType<T>> type) {
        // The supplier is called once; bind throws if this type object was bound before or the id
        // is taken, and it does so before the entry is added.
        AttachmentType<T> built = type.get();
        built.bind(new ResourceLocation(namespace, path));
        entries.add(built);
        return built;
    }

    /** Meldet die Attachment-Capability am Event-Bus an. */
    public void register(IEventBus modBus) {
        // Uses neither namespace nor entries; it only forwards the bus to
        // Attachments.registerCapability.
        Attachments.registerCapability(modBus);
    }

    /** Alle hier registrierten Typen, unveraenderlich. */
    public Collection<AttachmentType<?>> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
