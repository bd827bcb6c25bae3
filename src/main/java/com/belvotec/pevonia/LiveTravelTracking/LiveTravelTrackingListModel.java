/*
 * Holds one customer visit row for the live travel tracking report, plus four lists of nested
 * records: plain location points and doctor, chemist and stockist visits. Every value is kept as a
 * string, including coordinates and entry time. Each accessor only reads or writes its own field,
 * with no check or conversion. LiveTraveTrackingRepotsAdapter builds each row's text from
 * customerName, MDL_Number, Speciality_Name, Region_Name, Category_Name and Entered_DateTime. The
 * nested types are non-static inner classes, so each instance belongs to an enclosing model
 * object.
 */
package com.belvotec.pevonia.LiveTravelTracking;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance needs every non-null field value to be serializable, including
 * whatever the four lists hold. Renaming a field also changes the default serialized form.
 */
public class LiveTravelTrackingListModel implements Serializable{

    /**
     * The adapter shows category, MDL number, speciality and region, printing "N.A." when one is
     * null or empty.
     */
    private String Category_Name;
    /**
     * Doctor, stockist and chemist names each have a field here and another in the matching nested
     * visit class.
     */
    private String Location_Mode;
    private String Doctor_Name;
    private String Stockist_Name;
    private String Chemist_Name;
    /**
     * Coordinates are strings, not numbers. Code that plots or compares them must parse them first
     * and handle text that does not parse.
     */
    private String Latitude;
    private String Longitude;
    private String MDL_Number;
    /**
     * customerName is set on its own, and nothing in this class derives it from the doctor,
     * chemist or stockist name. The adapter takes its first character for the row icon, so it must
     * be non-empty whenever a row is shown.
     */
    private String customerName;
    private String Region_Name;
    private String Speciality_Name;
    /**
     * The adapter passes this text, together with the pattern yyyy-MM-dd HH:mm:ss, to DateHelper
     * for display.
     */
    private String Entered_DateTime;
    /**
     * The four lists start as null rather than empty. Their getters return null until a setter
     * runs, so callers must check for null before iterating.
     */
    private List<LstTravelTracking> lstTravelTracking = null;
    private List<LstDoctorVisitTracking> lstDoctorVisitTracking = null;
    private List<LstChemistVisitTracking> lstChemistVisitTracking = null;
    private List<LstStockistVisitTracking> lstStockistVisitTracking = null;

    public String getLocation_Mode() {
        return Location_Mode;
    }

    public void setLocation_Mode(String location_Mode) {
        this.Location_Mode = location_Mode;
    }

    public String getDoctor_Name() {
        return Doctor_Name;
    }

    public void setDoctor_Name(String doctor_Name) {
        this.Doctor_Name = doctor_Name;
    }

    public String getStockist_Name() {
        return Stockist_Name;
    }

    public void setStockist_Name(String stockist_Name) {
        this.Stockist_Name = stockist_Name;
    }

    public String getChemist_Name() {
        return Chemist_Name;
    }

    public void setChemist_Name(String chemist_Name) {
        this.Chemist_Name = chemist_Name;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        this.Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        this.Longitude = longitude;
    }

    public String getMDL_Number() {
        return MDL_Number;
    }

    public void setMDL_Number(String MDL_Number) {
        this.MDL_Number = MDL_Number;
    }

    public String getCategory_Name() {
        return Category_Name;
    }

    public void setCategory_Name(String category_Name) {
        this.Category_Name = category_Name;
    }

    public String getRegion_Name() {
        return Region_Name;
    }

    public void setRegion_Name(String region_Name) {
        this.Region_Name = region_Name;
    }

    public String getSpeciality_Name() {
        return Speciality_Name;
    }

    public void setSpeciality_Name(String speciality_Name) {
        this.Speciality_Name = speciality_Name;
    }

    public String getEntered_DateTime() {
        return Entered_DateTime;
    }

    public void setEntered_DateTime(String entered_DateTime) {
        this.Entered_DateTime = entered_DateTime;
    }

    public List<LstStockistVisitTracking> getLstStockistVisitTracking() {
        return lstStockistVisitTracking;
    }

    public void setLstStockistVisitTracking(List<LstStockistVisitTracking> lstStockistVisitTracking) {
        // The setter stores the caller's list itself, not a copy, so later changes through either
        // reference are shared.
        this.lstStockistVisitTracking = lstStockistVisitTracking;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * The getter returns the stored list itself, so a caller that adds to or removes from it
     * changes this model's list directly.
     */
    public List<LiveTravelTrackingListModel.LstTravelTracking> getLstTravelTracking() {
        return lstTravelTracking;
    }

    public void setLstTravelTracking(List<LiveTravelTrackingListModel.LstTravelTracking> lstTravelTracking) {
        this.lstTravelTracking = lstTravelTracking;
    }

    public List<LiveTravelTrackingListModel.LstDoctorVisitTracking> getLstDoctorVisitTracking() {
        return lstDoctorVisitTracking;
    }

    public void setLstDoctorVisitTracking(List<LiveTravelTrackingListModel.LstDoctorVisitTracking> lstDoctorVisitTracking) {
        this.lstDoctorVisitTracking = lstDoctorVisitTracking;
    }

    public List<LiveTravelTrackingListModel.LstChemistVisitTracking> getLstChemistVisitTracking() {
        return lstChemistVisitTracking;
    }

    public void setLstChemistVisitTracking(List<LiveTravelTrackingListModel.LstChemistVisitTracking> lstChemistVisitTracking) {
        this.lstChemistVisitTracking = lstChemistVisitTracking;
    }

    /**
     * Doctor visit record, with the same fields as the outer model except customerName, the
     * stockist and chemist names, and the lists. As a non-static inner class, an instance needs an
     * enclosing model, is created as model.new LstDoctorVisitTracking(), and keeps a reference to
     * that model.
     */
    public class LstDoctorVisitTracking {

        private String Category_Name;
        private String Location_Mode;
        private String Doctor_Name;
        private String Latitude;
        private String Longitude;
        private String MDL_Number;
        private String Region_Name;
        private String Speciality_Name;
        /**
         * Like the outer field, this is plain text. Comparing these strings orders records by time
         * only when every value uses one fixed, zero-padded layout such as yyyy-MM-dd HH:mm:ss.
         */
        private String Entered_DateTime;

        /**
         *
         * @return
         * The MDLNumber
         */
        public String getMDL_Number() {
            return MDL_Number;
        }

        /**
         *
         * @param MDL_Number
         * The MDL_Number
         */
        public void setMDL_Number(String MDL_Number) {
            this.MDL_Number = MDL_Number;
        }

        /**
         *
         * @return
         * The Category_Name
         */
        public String getCategory_Name() {
            return Category_Name;
        }

        /**
         *
         * @param Category_Name
         * The Category_Name
         */
        public void setCategory_Name(String Category_Name) {
            // The this. prefix is required because the parameter has the same name as the field. A
            // bare Category_Name = Category_Name would assign the parameter to itself and leave
            // the field unchanged.
            this.Category_Name = Category_Name;
        }

        /**
         *
         * @return
         * The Region_Name
         */
        public String getRegion_Name() {
            return Region_Name;
        }

        /**
         *
         * @param Region_Name
         * The Region_Name
         */
        public void setRegion_Name(String Region_Name) {
            this.Region_Name = Region_Name;
        }

        /**
         *
         * @return
         * The Speciality_Name
         */
        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        /**
         *
         * @param Speciality_Name
         * The Speciality_Name
         */
        public void setSpeciality_Name(String Speciality_Name) {
            this.Speciality_Name = Speciality_Name;
        }

        /**
         *
         * @return
         * The Entered_DateTime
         */
        public String getEntered_DateTime() {
            return Entered_DateTime;
        }

        /**
         *
         * @param Entered_DateTime
         * The Entered_DateTime
         */
        public void setEntered_DateTime(String Entered_DateTime) {
            this.Entered_DateTime = Entered_DateTime;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            // Latitude and longitude are set separately, so a record can hold one without the
            // other until both setters have run.
            this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLocation_Mode() {
            return Location_Mode;
        }

        public void setLocation_Mode(String location_Mode) {
            this.Location_Mode = location_Mode;
        }

        public String getDoctor_Name() {
            return Doctor_Name;
        }

        public void setDoctor_Name(String doctor_Name) {
            this.Doctor_Name = doctor_Name;
        }



    }


    /**
     * Plain position sample with no customer or name fields, holding only mode, coordinates and
     * entry time.
     */
    public class LstTravelTracking {

        /**
         * Location_Mode is free text, and no allowed values are defined or checked here.
         */
        private String Location_Mode;
        private String Latitude;
        private String Longitude;

        private String Entered_DateTime;

        public String getEntered_DateTime() {
            return Entered_DateTime;
        }

        public void setEntered_DateTime(String entered_DateTime) {
            this.Entered_DateTime = entered_DateTime;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLocation_Mode() {
            return Location_Mode;
        }

        public void setLocation_Mode(String location_Mode) {
            this.Location_Mode = location_Mode;
        }



    }


    /**
     * Stockist visit record, with the same fields as the doctor record but Stockist_Name in place
     * of Doctor_Name. Like every nested class here, it needs an enclosing model instance.
     */
    public class LstStockistVisitTracking {

        private String Category_Name;
        private String Location_Mode;
        private String Stockist_Name;
        private String Latitude;
        private String Longitude;
        private String MDL_Number;
        private String Region_Name;
        private String Speciality_Name;
        private String Entered_DateTime;

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
            this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLocation_Mode() {
            return Location_Mode;
        }

        public void setLocation_Mode(String location_Mode) {
            this.Location_Mode = location_Mode;
        }

        public String getStockist_Name() {
            return Stockist_Name;
        }

        public void setStockist_Name(String stockist_Name) {
            this.Stockist_Name = stockist_Name;
        }


        public String getMDL_Number() {
            return MDL_Number;
        }

        public void setMDL_Number(String MDL_Number) {
            this.MDL_Number = MDL_Number;
        }

        /**
         *
         * @return
         * The Category_Name
         */
        public String getCategory_Name() {
            return Category_Name;
        }

        /**
         *
         * @param Category_Name
         * The Category_Name
         */
        public void setCategory_Name(String Category_Name) {
            this.Category_Name = Category_Name;
        }

        /**
         *
         * @return
         * The Region_Name
         */
        public String getRegion_Name() {
            return Region_Name;
        }

        /**
         *
         * @param Region_Name
         * The Region_Name
         */
        public void setRegion_Name(String Region_Name) {
            this.Region_Name = Region_Name;
        }

        /**
         *
         * @return
         * The Speciality_Name
         */
        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        /**
         *
         * @param Speciality_Name
         * The Speciality_Name
         */
        public void setSpeciality_Name(String Speciality_Name) {
            this.Speciality_Name = Speciality_Name;
        }

        /**
         *
         * @return
         * The Entered_DateTime
         */
        public String getEntered_DateTime() {
            // Returns the stored text unchanged. The adapter formats only the outer model's
            // Entered_DateTime, not the times held in these nested records.
            return Entered_DateTime;
        }

        /**
         *
         * @param Entered_DateTime
         * The Entered_DateTime
         */
        public void setEntered_DateTime(String Entered_DateTime) {
            this.Entered_DateTime = Entered_DateTime;
        }



    }

    /**
     * Chemist visit record, with the same field set as the other visit records and Chemist_Name as
     * its name field.
     */
    public class LstChemistVisitTracking {


        private String Category_Name;

        private String Chemist_Name;
        private String Latitude;
        private String Location_Mode;
        private String Longitude;
        private String MDL_Number;
        private String Region_Name;
        private String Speciality_Name;
        private String Entered_DateTime;

        /**
         *
         * @return
         * The MDLNumber
         */
        public String getMDL_Number() {
            return MDL_Number;
        }

        /**
         *
         * @param MDL_Number
         * The MDL_Number
         */
        public void setMDL_Number(String MDL_Number) {
            this.MDL_Number = MDL_Number;
        }


        /**
         *
         * @return
         * The Category_Name
         */
        public String getCategory_Name() {
            return Category_Name;
        }

        /**
         *
         * @param Category_Name
         * The Category_Name
         */
        public void setCategory_Name(String Category_Name) {
            this.Category_Name = Category_Name;
        }

        /**
         *
         * @return
         * The Region_Name
         */
        public String getRegion_Name() {

            return Region_Name;
        }

        /**
         *
         * @param Region_Name
         * The Region_Name
         */
        public void setRegion_Name(String Region_Name) {
            this.Region_Name = Region_Name;
        }

        /**
         *
         * @return
         * The Speciality_Name
         */
        public String getSpeciality_Name() {
            return Speciality_Name;
        }

        /**
         *
         * @param Speciality_Name
         * The Speciality_Name
         */
        public void setSpeciality_Name(String Speciality_Name) {
            this.Speciality_Name = Speciality_Name;
        }

        /**
         *
         * @return
         * The Entered_DateTime
         */
        public String getEntered_DateTime() {
            return Entered_DateTime;
        }

        /**
         *
         * @param Entered_DateTime
         * The Entered_DateTime
         */
        public void setEntered_DateTime(String Entered_DateTime) {
            this.Entered_DateTime = Entered_DateTime;
        }


        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String latitude) {
           // These setters use lower-case parameter names, so the field and parameter differ and
           // the this. prefix is not needed to reach the field, unlike the capitalised setters
           // above.
           this.Latitude = latitude;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String longitude) {
            this.Longitude = longitude;
        }

        public String getLocation_Mode() {
            return Location_Mode;
        }

        public void setLocation_Mode(String location_Mode) {
            this.Location_Mode = location_Mode;
        }

        public String getChemist_Name() {
            // This name is separate from the outer model's Chemist_Name. Neither class copies one
            // into the other, so setting one leaves the other unchanged.
            return Chemist_Name;
        }

        public void setChemist_Name(String chemist_Name) {
            this.Chemist_Name = chemist_Name;
        }




    }


}
