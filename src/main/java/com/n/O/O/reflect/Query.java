package com.n.O.O.reflect;

import java.util.Date;

/** Asks a licence validator whether the licence is valid for a product in a period. */
public record Query(String code, Date startDate, Date endDate, boolean strict) {
}
