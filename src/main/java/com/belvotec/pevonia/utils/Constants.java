package com.belvotec.pevonia.utils;

/**
 * Results of DCRPlans.getWhichPlanExistInDCR: which plan the doctors of a DCR day come from.
 */
public class Constants {
    public static final int NO_PLAN_IS_EXIST = 0;
    public static final int EXIST_PLAN_IS_TP = 1;
    public static final int EXIST_PLAN_IS_CP = 2;
}
