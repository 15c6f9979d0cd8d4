/*
 * Describes one kind of attachment: how a fresh value is made for a holder, whether and how it is
 * stored as NBT, whether it survives player death, and whether and to whom it is synced. A Builder
 * collects these settings, and its build checks that copyOnDeath has some way to persist before
 * the constructor copies every field. An id is assigned later through bind, which
 * AttachmentRegister.register calls, and it enters the global BY_ID map, so byId and all only see
 * bound types. Both write and read choose a single storage path in a fixed priority: custom
 * serializer, then INBTSerializable, then codec.
 */
package de.ixvenia.dtcausruestung.port201;

import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.util.INBTSerializable;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/**
 * Attachment-Typ: wie Inhalt entsteht ({@code defaultValue}), gespeichert
 * ({@code codec}, {@code serializer}, {@code nbtSerializable}), beim Tod
 * kopiert ({@code copyOnDeath}) und synchronisiert wird ({@code syncCodec});
 * Konstruktion ueber {@link #builder} / {@link #serializable} /
 * {@link #builderWithHolder}.
 */
public final class AttachmentType<T> implements Supplier<AttachmentType<T>> {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Global id-to-type map, filled only by bind and safe for concurrent lookups; byId returns
     * null for an id that was never bound.
     */
    private static final Map<ResourceLocation, AttachmentType<?>> BY_ID = new ConcurrentHashMap<>();

    static final BiPredicate<Object, ServerPlayer> SEND_TO_ALL = (holder, player) -> true;

    /**
     * Null until bind runs, so toString and log messages print null for an unbound type.
     */
    private ResourceLocation id;

    final Function<Object, T> defaultValue;
    @Nullable final Codec<T> codec;
    final Predicate<? super T> shouldSerialize;
    final boolean nbtSerializable;
    final boolean copyOnDeath;
    /** Wire codec for sync — null = type unsynced. */
    @Nullable final StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;
    /** Which players receive a synced attachment. */
    final BiPredicate<Object, ServerPlayer> syncPredicate;
    @Nullable final IAttachmentSerializer<Tag, T> serializer;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.shouldSerialize = builder.shouldSerialize;
        this.nbtSerializable = builder.nbtSerializable;
        this.copyOnDeath = builder.copyOnDeath;
        this.syncCodec = builder.syncCodec;
        this.syncPredicate = builder.syncPredicate;
        // The builder keeps the serializer with a wildcard tag type; this unchecked cast lets
        // write and read pass a plain Tag to it.
        this.serializer = (IAttachmentSerializer<Tag, T>) builder.serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        // Wraps the supplier in a function that ignores the holder, so every type stores its
        // default in the same holder-aware form.
        return new Builder<>(holder -> defaultValue.get());
    }

    public static <T> Builder<T> builderWithHolder(Function<Object, T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** Attachment, der per INBTSerializable gespeichert wird. */
    @SuppressWarnings({"unchecked", "rawtypes", "RedundantCast"})
    public static <S extends INBTSerializable<? extends Tag>> Builder<S> serializable(Supplier<S> factory) {
        // A raw Builder is used because S is bounded differently from the Builder's T; the flag
        // below sends write and read down the INBTSerializable path.
        var builder = new Builder(holder -> (S) factory.get());
        builder.nbtSerializable = true;
        return builder;
    }

    public static AttachmentType<?> byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    public static Collection<AttachmentType<?>> all() {
        return Collections.unmodifiableCollection(BY_ID.values());
    }

    @Override
    public AttachmentType<T> get() {
        return this;
    }

    public ResourceLocation id() {
        return id;
    }

    void bind(ResourceLocation id) {
        // Binding a second time throws even when the same id is given again.
        if (this.id != null) {
            throw new IllegalStateException("[port201] attachment type registered twice: "
                    + this.id + " / " + id);
        }
        this.id = java.util.Objects.requireNonNull(id);
        // putIfAbsent rejects an id that another type already holds, so ids stay unique across all
        // registers.
        if (BY_ID.putIfAbsent(id, this) != null) {
            throw new IllegalStateException("[port201] duplicate attachment id " + id);
        }
    }

    public boolean isSerializable() {
        // shouldSerialize is not consulted here, so a codec-backed type can report true and still
        // make write return null for some values.
        return serializer != null || codec != null || nbtSerializable;
    }

    /** Whether this type syncs at all. */
    public boolean isSynced() {
        return syncCodec != null;
    }

    /** Whether {@code player} may see the synced attachment of {@code holder} — always false for unsynced types. */
    public boolean shouldSendTo(Object holder, ServerPlayer player) {
        // Unsynced types never consult the predicate.
        return syncCodec != null && syncPredicate.test(holder, player);
    }

    /** Fresh default value for the holder. */
    T createDefault(Object holder) {
        return defaultValue.apply(holder);
    }

    /** Serializes an attachment value; null when not persisted or not storable. */
    @Nullable
    Tag write(T value, Object holder) {
        // The serializer comes first, so a type that also has a codec is persisted only through
        // the serializer; any runtime failure is logged and turns into null.
        if (serializer != null) {
            try {
                return serializer.write(value, Attachments.provider(holder));
            } catch (RuntimeException e) {
                LOGGER.error("[port201] attachment {}: cannot serialize {}", id, value, e);
                return null;
            }
        }
        if (nbtSerializable) {
            // On this path shouldSerialize is not checked and exceptions are not caught.
            return ((INBTSerializable<Tag>) value).serializeNBT();
        }
        // When shouldSerialize rejects the value, control falls through to the final return null:
        // the value is silently not stored.
        if (codec != null && shouldSerialize.test(value)) {
            DataResult<Tag> encoded = codec.encodeStart(NbtOps.f_128958_, value);
            Optional<Tag> tag = encoded.result();
            if (tag.isEmpty()) {
                LOGGER.error("[port201] attachment {}: cannot encode {}: {}", id, value,
                        encoded.error().map(error -> error.message()).orElse("?"));
                return null;
            }
            return tag.get();
        }
        return null;
    }

    /** Parses a stored tag back; null when unsupported or not parseable. */
    @Nullable
    T read(Object holder, Tag tag) {
        if (serializer != null) {
            try {
                return serializer.read(holder, tag, Attachments.provider(holder));
            } catch (RuntimeException e) {
                LOGGER.error("[port201] attachment {}: cannot deserialize {}", id, tag, e);
                return null;
            }
        }
        if (nbtSerializable) {
            // A fresh default is built first and the tag is loaded into it, so a holder-dependent
            // default shapes the result.
            T value = createDefault(holder);
            ((INBTSerializable<Tag>) value).deserializeNBT(tag);
            return value;
        }
        if (codec == null) {
            // Types with no storage path give null without logging.
            return null;
        }
        DataResult<T> parsed = codec.parse(NbtOps.f_128958_, tag);
        Optional<T> value = parsed.result();
        if (value.isEmpty()) {
            // Invalid stored data is only warned about, then dropped as null; the caller sees no
            // exception.
            LOGGER.warn("[port201] attachment {}: invalid stored data {} ({}), ignored",
                    id, tag, parsed.error().map(error -> error.message()).orElse("?"));
        }
        return value.orElse(null);
    }

    @Override
    public String toString() {
        return "AttachmentType[" + id + "]";
    }

    /**
     * Builder: persistence and sync are optional; {@link #copyOnDeath} needs a
     * way to persist when {@link #build} is called.
     */
    public static final class Builder<T> {

        final Function<Object, T> defaultValue;
        @Nullable Codec<T> codec;
        /**
         * Default accepts every value, matching serialize(codec) with no predicate.
         */
        Predicate<? super T> shouldSerialize = value -> true;
        boolean nbtSerializable;
        boolean copyOnDeath;
        @Nullable StreamCodec<? super RegistryFriendlyByteBuf, T> syncCodec;
        /**
         * Default sends to every player once a sync codec is set.
         */
        BiPredicate<Object, ServerPlayer> syncPredicate = SEND_TO_ALL;
        @Nullable IAttachmentSerializer<?, T> serializer;

        Builder(Function<Object, T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** Persist via codec, for every value. */
        public Builder<T> serialize(Codec<T> codec) {
            return serialize(codec, value -> true);
        }

        public Builder<T> serialize(Codec<T> codec, Predicate<? super T> shouldSerialize) {
            this.codec = codec;
            this.shouldSerialize = shouldSerialize;
            return this;
        }

        /** Persist via custom serializer (raw generics: forwards the concrete NBT type). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            // A serializer outranks a codec in write and read regardless of which serialize call
            // came first.
            this.serializer = (IAttachmentSerializer) java.util.Objects.requireNonNull(serializer);
            return this;
        }

        /** Carry the attachment over player-death copies. */
        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        /** Sync to every player. */
        public Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            return sync(SEND_TO_ALL, codec);
        }

        /** Sync to the players accepted by {@code predicate}. */
        public Builder<T> sync(BiPredicate<Object, ServerPlayer> predicate,
                               StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            // Both are required non-null; after this call isSynced is true.
            this.syncPredicate = java.util.Objects.requireNonNull(predicate);
            this.syncCodec = java.util.Objects.requireNonNull(codec);
            return this;
        }

        public AttachmentType<T> build() {
            // For example builder(...).copyOnDeath().build() throws, while adding serialize(codec)
            // lets it pass; only the presence of a storage path is checked, not shouldSerialize.
            if (copyOnDeath && serializer == null && codec == null && !nbtSerializable) {
                throw new IllegalStateException("[port201] copyOnDeath needs a serializer");
            }
            return new AttachmentType<>(this);
        }
    }
}
