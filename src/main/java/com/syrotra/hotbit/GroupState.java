package com.syrotra.hotbit;

/**
 * expandedPosition is -1 when idle. ExpandAnimation writes the current height into it on every
 * frame.
 */
class GroupState {
    boolean animating = false;
    boolean expanded = false;
    int expandedPosition = -1;
    int position;
}
