package net.minecraft;

/** Stand-in for Minecraft's player manager: a broadcast prints on standard output for all. */
public final class class_3324 {
	/**
	 * overlay is ignored; Minecraft shows an overlay message above the hotbar instead of in chat.
	 */
	public void method_43514(class_2561 message, boolean overlay) {
		System.out.println("[all] " + message.getString());
	}
}
