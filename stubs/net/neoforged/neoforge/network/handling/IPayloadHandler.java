// Stand-in for NeoForge's IPayloadHandler: only what b7_gear calls; not NeoForge's code.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
