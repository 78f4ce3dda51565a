/*
 * Bitmap source for an integer resource id at a given scale, opened through the engine. When a
 * data class can be loaded, a static table maps each id value to its constant names. toString then
 * reports those names instead of the default text.
 */
package valritia.game;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import valritia.resource.Engine;

final class ResourceBitmap extends BaseBitmap {
	private int resId;

	private static HashMap nameMap;
	private static boolean namesReady;

	// Maps resource ids to the constant names declared in game.data.GD, if present
	static {
		try {
			Class dataClass = Thread.currentThread().getContextClassLoader()
					.loadClass("game.data.GD");

			Field[] fields = dataClass.getFields();
			nameMap = new HashMap();

			int i, c, modifiers;
			Field field;
			String old;
			String name;

			for (i = 0, c = fields.length; i < c; ++i) {
				field = fields[i];
				name = field.getName();

				modifiers = field.getModifiers();

				// The mask matches any field that has at least one of the three modifiers.
				if ((modifiers & (Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL)) != 0) {
					try {
						old = (String) nameMap.get(field.getInt(null));
						// Constants sharing a value are joined with |, so fields A and B both
						// equal to 5 map 5 to A|B.
						name = (old == null ? name : old + "|" + name);
						nameMap.put(field.getInt(null), name);
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				}
			}

			namesReady = true;
		} catch (ClassNotFoundException e) {
			// Without the class, toString falls back to the default object text.
			namesReady = false;
		}
	}

	/**
	 * The scale comes from the cache key, and the bounds are measured right away.
	 */
	ResourceBitmap(final int resId, float scaleX, float scaleY) {
		this.resId = resId;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		clipRect = null;
		computeSize();
	}

	@Override
	final InputStream openStream() throws IOException {
		return Engine.openStream(resId);
	}

	@Override
	public final String toString() {
		if (namesReady) {
			// An id with no matching constant returns null here.
			return (String) nameMap.get(resId);
		} else
			return super.toString();
	}
}
