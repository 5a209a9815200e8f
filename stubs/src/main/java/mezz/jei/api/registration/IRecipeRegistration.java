// Stand-in of JEI's IRecipeRegistration: only what the mod and the host use; not the real code.
package mezz.jei.api.registration;

public interface IRecipeRegistration {
}
