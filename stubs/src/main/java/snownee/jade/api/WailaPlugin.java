// Stand-in of Jade's WailaPlugin: only what the mod and the host use; not the real code.
package snownee.jade.api;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME) public @interface WailaPlugin {
}
