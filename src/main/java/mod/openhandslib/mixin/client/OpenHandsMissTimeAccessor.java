/*
 * Gives read and write access to Minecraft's private missTime field through Mixin-generated
 * accessor methods.
 */
package mod.openhandslib.mixin.client;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Minecraft.class)
public interface OpenHandsMissTimeAccessor {

	@Accessor("missTime")
	int getOpenHandsMissTime();

	@Accessor("missTime")
	void setOpenHandsMissTime(int value);
}
