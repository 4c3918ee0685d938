/*
 * Binds the customer_create form layout, whose root is a NestedScrollView, to sixteen row fields
 * of two custom types. ListEditView rows hold typed-in values and ListChooseView rows hold picked
 * values. inflate builds the tree and calls bind, which resolves each row id in the order the
 * fields are declared. Only when all sixteen are found does bind build the holder; otherwise it
 * throws naming the first missing row. The holder keeps only these references and no form state of
 * its own.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.widget.ListChooseView;
import com.bytedance.ad.widget.ListEditView;

/**
 * Holds the views of customer_create.
 */
public final class CustomerCreateBinding {
    /**
     * Unlike most holders here, the root is a NestedScrollView, so bind's cast expects that class.
     * A form whose outer view is any other type fails with ClassCastException.
     */
    private final NestedScrollView rootView;

    public final ListEditView lineCustomerName;

    public final ListEditView linePhoneNum;

    public final ListEditView lineCompany;

    /**
     * Typed as ListChooseView, like lineLifeCircle, lineLabel, lineSex, lineBirthday and lineCity.
     * Every other row field is a ListEditView.
     */
    public final ListChooseView lineCharge;

    public final ListChooseView lineLifeCircle;

    public final ListChooseView lineLabel;

    public final ListChooseView lineSex;

    public final ListEditView lineAge;

    public final ListChooseView lineBirthday;

    public final ListChooseView lineCity;

    public final ListEditView lineDetailAddress;

    public final ListEditView lineEmail;

    public final ListEditView lineWechat;

    public final ListEditView lineTiktokNick;

    public final ListEditView lineToutiaoName;

    public final ListEditView lineWebo;

    /**
     * Private, so bind is the only way to get an instance. That guarantees every field is
     * non-null.
     */
    private CustomerCreateBinding(NestedScrollView rootView, ListEditView lineCustomerName, ListEditView linePhoneNum, ListEditView lineCompany, ListChooseView lineCharge, ListChooseView lineLifeCircle, ListChooseView lineLabel, ListChooseView lineSex, ListEditView lineAge, ListChooseView lineBirthday, ListChooseView lineCity, ListEditView lineDetailAddress, ListEditView lineEmail, ListEditView lineWechat, ListEditView lineTiktokNick, ListEditView lineToutiaoName, ListEditView lineWebo) {
        this.rootView = rootView;
        this.lineCustomerName = lineCustomerName;
        this.linePhoneNum = linePhoneNum;
        this.lineCompany = lineCompany;
        this.lineCharge = lineCharge;
        this.lineLifeCircle = lineLifeCircle;
        this.lineLabel = lineLabel;
        this.lineSex = lineSex;
        this.lineAge = lineAge;
        this.lineBirthday = lineBirthday;
        this.lineCity = lineCity;
        this.lineDetailAddress = lineDetailAddress;
        this.lineEmail = lineEmail;
        this.lineWechat = lineWechat;
        this.lineTiktokNick = lineTiktokNick;
        this.lineToutiaoName = lineToutiaoName;
        this.lineWebo = lineWebo;
    }

    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attaching.
     */
    public static CustomerCreateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself. When attachToParent is true the view is added
     * with addView, which needs parent to be non-null.
     */
    public static CustomerCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.customer_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With sixteen lookups, the checks stop at the first null. A layout missing both line_age and
     * line_email reports only lineAge, because lineAge is checked earlier.
     */
    public static CustomerCreateBinding bind(View rootView) {
        String missingId;
        // Every check breaks out of this labeled block with the field name set. Falling off its
        // end is impossible because it ends in a return, so the throw runs only after a break.
        missingId:
        {
            ListEditView lineCustomerName = rootView.findViewById(R.id.line_customer_name);
            if (lineCustomerName == null) {
                missingId = "lineCustomerName";
                break missingId;
            }
            ListEditView linePhoneNum = rootView.findViewById(R.id.line_phone_num);
            if (linePhoneNum == null) {
                missingId = "linePhoneNum";
                break missingId;
            }
            ListEditView lineCompany = rootView.findViewById(R.id.line_company);
            if (lineCompany == null) {
                missingId = "lineCompany";
                break missingId;
            }
            // The declared type drives a cast on assignment. If line_charge were a ListEditView in
            // the layout, this line would throw ClassCastException rather than reaching the null
            // check.
            ListChooseView lineCharge = rootView.findViewById(R.id.line_charge);
            if (lineCharge == null) {
                missingId = "lineCharge";
                break missingId;
            }
            ListChooseView lineLifeCircle = rootView.findViewById(R.id.line_life_circle);
            if (lineLifeCircle == null) {
                missingId = "lineLifeCircle";
                break missingId;
            }
            ListChooseView lineLabel = rootView.findViewById(R.id.line_label);
            if (lineLabel == null) {
                missingId = "lineLabel";
                break missingId;
            }
            ListChooseView lineSex = rootView.findViewById(R.id.line_sex);
            if (lineSex == null) {
                missingId = "lineSex";
                break missingId;
            }
            // Age is bound as an edit row, while birthday just below is a choose row. The binding
            // keeps no link between the two values.
            ListEditView lineAge = rootView.findViewById(R.id.line_age);
            if (lineAge == null) {
                missingId = "lineAge";
                break missingId;
            }
            ListChooseView lineBirthday = rootView.findViewById(R.id.line_birthday);
            if (lineBirthday == null) {
                missingId = "lineBirthday";
                break missingId;
            }
            ListChooseView lineCity = rootView.findViewById(R.id.line_city);
            if (lineCity == null) {
                missingId = "lineCity";
                break missingId;
            }
            ListEditView lineDetailAddress = rootView.findViewById(R.id.line_detail_address);
            if (lineDetailAddress == null) {
                missingId = "lineDetailAddress";
                break missingId;
            }
            ListEditView lineEmail = rootView.findViewById(R.id.line_email);
            if (lineEmail == null) {
                missingId = "lineEmail";
                break missingId;
            }
            ListEditView lineWechat = rootView.findViewById(R.id.line_wechat);
            if (lineWechat == null) {
                missingId = "lineWechat";
                break missingId;
            }
            ListEditView lineTiktokNick = rootView.findViewById(R.id.line_tiktok_nick);
            if (lineTiktokNick == null) {
                missingId = "lineTiktokNick";
                break missingId;
            }
            ListEditView lineToutiaoName = rootView.findViewById(R.id.line_toutiao_name);
            if (lineToutiaoName == null) {
                missingId = "lineToutiaoName";
                break missingId;
            }
            // The last row looked up. Reaching the return below means all sixteen rows resolved.
            ListEditView lineWebo = rootView.findViewById(R.id.line_webo);
            if (lineWebo == null) {
                missingId = "lineWebo";
                break missingId;
            }
            return new CustomerCreateBinding((NestedScrollView) rootView, lineCustomerName, linePhoneNum, lineCompany, lineCharge, lineLifeCircle, lineLabel, lineSex, lineAge, lineBirthday, lineCity, lineDetailAddress, lineEmail, lineWechat, lineTiktokNick, lineToutiaoName, lineWebo);
        }
        // The message names the field, not the resource id. A missing line_webo yields "Missing
        // required view with ID: lineWebo".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
