/*
 * Binds the fragment_customer_info layout: a LinearLayout root with twelve SaleInfoView children.
 * inflate builds the view tree from the layout and hands it to bind, and bind can also wrap a tree
 * inflated elsewhere. bind checks the twelve IDs in declaration order. It either returns a binding
 * with every field non-null or throws before any binding exists, so a caller never holds a partly
 * filled instance.
 */
package com.bytedance.ad.crm.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.bytedance.ad.business.sale.view.SaleInfoView;
import com.bytedance.ad.crm.R;

/**
 * Holds the views of fragment_customer_info.
 */
public final class FragmentCustomerInfoBinding {
    /**
     * Root of the layout: the same object that was passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;

    public final SaleInfoView nameView;

    public final SaleInfoView telephoneView;

    public final SaleInfoView companyView;

    public final SaleInfoView genderView;

    public final SaleInfoView ageView;

    public final SaleInfoView birthdayView;

    public final SaleInfoView cityView;

    public final SaleInfoView addressView;

    public final SaleInfoView emailView;

    public final SaleInfoView tiktokView;

    public final SaleInfoView toutiaoView;

    public final SaleInfoView weiboView;

    private FragmentCustomerInfoBinding(LinearLayout rootView, SaleInfoView nameView, SaleInfoView telephoneView, SaleInfoView companyView, SaleInfoView genderView, SaleInfoView ageView, SaleInfoView birthdayView, SaleInfoView cityView, SaleInfoView addressView, SaleInfoView emailView, SaleInfoView tiktokView, SaleInfoView toutiaoView, SaleInfoView weiboView) {
        this.rootView = rootView;
        this.nameView = nameView;
        this.telephoneView = telephoneView;
        this.companyView = companyView;
        this.genderView = genderView;
        this.ageView = ageView;
        this.birthdayView = birthdayView;
        this.cityView = cityView;
        this.addressView = addressView;
        this.emailView = emailView;
        this.tiktokView = tiktokView;
        this.toutiaoView = toutiaoView;
        this.weiboView = weiboView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentCustomerInfoBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent, so the root gets no layout params from a
        // container and stays detached.
        return inflate(inflater, null, false);
    }

    public static FragmentCustomerInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here the parent, when given, only shapes the root's layout params. With attachToParent
        // true it is added afterward, and a null parent then throws NullPointerException from
        // addView.
        View root = inflater.inflate(R.layout.fragment_customer_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentCustomerInfoBinding bind(View rootView) {
        String missingId;
        // The labeled block gives all twelve checks one exit: each failed lookup records the field
        // name and breaks out to the throw. If ageView and emailView were both absent, the checks
        // would stop at ageView, and only it would be named.
        missingId:
        {
            // findViewById searches rootView and its descendants. The result is cast to
            // SaleInfoView on assignment, so a view of another type under this ID throws
            // ClassCastException instead of returning null.
            SaleInfoView nameView = rootView.findViewById(R.id.name_view);
            if (nameView == null) {
                missingId = "nameView";
                break missingId;
            }
            SaleInfoView telephoneView = rootView.findViewById(R.id.telephone_view);
            if (telephoneView == null) {
                missingId = "telephoneView";
                break missingId;
            }
            SaleInfoView companyView = rootView.findViewById(R.id.company_view);
            if (companyView == null) {
                missingId = "companyView";
                break missingId;
            }
            SaleInfoView genderView = rootView.findViewById(R.id.gender_view);
            if (genderView == null) {
                missingId = "genderView";
                break missingId;
            }
            SaleInfoView ageView = rootView.findViewById(R.id.age_view);
            if (ageView == null) {
                missingId = "ageView";
                break missingId;
            }
            SaleInfoView birthdayView = rootView.findViewById(R.id.birthday_view);
            if (birthdayView == null) {
                missingId = "birthdayView";
                break missingId;
            }
            SaleInfoView cityView = rootView.findViewById(R.id.city_view);
            if (cityView == null) {
                missingId = "cityView";
                break missingId;
            }
            SaleInfoView addressView = rootView.findViewById(R.id.address_view);
            if (addressView == null) {
                missingId = "addressView";
                break missingId;
            }
            SaleInfoView emailView = rootView.findViewById(R.id.email_view);
            if (emailView == null) {
                missingId = "emailView";
                break missingId;
            }
            SaleInfoView tiktokView = rootView.findViewById(R.id.tiktok_view);
            if (tiktokView == null) {
                missingId = "tiktokView";
                break missingId;
            }
            SaleInfoView toutiaoView = rootView.findViewById(R.id.toutiao_view);
            if (toutiaoView == null) {
                missingId = "toutiaoView";
                break missingId;
            }
            SaleInfoView weiboView = rootView.findViewById(R.id.weibo_view);
            if (weiboView == null) {
                missingId = "weiboView";
                break missingId;
            }
            // Reached only after every lookup has succeeded. The cast requires the layout root to
            // be a LinearLayout.
            return new FragmentCustomerInfoBinding((LinearLayout) rootView, nameView, telephoneView, companyView, genderView, ageView, birthdayView, cityView, addressView, emailView, tiktokView, toutiaoView, weiboView);
        }
        // The message is the fixed prefix followed by the field name; for example, it ends in
        // cityView when that lookup failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
