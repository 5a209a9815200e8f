// Stand-in of JEI's JeiPlugin: only what the mod and the host use; not the real code.
package mezz.jei.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface JeiPlugin {
}
