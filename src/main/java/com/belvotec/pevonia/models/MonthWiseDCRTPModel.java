/*
 * Holds twelve list fields, one per month, each typed with its own empty subclass of DateFlag, so
 * every entry has the same two string fields whatever month it sits in. Getters and setters pass
 * the lists through by reference without copying. A month that was never set stays null rather
 * than empty. Nothing checks that a date belongs to the month of its list.
 */
package com.belvotec.pevonia.models;

import java.io.Serializable;
import java.util.List;

/**
 * The pending-approval dates of one user for one year, grouped by month. Each month keeps its own
 * list type; an entry holds the applied date and its flag letter (F, A or L). It travels between
 * the pending-approval screens as an intent extra, so it is Serializable.
 */
public class MonthWiseDCRTPModel implements Serializable {
    /**
     * Null until its setter runs, so readers must check for null before iterating. The other
     * eleven months follow the same rule.
     */
    List<JanuaryModel> januaryModels;
    List<FebruaryModel> februaryModels;
    List<MarchModel> marchModels;
    List<AprilModel> aprilModels;
    List<MayModel> mayModels;
    List<JuneModel> juneModels;
    List<JulyModel> julyModels;
    List<AugustModel> augustModels;
    List<SeptemberModel> septemberModels;
    List<OctoberModel> octoberModels;
    List<NovemberModel> novemberModels;
    List<DecemberModel> decemberModels;

    public List<JanuaryModel> getJanuaryModels() {
        return januaryModels;
    }

    /**
     * Stores the caller's list itself, so adding to that list later changes this model too.
     */
    public void setJanuaryModels(List<JanuaryModel> januaryModels) {
        this.januaryModels = januaryModels;
    }

    public List<FebruaryModel> getFebruaryModels() {
        return februaryModels;
    }

    public void setFebruaryModels(List<FebruaryModel> februaryModels) {
        this.februaryModels = februaryModels;
    }

    public List<MarchModel> getMarchModels() {
        return marchModels;
    }

    public void setMarchModels(List<MarchModel> marchModels) {
        this.marchModels = marchModels;
    }

    public List<AprilModel> getAprilModels() {
        return aprilModels;
    }

    public void setAprilModels(List<AprilModel> aprilModels) {
        this.aprilModels = aprilModels;
    }

    public List<MayModel> getMayModels() {
        return mayModels;
    }

    public void setMayModels(List<MayModel> mayModels) {
        this.mayModels = mayModels;
    }

    public List<JuneModel> getJuneModels() {
        return juneModels;
    }

    public void setJuneModels(List<JuneModel> juneModels) {
        this.juneModels = juneModels;
    }

    public List<JulyModel> getJulyModels() {
        return julyModels;
    }

    public void setJulyModels(List<JulyModel> julyModels) {
        this.julyModels = julyModels;
    }

    public List<AugustModel> getAugustModels() {
        return augustModels;
    }

    public void setAugustModels(List<AugustModel> augustModels) {
        this.augustModels = augustModels;
    }

    public List<SeptemberModel> getSeptemberModels() {
        return septemberModels;
    }

    public void setSeptemberModels(List<SeptemberModel> septemberModels) {
        this.septemberModels = septemberModels;
    }

    public List<OctoberModel> getOctoberModels() {
        return octoberModels;
    }

    public void setOctoberModels(List<OctoberModel> octoberModels) {
        this.octoberModels = octoberModels;
    }

    public List<NovemberModel> getNovemberModels() {
        return novemberModels;
    }

    public void setNovemberModels(List<NovemberModel> novemberModels) {
        this.novemberModels = novemberModels;
    }

    public List<DecemberModel> getDecemberModels() {
        return decemberModels;
    }

    public void setDecemberModels(List<DecemberModel> decemberModels) {
        this.decemberModels = decemberModels;
    }

    /**
     * One pending date and its flag letter.
     */
    static class DateFlag implements Serializable {
        /**
         * Both values are kept as the strings given. The date is not parsed, and the flag is
         * compared as text, so "f" and "F" differ.
         */
        String Date;
        String Flag;

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getFlag() {
            return Flag;
        }

        public void setFlag(String flag) {
            Flag = flag;
        }
    }

    /**
     * The month subclasses add nothing, but a separate type per month lets the compiler reject a
     * list for one month passed to another month's setter. They are static, so an entry holds no
     * reference to the outer model and can be serialized on its own.
     */
    public static class JanuaryModel extends DateFlag {
    }

    public static class FebruaryModel extends DateFlag {
    }

    public static class MarchModel extends DateFlag {
    }

    public static class AprilModel extends DateFlag {
    }

    public static class MayModel extends DateFlag {
    }

    public static class JuneModel extends DateFlag {
    }

    public static class JulyModel extends DateFlag {
    }

    public static class AugustModel extends DateFlag {
    }

    public static class SeptemberModel extends DateFlag {
    }

    public static class OctoberModel extends DateFlag {
    }

    public static class NovemberModel extends DateFlag {
    }

    /**
     * Like the other months, it declares no serialVersionUID, so the JVM computes one from its
     * class shape.
     */
    public static class DecemberModel extends DateFlag {
    }
}
