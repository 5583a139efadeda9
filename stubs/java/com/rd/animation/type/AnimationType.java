// Stand-in for PageIndicatorView's AnimationType (com.rd.animation.type): how the selected dot moves.
package com.rd.animation.type;

/**
 * The library has more types, such as COLOR, SCALE, WORM, FILL and DROP.
 */
public enum AnimationType {
    /** The selected dot jumps to the new page. */
    NONE,
    /** The selected dot slides along with the pager's scroll. */
    SLIDE
}
