// Plain stand-in for Minecraft 1.21.1, written for this project; not the game's code.
package net.minecraft.world.entity;

import java.util.Set;
import net.minecraft.tags.EntityTypeTags;

/** A kind of entity, with the tags it is in. */
public class EntityType {
	public static final EntityType PLAYER = new EntityType();
	public static final EntityType ZOMBIE = new EntityType();
	public static final EntityType FIREBALL = new EntityType(EntityTypeTags.REDIRECTABLE_PROJECTILE);

	private final Set<String> tags;

	public EntityType(String... tags) {
		this.tags = Set.of(tags);
	}

	public boolean is(String tag) {
		return tags.contains(tag);
	}
}
