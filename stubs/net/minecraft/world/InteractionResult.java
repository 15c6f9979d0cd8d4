// Stand-in for the host's InteractionResult: only what b7_gear calls; not Minecraft's code.
package net.minecraft.world;

public sealed interface InteractionResult {
    Success SUCCESS = new Success(SwingSource.CLIENT);
    Success CONSUME = new Success(SwingSource.NONE);
    Fail FAIL = new Fail();
    Pass PASS = new Pass();

    enum SwingSource { NONE, CLIENT, SERVER }

    record Success(SwingSource swingSource) implements InteractionResult {}
    record Fail() implements InteractionResult {}
    record Pass() implements InteractionResult {}
}
