/*
 * Defines numeric menu identifiers as public static ints, each with a distinct value. Some are
 * mirrored by a String field holding the same number as decimal text, such as DCR_Approval 8 and
 * DCR_Approval_Str "8". None of the fields is final, so any code can reassign a value at runtime,
 * and every later reader sees the change.
 */
package com.belvotec.pevonia.utils;

public class MenuConstants {
	public static int Entry=1;
	public static int Approval=2;
	public static int Reports=3;
	public static int Others=4;
	public static int DCR_Entry=5;
	public static int TP_Entry=6;
	public static int Expense_Claim_Entry=7;
	public static int DCR_Approval=8;
	public static String DCR_Approval_Str="8";
	public static int TP_Approval=9;
	public static String TP_Approval_Str="9";
	public static int DCR_Leave_Approval=10;
	public static String DCR_Leave_Approval_Str="10";
	public static int DCR_Lock_Release=11;//UNFREEZE
	public static String DCR_Lock_Release_Str="11";//UNFREEZE
	public static int Region_DCR_TP=12;
	/**
	 * The two unfreeze entries take 28 and 29, so the fields below are not in numeric order. Check
	 * a new id against every field here so that it stays distinct.
	 */
	public static String TP_UNFREEZE_str="29";//UNFREEZE
	public static int TP_UNFREEZE=29;
	public static String DCR_ACTIVITY_Lock_Release_str="28";//UNFREEZE
	public static int DCR_ACTIVITY_Lock_Release=28;
	public static int Tour_Planner_Report=13;
	public static int User_Per_day_report=14;
	public static int Customer_List =15;
	public static int Mark_Doctor_List=16;
	public static int Change_Password=17;
	public static int Hourly_Report=18;
	public static int Geo_Location_Report=19;
	public static int CUSTOMER_MASTER=20;
	public static String Doctor_Approval_Str="21";
	public static int Doctor_Approval=21;
	public static int Geo_Location_Live_Report=22;
	public static int Customer_Complaint=23;
	public static int Expense_Pending_Approval=24;
	public static String Expense_Pending_Approval_Str="24";
	public static int ICE_MENU_CONSTANTS=25;
	public static int TASK_MENU_CONSTANTS=26;
	public static int DOCTOR_PRODUCT_MAPPING=27;
	/**
	 * The numbering jumps from 27 to 30 because 28 and 29 are already taken above.
	 */
	public static int BATCH_MAINTANENCE=30;
	public static int KENNECT=31;
	public static int MY_DOCUMENTS=33;
	public static int LIVE_TRAVEL_TRACKING_REPORT=34;
	public static int QUICK_NOTES=36;
	
	
}
