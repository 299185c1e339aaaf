// Stand-in for Fabric Loader's start (Fabric is not served here): a java agent that bootstraps the real Mixin runtime
// with the mixin configs that fabric.mod.json names and applies them to the game's classes as they load.
package net.fabricmc.loader.standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.google.gson.JsonElement;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init(); // picks AgentMixinService via META-INF/services; its offer() creates the transformer
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER); // else WARN "unable to detect the current side"
        for (JsonElement config : Loader.modJson().getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        try { // Mixin moves to DEFAULT only when its phases are stepped through by hand
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to DEFAULT phase", e);
        }
        IMixinTransformer transformer = AgentMixinService.transformer;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
                // Only net/minecraft classes are transformed, while Fabric's Knot applies mixins
                // to every class it loads.
                if (name == null || redefined != null || !name.startsWith("net/minecraft/")) return null;
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) { // the JVM silently swallows exceptions thrown from transform()
                    System.err.println("[mixin-agent] FAILED to transform " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
