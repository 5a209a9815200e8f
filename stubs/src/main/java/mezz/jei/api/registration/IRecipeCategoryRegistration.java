// Stand-in of JEI's IRecipeCategoryRegistration: only what the mod and the host use; not the real code.
package mezz.jei.api.registration;

public interface IRecipeCategoryRegistration {
}
