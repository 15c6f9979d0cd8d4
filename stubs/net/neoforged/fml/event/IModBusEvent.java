// Stand-in for FML's IModBusEvent: only what b7_gear calls; not NeoForge's code.
package net.neoforged.fml.event;

/** Marks events posted on a mod's own bus. */
public interface IModBusEvent {
}
