/*
 * Event types posted on EventBus. LoginEvent is posted sticky, so subscribers that register later
 * still receive it; the others carry one value each.
 */
package com.galvovex.longtouxinwen.common;

public class EventMessages {
    public static class LoginEvent {
    }

    public static class LogoutEvent {
    }

    public static class SubListRecStateEvent {
        public final boolean refresh;

        public SubListRecStateEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class ListTopEvent {
        /**
         * The column id travels as a String here, unlike Column's int columnId.
         */
        public final String columnId;

        public ListTopEvent(String columnId) {
            this.columnId = columnId;
        }
    }
}
