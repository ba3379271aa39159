/*
 * Argument checks that throw IllegalArgumentException: check uses the given message as is, while
 * notNull appends " may not be null" to the name.
 */
package c.a.a.a.x0;

public final class Args {
    public static void check(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void notNull(Object argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
    }
}
