/*
 * Boots the mod with the dedicated-server dist selected and confirms that dist took effect. It
 * then checks that a common item registered while the client key-mapping and entity-renderer
 * registrations stayed empty. Finally it lists every compiled class in the client package and
 * asserts that the test's class loader has loaded none of them.
 */
package de.ixvenia.dtcausruestung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.StandInLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.junit.jupiter.api.Test;

/** On a dedicated server the mod loads, and its client classes never do. */
class DedicatedServerStartTest {
    @Test
    void loadsWithoutClientClasses() throws Exception {
        System.setProperty("standin.dist", "dedicated_server");
        StandInLoader.boot();
        assertEquals(Dist.DEDICATED_SERVER, FMLEnvironment.getDist());
        assertTrue(BuiltInRegistries.ITEM.getOptional(DtcAusruestung.id("chainsaw")).isPresent());
        // Posting an event returns it with whatever listeners added, so an empty list shows that
        // no client listener subscribed on this dist.
        RegisterKeyMappingsEvent keys = StandInLoader.modBus.post(new RegisterKeyMappingsEvent());
        assertTrue(keys.keys.isEmpty());
        EntityRenderersEvent.RegisterRenderers renderers = StandInLoader.modBus.post(new EntityRenderersEvent.RegisterRenderers());
        assertTrue(renderers.renderers.isEmpty());

        // findLoadedClass is protected on ClassLoader, so it is reached by reflection; unlike
        // Class.forName it only reports an already loaded class and never loads one, which would
        // spoil the check.
        Method findLoaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
        findLoaded.setAccessible(true);
        // The path is relative to the working directory, so the test must run from the project
        // root after compilation into target/classes.
        Path client = Path.of("target/classes/de/ixvenia/dtcausruestung/client");
        try (Stream<Path> files = Files.list(client)) {
            List<Path> classes = files.filter(f -> f.toString().endsWith(".class")).toList();
            // Requiring more than three class files keeps an empty or moved directory from letting
            // the loop pass vacuously.
            assertTrue(classes.size() > 3);
            for (Path file : classes) {
                // Nested classes keep their $ in the file name, so Foo$Bar.class maps to the
                // binary name ...client.Foo$Bar, the form findLoadedClass expects.
                String name = "de.ixvenia.dtcausruestung.client." + file.getFileName().toString().replace(".class", "");
                assertNull(findLoaded.invoke(DedicatedServerStartTest.class.getClassLoader(), name), name);
            }
        }
    }
}
