package com.syrotra.hotbit;

/**
 * animatedHeight is -1 when idle. ExpandAnimation writes the current height into it on every
 * frame.
 */
class GroupState {
    boolean animating = false;
    boolean expanding = false;
    int animatedHeight = -1;
    int firstChildPosition;
}
