/*
 * EventBus event that carries whether the score mall should refresh.
 */
package com.galvovex.longtouxinwen.common.event;

public class ScoreMallRefreshEvent {
    public final boolean refresh;

    public ScoreMallRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
