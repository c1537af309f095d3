package floatenums;

/**
 * Where a dragged popup settles when it is let go.
 */
public enum SnapPattern {
    /**
     * At the nearer side edge, left or right.
     */
    RESULT_HORIZONTAL
}
