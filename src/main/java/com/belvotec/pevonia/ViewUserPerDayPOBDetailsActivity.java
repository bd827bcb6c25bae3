/*
 * Displays one order passed in through the starting intent. It shows the stockist name, due date
 * and remarks, with fallback text when any of them is empty. Below those, it shows two text lines
 * for each order detail: the product name, and the quantity with the rounded amount. The intent is
 * read first, then the views are looked up, and then bindData fills them, which needs both steps
 * done.
 */
package com.belvotec.pevonia;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotec.pevonia.models.OrderDetails;
import com.belvotec.pevonia.models.OrderHeader;
import com.belvotec.pevonia.utils.DateHelper;

public class ViewUserPerDayPOBDetailsActivity extends RootActivity {

    TextView txtStockiest, txtDueDate, txtRemarks, emptyTxtOrderDetails;
    LinearLayout mOrderDetailsContainerView;
    OrderHeader mOrderHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_view_user_per_day_pobdetails);

        //get intent data
        getIntentData();

        //intialize views
        intializeViews();

        //bind data to view
        bindData();

    }

    //get Intent data
    private void getIntentData() {
        // The extra key comes from a string resource; bindData reads the header directly, so the
        // starting intent has to carry this serialized object.
        mOrderHeader = (OrderHeader) getIntent().getSerializableExtra(getString(R.string.order_header_obj));
    }

    private void intializeViews() {
        txtStockiest = (TextView) findViewById(R.id.txt_stockiest_name);
        txtDueDate = (TextView) findViewById(R.id.txt_due_date);
        txtRemarks = (TextView) findViewById(R.id.txt_remarks);
        emptyTxtOrderDetails = (TextView) findViewById(R.id.empty_txt_order_details);
        mOrderDetailsContainerView = (LinearLayout) findViewById(R.id.order_details_ll);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes this screen; other menu items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void bindData() {
        // Empty or null stockist names and remarks fall back to resource strings rather than blank
        // text.
        txtStockiest.setText(TextUtils.isEmpty(mOrderHeader.getStockiest_Name()) ? getString(R.string.no_stockiest_available) :
                mOrderHeader.getStockiest_Name());

        if (!TextUtils.isEmpty(mOrderHeader.getOrder_Due_Date())) {
            // Only the text before the first "T" is formatted, which drops a time part from
            // timestamp-style values before the yyyy-MM-dd pattern is applied.
            txtDueDate.setText(DateHelper.getDisplayFormat(mOrderHeader.getOrder_Due_Date().split("T")[0],
                    "yyyy-MM-dd"));
        } else {
            txtDueDate.setText("NA");
        }

        txtRemarks.setText(TextUtils.isEmpty(mOrderHeader.getRemarks()) ? getString(R.string.no_remarks_available) : mOrderHeader.getRemarks());

        if (mOrderDetailsContainerView != null) {
            // Clearing first keeps detail rows from doubling if binding runs again.
            mOrderDetailsContainerView.removeAllViews();
            // Each detail adds two plain TextViews: a 14sp product name and a 12sp quantity and
            // amount line.
            for (OrderDetails details : mOrderHeader.getOrderdetails()) {
                TextView productName = new TextView(this);
                productName.setText(details.getProduct_Name());
                productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                productName.setPadding(0,12,0,0);
                mOrderDetailsContainerView.addView(productName);

                TextView quantity = new TextView(this);
                // Rate times quantity is rounded to two decimals. For example, rate 0.333 and
                // quantity 3 give 0.999, times 100 is about 99.9, which rounds to 100, and
                // dividing by 100 gives 1.0.
                double amount = Math.round(details.getProduct_Unit_Rate() *
                        details.getProduct_Qty() * 100);
                double finalValue = amount / 100;
                // String.valueOf prints the double without padding, so 7.5 appears as "7.5", not
                // "7.50".
                String value = String.valueOf(finalValue);

                // Produces text such as "Qty: 3 | Amount:1.0".
                quantity.setText("Qty: " + details.getProduct_Qty() + " | " + "" + "Amount:" + value);
                quantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                quantity.setPadding(0,10,0,0);
                mOrderDetailsContainerView.addView(quantity);

            }
        }
    }
}
