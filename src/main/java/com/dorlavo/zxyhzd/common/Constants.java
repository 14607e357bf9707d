package com.dorlavo.zxyhzd.common;

public class Constants {

    /** Record/evaluation origin; compared by name() with the type strings of the beans. */
    public enum EVALUATYPE_ENUM {
        SELF
    }

    /** iCalendar RRULE BYDAY names, Sunday first. */
    public enum BYDAY_ENUM {
        SU, MO, TU, WE, TH, FR, SA
    }
}
