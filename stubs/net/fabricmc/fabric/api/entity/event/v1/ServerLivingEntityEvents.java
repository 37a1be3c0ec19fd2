/*
 * Each death reaches every listener, in registration order.
 */
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_1297;

/** Stand-in for Fabric API's living entity events. */
public final class ServerLivingEntityEvents {
	private ServerLivingEntityEvents() {}

	public static final Event<AfterDeath> AFTER_DEATH = new Event<>(listeners -> (entity, damageSource) -> listeners.forEach(l -> l.afterDeath(entity, damageSource)));

	public interface AfterDeath {
		void afterDeath(class_1297 entity, class_1282 damageSource);
	}
}
