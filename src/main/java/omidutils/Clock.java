package omidutils;

/**
 * The sessions' clock, in nanoseconds.
 */
public class Clock {
    public static long now() {
        return System.nanoTime();
    }
}
