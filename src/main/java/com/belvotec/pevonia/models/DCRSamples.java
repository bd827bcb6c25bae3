/*
 * Records how much of one product was given as a sample on a DCR visit. It links that amount by
 * ids and codes to the DCR, visit, product and speciality, with a plain getter and setter for each
 * private field.
 */
package com.belvotec.pevonia.models;

public class DCRSamples {

  private int DCR_Sample_Id;

  public int getDCR_Sample_Id() {
    return DCR_Sample_Id;
  }

  public void setDCR_Sample_Id(int DCR_Sample_Id) {
    this.DCR_Sample_Id = DCR_Sample_Id;
  }

  public int getVisit_Id() {
    return Visit_Id;
  }

  public void setVisit_Id(int visit_Id) {
    this.Visit_Id = visit_Id;
  }

  public int getDCR_Id() {
    return DCR_Id;
  }

  public void setDCR_Id(int DCR_Id) {
    this.DCR_Id = DCR_Id;
  }

  public int getProduct_Id() {
    return Product_Id;
  }

  public void setProduct_Id(int product_Id) {
    this.Product_Id = product_Id;
  }

  public String getDCR_Code() {
    return DCR_Code;
  }

  public void setDCR_Code(String DCR_Code) {
    this.DCR_Code = DCR_Code;
  }

  public String getDCR_Visit_Code() {
    return DCR_Visit_Code;
  }

  public void setDCR_Visit_Code(String DCR_Visit_Code) {
    this.DCR_Visit_Code = DCR_Visit_Code;
  }

  public String getProduct_Code() {
    return Product_Code;
  }

  public void setProduct_Code(String product_Code) {
    this.Product_Code = product_Code;
  }

  /**
   * Returns a float, so fractional amounts are kept. Casting to int truncates: (int) 2.5f gives 2.
   * Every int up to 16777216 converts to float exactly.
   */
  public float getQuantity_Provided() {
    return Quantity_Provided;
  }

  public void setQuantity_Provided(float quantity_Provided) {
    this.Quantity_Provided = quantity_Provided;
  }

  public String getSpeciality_Code() {
    return Speciality_Code;
  }

  public void setSpeciality_Code(String speciality_Code) {
    this.Speciality_Code = speciality_Code;
  }

  private int Visit_Id;

  private int DCR_Id;

  private int Product_Id;

  private String DCR_Code;

  private String DCR_Visit_Code;

  private String Product_Code;

  private float Quantity_Provided;

  private String Speciality_Code;
}
