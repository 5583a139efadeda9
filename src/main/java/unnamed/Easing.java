/*
 * Cubic easing curves that take elapsed time t, start value b, total change c and duration d. For
 * example, easeInCubic(5, 0, 8, 10) returns 1.
 */
package unnamed;

public final class Easing {

    public static float easeInCubic(float t, float b, float c, float d) {
        return c * (t /= d) * t * t + b;
    }

    public static float easeInOutCubic(float t, float b, float c, float d) {
        if ((t /= d / 2f) < 1f) return c / 2f * t * t * t + b;
        return c / 2f * ((t -= 2f) * t * t + 2f) + b;
    }

    public static float easeOutCubic(float t, float b, float c, float d) {
        return c * ((t = t / d - 1f) * t * t + 1f) + b;
    }
}
